/*
 * Shows web content in a WebView for a screen chosen by the integer Frag_Type extra. bindView
 * enables the up button and reads Frag_Type, then handleFragment maps the code to a title and a
 * URL. Codes 112, 113, 114 and 14 build content-page URLs with the reseller number from
 * AppController, and 114 and 14 also append the login ID and password. Codes 110 and 120 load a
 * receipt URL passed in the "url" extra.
 */
package com.EvleNex.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.controller.AppController;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView;
    /**
     * Stays 0 when no Frag_Type extra is given, and 0 matches no branch in handleFragment.
     */
    private int Frag_Type = 0;
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        bindView();
        handleFragment();
    }

    private void bindView() {

        webView = findViewById(R.id.webView);

        // getSupportActionBar returns null when the theme has no action bar; the catch keeps that
        // from stopping the screen.
        try {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                if (bundle.containsKey("Frag_Type")) {
                    Frag_Type = bundle.getInt("Frag_Type");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFragment() {
        try {
            if (Frag_Type == 112) {
                setTitleBar("FAQ's");
                url = "http://content-host.example/ApiServices/Mobile/App_Content.aspx" + "?type=FAQ" + "&ResellerMsrNo=" + AppController.resellerMsrNo+"";
            }else if (Frag_Type == 113) {
                url = "http://content-host.example/ApiServices/Mobile/App_Content.aspx" + "?type=TermsAndConditions" + "&ResellerMsrNo=" + AppController.resellerMsrNo+"";
                setTitleBar("Terms & Conditions");
            }else if (Frag_Type == 114) {
                url = "http://content-host.example/ApiServices/Mobile/App_Content.aspx" + "?type=DMT" + "&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+ AppController.loginId+"&LoginPassword="+ AppController.loginPassword;
                setTitleBar("Domestic Money Transfer");
            }else if (Frag_Type == 14) {
                url = "http://content-host.example/ApiServices/Mobile/App_Content.aspx" + "?type=AEPS" + "&ResellerMsrNo=" + AppController.resellerMsrNo+"&LoginID="+ AppController.loginId+"&LoginPassword="+ AppController.loginPassword;
                setTitleBar("Micro ATM AEPS");
            }else if(Frag_Type== 110){
                setTitleBar("DMT Receipt");
                url=getIntent().getStringExtra("url");
            }else if(Frag_Type== 120){
                setTitleBar("Recharge Receipt");
                url=getIntent().getStringExtra("url");
            }
            // getStringExtra returns null when the "url" extra is missing for codes 110 and 120,
            // so loading is skipped; an unmatched code keeps the field's initial value and sets no
            // title.
            if (url != null) {
                webView.loadUrl(url);
                // The plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to a browser.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleBar(String title) {
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow behaves like Back.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
