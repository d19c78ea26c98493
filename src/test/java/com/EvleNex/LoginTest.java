/*
 * Checks login with password and OTP, the home screen and drawer it leads to, and logout. login()
 * and start() open screens for a member. opened() reports which activity and Frag_Type an action
 * started, drawer() fires a navigation item and idles so its intent is queued, and answer()
 * presses a dialog button. The OTP tests read the code the server object issued for the number.
 * One test points the app at a local HTTP server that answers every call with status 500, and
 * PrefManager is cleared to log out between members.
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.activity.FundRequestActivity;
import com.EvleNex.activity.HistoryActivity;
import com.EvleNex.activity.LoginActivity;
import com.EvleNex.activity.MainActivity;
import com.EvleNex.activity.RechargeActivity;
import com.EvleNex.activity.SplashActivity;
import com.EvleNex.activity.UnderConstractionActivity;
import com.EvleNex.activity.WebViewActivity;
import com.EvleNex.utils.PrefManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    /** The activity the given one started last, with the Frag_Type it was given (-1 for none). */
    private static String opened(android.app.Activity from) {
        // Robolectric consumes the intent it returns here, so a later call sees a different start
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The greedy pattern drops everything up to the last dot, giving results such as
        // "FundRequestActivity 109".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getIntExtra("Frag_Type", -1);
    }

    private void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling runs the menu's handler, so the started intent is queued before opened() reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logInWithPasswordAndOtpReachesHomeWithBalances() {
        MainActivity main = login("9000000101", "asha@101");
        TextView balance = main.findViewById(R.id.txtBalance), aeps = main.findViewById(R.id.txtAEPSBalance);
        // The balances arrive asynchronously: 10000.00 in the main wallet and 2500.00 in the AEPS
        // wallet.
        waitFor(() -> balance.getText().toString().endsWith("10000.00"));
        assertTrue(aeps.getText().toString().endsWith("2500.00"));

        // With a saved login, the login screen skips its form: it starts the home screen and
        // finishes itself.
        LoginActivity again = start(LoginActivity.class, null);
        Intent home = started(again, MainActivity.class);
        assertTrue(again.isFinishing());

        // Turned while its balance request is out (the stand-in answers one call at a time, under
        // its own lock), the home screen takes its wait dialog with it.
        synchronized (server) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, home).setup();
            MainActivity turned = c.get();
            // Seeing the dialog up first proves the balance request is still unanswered when
            // recreate runs.
            assertTrue(turned.progressDialog.isShowing());
            c.recreate();
            assertFalse(turned.progressDialog.isShowing());
        }
    }

    @Test
    public void wrongEntriesShowTheirMessagesAndResendGivesANewOtp() {
        LoginActivity login = start(LoginActivity.class, null);
        // Validation goes in order: an empty ID is flagged first, then an empty password. Only
        // after both is a request sent.
        click(login, R.id.fb_VerifyLoginID);
        assertEquals(login.getString(R.string.error_verifyMobile), ((TextInputLayout) login.findViewById(R.id.input_loginID)).getError());
        type(login, R.id.edt_loginID, "9000000101");
        click(login, R.id.fb_VerifyLoginID);
        assertEquals(login.getString(R.string.error_password), ((TextInputLayout) login.findViewById(R.id.input_LoginPasswod)).getError());

        type(login, R.id.edt_loginPssword, "asha@999");
        click(login, R.id.fb_VerifyLoginID);
        waitFor(() -> screenText(login).contains("Invalid mobile number or password"));

        type(login, R.id.edt_loginPssword, "asha@101");
        click(login, R.id.fb_VerifyLoginID);
        waitFor(() -> login.findViewById(R.id.fb_Password) != null);
        String sent = server.lastOtp("9000000101");
        // Whichever of two fixed six-digit codes differs from the sent one is typed, so the OTP is
        // wrong on every run.
        type(login, R.id.edt_Password, sent.equals("111111") ? "222222" : "111111");
        click(login, R.id.fb_Password);
        waitFor(() -> screenText(login).contains("Invalid OTP"));
        // A rejected OTP starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());

        click(login, R.id.txtReSendOTP);
        waitFor(() -> screenText(login).contains("OTP sent again"));
        // After a resend, the server's latest OTP for the number is the valid one.
        type(login, R.id.edt_Password, server.lastOtp("9000000101"));
        click(login, R.id.fb_Password);
        next(login, MainActivity.class);

        // The device is known now: a later login answers at once, without an OTP.
        new PrefManager(app).clear();
        LoginActivity later = start(LoginActivity.class, null);
        type(later, R.id.edt_loginID, "9000000101");
        type(later, R.id.edt_loginPssword, "asha@101");
        click(later, R.id.fb_VerifyLoginID);
        // started() finds the home screen opened straight from the password step, and the OTP
        // button never appears.
        started(later, MainActivity.class);
        assertNull(later.findViewById(R.id.fb_Password));
    }

    @Test
    public void otpServerErrorIsShown() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edt_loginID, "9000000101");
        type(login, R.id.edt_loginPssword, "asha@101");
        click(login, R.id.fb_VerifyLoginID);
        waitFor(() -> login.findViewById(R.id.fb_Password) != null);
        // From here the server answers every call with HTTP 500.
        com.sun.net.httpserver.HttpServer down = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        down.start();
        // Setting evlenex.baseUrl to the local server's address routes the following calls to it.
        System.setProperty("evlenex.baseUrl", "http://127.0.0.1:" + down.getAddress().getPort() + "/");
        try {
            click(login, R.id.txtReSendOTP);
            answered();
            // The resend's 500 shows as a server error.
            assertTrue(screenText(login).contains("Server Error"));
            type(login, R.id.edt_Password, server.lastOtp("9000000101"));
            click(login, R.id.fb_Password);
            answered();
            // Even the correct OTP fails while every call errors, so no activity is started.
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // stop(0) closes the server at once, whether or not the assertions passed.
            down.stop(0);
        }
    }

    @Test
    public void forgotPasswordSendsANewOne() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.txtForgotPass);
        // The forgot-password dialog is a framework fragment tagged "find", so it is found through
        // getFragmentManager rather than the support manager.
        View dialog = login.getFragmentManager().findFragmentByTag("find").getView();
        EditText mobile = dialog.findViewById(R.id.edt_forgotMobile);
        TextView message = dialog.findViewById(R.id.txt_forgotMessage);

        mobile.setText("9000000199");
        dialog.findViewById(R.id.btn_forgotSubmit).performClick();
        // An unregistered number gets its message inside the dialog.
        waitFor(() -> message.getText().toString().contains("No member is registered"));

        mobile.setText("9000000102");
        dialog.findViewById(R.id.btn_forgotSubmit).performClick();
        waitFor(() -> message.getText().toString().contains("A new password has been sent"));
        // The second entry of the server's members array holds the new password. It must differ
        // from the old one and let that member log in.
        String sent = server.data().getAsJsonArray("members").get(1).getAsJsonObject().get("password").getAsString();
        assertFalse(sent.equals("ravi@102"));
        login("9000000102", sent);
    }

    @Test
    public void homeTileShortcutAndToolbarOpenTheirScreens() {
        MainActivity main = login("9000000101", "asha@101");
        RecyclerView menu = main.findViewById(R.id.recyclerViewMenu);
        // Adapter position 1 of the home menu is the postpaid tile. Its intent carries Frag_Type 2
        // and the tile's name as ServiceName.
        RecyclerView.ViewHolder postpaid = menu.findViewHolderForAdapterPosition(1);
        assertEquals("Mobile Postpaid", ((TextView) postpaid.itemView.findViewById(R.id.txtName)).getText().toString());
        postpaid.itemView.performClick();
        Intent tile = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals(2, tile.getIntExtra("Frag_Type", 0));
        assertEquals("Mobile Postpaid", tile.getStringExtra("ServiceName"));

        // The shortcut and each toolbar item start a screen with a fixed Frag_Type, and -1 shows
        // the scan action passes none.
        click(main, R.id.img_addFundRequest);
        assertEquals("FundRequestActivity 109", opened(main));
        shadowOf(main).clickMenuItem(R.id.action_Notification);
        assertEquals("HistoryActivity 121", opened(main));
        shadowOf(main).clickMenuItem(R.id.action_ScanQR);
        assertEquals("UnderConstractionActivity -1", opened(main));
    }

    @Test
    public void drawerShowsTheMemberAndOpensItsScreens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Granting the phone-state permission lets the splash screen go on to the login screen.
        splash.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        started(splash, LoginActivity.class);
        MainActivity main = login("9000000101", "asha@101");

        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Hi, Asha Verma", ((TextView) header.findViewById(R.id.txtName)).getText().toString());
        assertEquals("9000000101", ((TextView) header.findViewById(R.id.txtMobile)).getText().toString());
        TextView email = header.findViewById(R.id.textEmail);
        assertEquals("asha.verma@example.test", email.getText().toString());
        // A member with an email shows it; the member logged in at the end of the logout test has
        // none, and that row is GONE.
        assertEquals(View.VISIBLE, email.getVisibility());
        ImageView picture = header.findViewById(R.id.imageView);
        // The picture loads asynchronously and settles on the default person image.
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.person_img);

        drawer(main, R.id.nav_RechargeHisty);
        assertEquals("HistoryActivity 105", opened(main));
        drawer(main, R.id.nav_Pin);
        assertEquals("ProfileSettingActivity 102", opened(main));

        drawer(main, R.id.nav_share);
        // The share item opens the coming-soon screen, and its home button finishes it.
        UnderConstractionActivity soon = next(main, UnderConstractionActivity.class);
        assertEquals("Coming Soon", soon.getTitle().toString());
        assertTrue(screenText(soon).contains("not available yet"));
        shadowOf(soon).clickMenuItem(android.R.id.home);
        assertTrue(soon.isFinishing());

        drawer(main, R.id.nav_FAQ);
        WebViewActivity faq = next(main, WebViewActivity.class);
        String url = shadowOf((WebView) faq.findViewById(R.id.webView)).getLastLoadedUrl();
        // The FAQ page URL carries the page type and a reseller number as query parameters.
        assertTrue(url, url.endsWith("?type=FAQ&ResellerMsrNo=RS1001"));
    }

    @Test
    public void logoutAsksFirstThenClearsTheLogin() {
        MainActivity main = login("9000000101", "asha@101");
        drawer(main, R.id.nav_LogOut);
        assertTrue(dialogText().contains("Do you want ot exit?"));
        // The negative button cancels: home stays open and nothing is started.
        answer(android.R.id.button2);
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        drawer(main, R.id.nav_LogOut);
        // The positive button finishes home, clears the saved login and returns to the login form.
        answer(android.R.id.button1);
        assertTrue(main.isFinishing());
        assertFalse(new PrefManager(app).getIsLogin());
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(login.findViewById(R.id.edt_loginID).isShown());

        // The next member sees their own details; one without an email has no email row.
        View header = ((NavigationView) login("9000000102", "ravi@102").findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Hi, Ravi Nair", ((TextView) header.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.textEmail).getVisibility());
    }
}
