/*
 * Decides at launch whether the user is already signed in, using a login flag kept by PrefManager.
 * onCreate runs bindView, which stores this activity as the context and builds the PrefManager,
 * and then checkLogin. checkLogin either opens MainActivity and finishes this screen, or shows
 * MobileVerifyFragment in the container_main view so sign-in starts with mobile verification.
 */
package com.EvleNex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.EvleNex.R;
import com.EvleNex.fragment.MobileVerifyFragment;
import com.EvleNex.utils.PrefManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Login Activity for user login.
 */
public class LoginActivity extends AppCompatActivity {
    private Context context;
    private TextInputLayout input_password, input_Email;
    private TextView txtPowerdBy, txtTermsConditaion;
    private TextInputEditText edt_Email, edt_password;
    private PrefManager prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try {
            bindView();
            // Must follow bindView, since checkLogin reads prefManager, which bindView creates.
            checkLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkLogin() {
        try {
            if (prefManager.getIsLogin()) {
                startActivity(new Intent(context, MainActivity.class));
                // Finishing takes the login screen off the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            } else {
                replaceFragment(new MobileVerifyFragment());
                setTitleName("Verify Mobile");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleName(String title) {
    }



    private void replaceFragment(Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_main, fragment).commit();
    }

    private void bindView() {
        context = this;

        prefManager = new PrefManager(context);
    }
}
