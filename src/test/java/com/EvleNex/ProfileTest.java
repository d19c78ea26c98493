/*
 * Robolectric tests of the profile screens reached from the home drawer: My Profile, Change
 * Password, TPIN reset by OTP, and the rules dialog. open performs a drawer menu action and
 * returns the activity it started. ProfileSettingActivity serves each mode, and the title text
 * shows which one is open. submit fills the old, new and confirm fields and taps submit; in TPIN
 * mode the old field takes the OTP. Results are checked against screen text, dialogs, the server's
 * wallets and OTPs, saved preferences and AppController.
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.EvleNex.activity.FundRequestActivity;
import com.EvleNex.activity.MainActivity;
import com.EvleNex.activity.ProfileSettingActivity;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {
    /**
     * Asha's mobile number is also her login id.
     */
    private static final String ASHA = "9000000101";

    /** Picks a drawer item of the home screen and shows the screen it opens. */
    private <T extends Activity> T open(MainActivity main, int item, Class<T> type) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling lets the drawer's handler start the next activity before next() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return next(main, type);
    }

    private void ok() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void submit(Activity screen, String old, String entered, String confirm) {
        type(screen, R.id.edt_oldPass, old);
        type(screen, R.id.edt_NewPass, entered);
        type(screen, R.id.edt_ConPass, confirm);
        click(screen, R.id.fb_submit);
    }

    @Test
    public void myProfileShowsTheLoggedInMember() {
        ProfileSettingActivity profile = open(login(ASHA, "asha@101"), R.id.nav_Profile, ProfileSettingActivity.class);
        assertEquals("My Profile", text(profile, R.id.txtRechageTitle));
        assertEquals("Asha Verma", text(profile, R.id.txtPFName));
        assertEquals(ASHA, text(profile, R.id.txtPFMobile));
        assertEquals("asha.verma@example.test", text(profile, R.id.txtPFEmail));
        // (?s) lets "." match line breaks, so the city, state and PIN can sit on separate lines of
        // the address.
        assertTrue(text(profile, R.id.txtPFAddress).matches("(?s).*Pune.*Maharashtra.*411001"));
        assertEquals("Agent Id : DP0101", text(profile, R.id.txt_memberID));
        ImageView picture = profile.findViewById(R.id.img_profile);
        // The profile picture ends as the person_img drawable.
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.person_img);
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(profile);
        // onCreateOptionsMenu is called directly on a fresh menu to check that the rules action is
        // hidden on the profile screen.
        profile.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_showNotification).isVisible());

        click(profile, R.id.btnUpdatePIN);
        // The Update PIN button reopens the same activity with Frag_Type 102.
        assertEquals(102, started(profile, ProfileSettingActivity.class).getIntExtra("Frag_Type", 0));
    }

    @Test
    public void changedPasswordIsTheOnlyOneAtTheNextLogin() {
        ProfileSettingActivity screen = open(login(ASHA, "asha@101"), R.id.nav_ChangePassword, ProfileSettingActivity.class);
        assertEquals("Change Password", text(screen, R.id.txtRechageTitle));
        submit(screen, "asha@101", "asha@202", "asha@202");
        waitFor(() -> dialogText().contains("Change Success"));
        ok();
        assertTrue(screen.isFinishing());

        // Clearing preferences makes the login screen start without the saved credentials.
        new PrefManager(app).clear();
        com.EvleNex.activity.LoginActivity old = start(com.EvleNex.activity.LoginActivity.class, null);
        type(old, R.id.edt_loginID, ASHA);
        type(old, R.id.edt_loginPssword, "asha@101");
        click(old, R.id.fb_VerifyLoginID);
        waitFor(() -> screenText(old).contains("Invalid mobile number or password"));
        // Logging in with the new password succeeds, while the old one was refused.
        login(ASHA, "asha@202");
    }

    @Test
    public void wrongOldPasswordAndFieldRulesShowTheirMessages() {
        ProfileSettingActivity screen = open(login(ASHA, "asha@101"), R.id.nav_ChangePassword, ProfileSettingActivity.class);
        // A four-character new password fails the field rule before anything is sent.
        submit(screen, "asha@101", "ab12", "ab12");
        assertEquals("Enter Valid New Password", ((EditText) screen.findViewById(R.id.edt_NewPass)).getError().toString());
        submit(screen, "asha@101", "asha@202", "asha@203");
        assertTrue(screenText(screen).contains("Password Not Matched..."));
        // Only a wrong old password reaches the server, and it leaves the screen open.
        submit(screen, "asha@999", "asha@202", "asha@202");
        waitFor(() -> screenText(screen).contains("Old password is incorrect"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pinResetByOtpIsThenRequiredAndLeavesThePasswordAlone() {
        MainActivity main = login(ASHA, "asha@101");
        ProfileSettingActivity screen = open(main, R.id.nav_Pin, ProfileSettingActivity.class);
        assertEquals("Change TPIN", text(screen, R.id.txtRechageTitle));
        // Opening TPIN mode sends an OTP at once, to the masked mobile number.
        waitFor(() -> dialogText().contains("OTP sent to XXXXXX0101"));
        ok();
        String first = server.lastOtp(ASHA);
        click(screen, R.id.txtResendOTP);
        waitFor(() -> dialogText().contains("OTP sent to XXXXXX0101"));
        ok();
        String otp = server.lastOtp(ASHA);
        // A resend may return the same code. Only a changed code lets the first one be tested as
        // invalid.
        if (!otp.equals(first)) {
            submit(screen, first, "9876", "9876");
            waitFor(() -> screenText(screen).contains("Invalid OTP"));
        }
        submit(screen, otp, "9876", "9876");
        waitFor(() -> dialogText().contains("Change Success"));
        ok();
        assertTrue(screen.isFinishing());
        // A TPIN change leaves the stored password and the session password as they were.
        assertEquals("asha@101", new PrefManager(app).getString("password_"));
        assertEquals("asha@101", AppController.loginPassword);

        // A payment now takes the new PIN only.
        FundRequestActivity transfer = open(main, R.id.nav_DownlineFundTransfer, FundRequestActivity.class);
        Spinner member = transfer.findViewById(R.id.sp_member);
        // The member list loads asynchronously. Index 1 is the member the later dialog names, Ravi
        // Nair.
        waitFor(() -> member.getCount() > 1);
        member.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(transfer, R.id.edt_amount, "100");
        type(transfer, R.id.edt_TPIN, "1234");
        click(transfer, R.id.btn_submit);
        waitFor(() -> screenText(transfer).contains("Invalid TPIN"));
        type(transfer, R.id.edt_TPIN, "9876");
        click(transfer, R.id.btn_submit);
        waitFor(() -> dialogText().contains("transferred to Ravi Nair"));
        // The 100 transferred with the new PIN shows in Ravi's wallet, now 1600.0. The try with
        // the old PIN moved nothing.
        assertEquals(1600.0, server.wallet("9000000102"), 0.001);
    }

    @Test
    public void rulesActionShowsPasswordOrPinRules() {
        MainActivity main = login(ASHA, "asha@101");
        // Both modes use the same screen, with different hint text and rules.
        for (int item : new int[]{R.id.nav_ChangePassword, R.id.nav_Pin}) {
            ProfileSettingActivity screen = open(main, item, ProfileSettingActivity.class);
            boolean password = item == R.id.nav_ChangePassword;
            assertEquals(screen.getString(password ? R.string.pass_terms : R.string.pin_terms), text(screen, R.id.hint_password));
            shadowOf(screen).clickMenuItem(R.id.action_showNotification);
            shadowOf(Looper.getMainLooper()).idle();
            // The rules dialog is a DialogFragment added under the tag "showDialog".
            DialogFragment rules = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("showDialog");
            String shown = texts(rules.getView());
            assertTrue(shown, shown.contains(password ? "changing your password" : "changing your PIN"));
            assertTrue(shown, shown.contains(password ? "password length" : "pin length should be 4"));
            rules.getView().findViewById(R.id.img_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Closing the dialog leaves the fragment either being removed or already gone.
            assertTrue(rules.isRemoving() || !rules.isAdded());
        }
    }
}
