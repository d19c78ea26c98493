/*
 * Robolectric tests of the money transfer (DMT) flow: remitter lookup and registration,
 * beneficiary filter, add and delete, sending money, histories and the downline bank list. dmt
 * logs in once per test, taps the tile, checks that the intent carries Frag_Type 116 and builds
 * DMRActivity from that intent. remitter then looks up REMITTER and waits for its beneficiaries
 * and for the list reload's dialog to close. Screens started from the DMT screen are opened
 * through away, which pauses and stops the DMT controller; restart().resume() later brings it
 * back, and the add and delete tests check its reloaded list. Results are checked on screen text,
 * dialogs, toasts, and the server's wallets and OTPs.
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.EvleNex.activity.AddBeneficiaryActivity;
import com.EvleNex.activity.BeneficiryDeleteVefiryActivity;
import com.EvleNex.activity.DMRActivity;
import com.EvleNex.activity.DMTReceiptActivity;
import com.EvleNex.activity.HistoryActivity;
import com.EvleNex.activity.MainActivity;
import com.EvleNex.activity.MoneyTransferActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoneyTransferTest extends AppTest {
    private static final String REMITTER = "9811100001";
    /**
     * JUnit makes a new instance for each test, so main starts null and one login serves every
     * dmt() call in a test. The passbook check also reuses it.
     */
    private MainActivity main;

    /** Taps the home tile "Money Transfer (DMT)" (logging in first) and shows the DMT screen. */
    private ActivityController<DMRActivity> dmt() {
        if (main == null) main = login("9000000101", "asha@101");
        tapTile(main, "Money Transfer (DMT)");
        Intent intent = started(main, DMRActivity.class);
        assertEquals(116, intent.getIntExtra("Frag_Type", 0));
        // setup() creates, starts and resumes the DMT screen from the captured intent.
        return Robolectric.buildActivity(DMRActivity.class, intent).setup();
    }

    private void lookup(Activity a, String mobile) {
        type(a, R.id.edt_r_mobileNo, mobile);
        click(a, R.id.fb_submit);
    }

    /** The known remitter's screen with its beneficiaries. */
    private ActivityController<DMRActivity> remitter() {
        ActivityController<DMRActivity> c = dmt();
        lookup(c.get(), REMITTER);
        waitFor(() -> screenText(c.get()).contains("Imran Qureshi"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the list's reload on resume
        return c;
    }

    private void press(int button) {
        // Clicks a button of the latest dialog, then idles so any finish or reload it posts has
        // run.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the beneficiary row with this name. */
    private void tap(Activity a, String name) {
        ((View) find(a.getWindow().getDecorView(), 0, name).getParent()).performClick();
        // The matched text view's parent is the row that handles the tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the screen the DMT screen started, which goes to the background (restart() brings it back). */
    private <T extends Activity> T away(ActivityController<DMRActivity> c, Class<T> type) {
        T next = next(c.get(), type);
        // Stopping the controller puts the DMT screen in the background, as a real launch would.
        c.pause().stop();
        return next;
    }

    @Test
    public void remitterLookup() {
        DMRActivity a = dmt().get();
        // "98111" is too short, so the error appears on the input layout and no lookup is sent.
        lookup(a, "98111");
        assertEquals("Enter Valid Remittor Number", ((TextInputLayout) a.findViewById(R.id.input_R_mNo)).getError().toString());
        // An unknown number switches the screen to registration, with the number already filled
        // in.
        lookup(a, "9811100009");
        waitFor(() -> a.findViewById(R.id.edt_Mobileno) != null);
        assertEquals("9811100009", ((TextView) a.findViewById(R.id.edt_Mobileno)).getText().toString());
        assertEquals("DMR Remittor Registration", a.getTitle().toString());

        DMRActivity known = remitter().get();
        String shown = screenText(known);
        // shown is also the failure message, so a failing assertion prints the screen text.
        assertTrue(shown, shown.contains("Sanjay") && shown.contains("25000.00") && shown.contains("A/C : 100200300400"));
    }

    @Test
    public void lookupLeftBeforeItsAnswer() {
        ActivityController<DMRActivity> c = dmt();
        synchronized (server) { // the stand-in answers no call until the screen is gone
            lookup(c.get(), "9811100009");
            // The screen is destroyed while the server is still held, so the lookup's answer can
            // only arrive after the screen is gone.
            c.pause().stop().destroy();
        }
        // The lock is released by now, so the held lookup can be answered.
        answered();
    }

    @Test
    public void remitterRegistration() {
        DMRActivity a = dmt().get();
        click(a, R.id.ll_remater_reg);
        type(a, R.id.edt_F_name, "Kavya");
        type(a, R.id.edt_L_name, "Rao");
        type(a, R.id.edt_Mobileno, "9811100009");
        type(a, R.id.edt_Address, "4 Lake View");
        // The PIN code goes into edt_STDcode. Five digits are rejected here; six are accepted
        // below.
        type(a, R.id.edt_STDcode, "41100");
        click(a, R.id.fb_submit);
        assertEquals("Enter Valid PIN Code", ((TextInputLayout) a.findViewById(R.id.input_PINCode)).getError().toString());
        type(a, R.id.edt_STDcode, "411001");
        click(a, R.id.fb_submit);
        waitFor(() -> dialogText().contains("Remitter Kavya Rao registered"));
        assertTrue(dialogText().contains("Status"));
        press(android.R.id.button1);
        assertTrue(a.isFinishing());

        // A fresh lookup of the new number shows Kavya, so the registration was stored on the
        // server.
        DMRActivity again = dmt().get();
        lookup(again, "9811100009");
        waitFor(() -> screenText(again).contains("Kavya"));
    }

    @Test
    public void beneficiariesFilterAndAdd() {
        ActivityController<DMRActivity> c = remitter();
        // The account filter keeps only rows matching "400500", so Imran stays and Sanjay Gupta
        // goes.
        type(c.get(), R.id.edt_filter_ac, "400500");
        waitFor(() -> !screenText(c.get()).contains("Sanjay Gupta"));
        assertTrue(screenText(c.get()).contains("Imran Qureshi"));
        // The filter is cleared so it does not hide the beneficiary added next.
        type(c.get(), R.id.edt_filter_ac, "");

        click(c.get(), R.id.fb_add_beneficity);
        AddBeneficiaryActivity add = away(c, AddBeneficiaryActivity.class);
        type(add, R.id.edt_be_ifsc, "TSBK0000101");
        type(add, R.id.edt_be_ac_number, "100200300401");
        type(add, R.id.edt_be_ConAcNumber, "100200300401");
        type(add, R.id.edt_MobilenO, "9822200002");
        // Verify looks up the account holder. Confirming its dialog copies "Pooja Bhat" into the
        // name field.
        click(add, R.id.btnVerify);
        waitFor(() -> dialogText().contains("Pooja Bhat"));
        press(android.R.id.button1);
        assertEquals("Pooja Bhat", ((TextView) add.findViewById(R.id.edt_be_name)).getText().toString());
        click(add, R.id.fb_submit);
        waitFor(() -> dialogText().contains("Name : Pooja Bhat"));
        press(android.R.id.button1);
        assertTrue(add.isFinishing());

        // Bringing the DMT screen back reloads its list, which now includes the new account.
        c.restart().resume();
        waitFor(() -> screenText(c.get()).contains("A/C : 100200300401"));
    }

    @Test
    public void addBeneficiarySaysWhenServerFailsOrIsOut() {
        ActivityController<DMRActivity> c = remitter();
        click(c.get(), R.id.fb_add_beneficity);
        AddBeneficiaryActivity add = away(c, AddBeneficiaryActivity.class);
        type(add, R.id.edt_be_name, "Pooja Bhat");
        type(add, R.id.edt_be_ifsc, "TSBK0000101");
        type(add, R.id.edt_be_ac_number, "100200300401");
        type(add, R.id.edt_be_ConAcNumber, "100200300401");
        type(add, R.id.edt_MobilenO, "9822200002");
        server.data().add("accounts", JsonNull.INSTANCE); // the server now fails (HTTP 500, no body) on its account registry
        click(add, R.id.fb_submit);
        waitFor(() -> screenText(add).contains("Internal Server Error"));
        // Once the server is stopped, the same submit fails to connect, and the screen shows a
        // different message.
        server.stop();
        click(add, R.id.fb_submit);
        waitFor(() -> screenText(add).contains("Failed to connect"));
    }

    @Test
    public void sendMoneyShowsReceiptAndStatements() {
        ActivityController<DMRActivity> c = remitter();
        tap(c.get(), "Imran Qureshi");
        MoneyTransferActivity send = away(c, MoneyTransferActivity.class);
        type(send, R.id.edt_Amt, "500");
        type(send, R.id.edt_Pin, "1234");
        click(send, R.id.fb_submit);
        DMTReceiptActivity receipt = next(send, DMTReceiptActivity.class);
        String shown = screenText(receipt);
        assertTrue(shown, shown.contains("Amount: 500.00") && shown.contains("Status: Success") && shown.contains("Txnid: DT"));
        // The wallet of 10000 loses the 500 sent plus a further 10, ending at 9490.
        assertEquals(10000 - 500 - 10, server.wallet("9000000101"), 0.001);

        DMRActivity again = dmt().get();
        click(again, R.id.ll_View_History);
        HistoryActivity history = next(again, HistoryActivity.class);
        waitFor(() -> screenText(history).contains("Remitter " + REMITTER));
        // The home screen's passbook lists the same transfer from the agent's side.
        click(main, R.id.img_passbook);
        HistoryActivity passbook = next(main, HistoryActivity.class);
        waitFor(() -> screenText(passbook).contains("Transfer to Imran Qureshi"));
    }

    @Test
    public void sendMoneyRefusesWrongPinTooLittleBalanceAndPassedLimit() {
        // Each row holds an amount, a TPIN and the expected message. 20000 is over the 10000
        // wallet; 30000 hits the remitter's monthly limit.
        String[][] tries = {{"500", "9999", "Invalid TPIN"}, {"20000", "1234", "Insufficient wallet balance"},
                {"30000", "1234", "over the remitter's monthly limit"}};
        DMRActivity a = remitter().get();
        tap(a, "Sanjay Gupta");
        MoneyTransferActivity send = next(a, MoneyTransferActivity.class);
        for (String[] t : tries) {
            type(send, R.id.edt_Amt, t[0]);
            type(send, R.id.edt_Pin, t[1]);
            click(send, R.id.fb_submit);
            waitFor(() -> screenText(send).contains(t[2]));
        }
        // The wallet is still 10000, so none of the refused tries debited it.
        assertEquals(10000, server.wallet("9000000101"), 0.001);
    }

    @Test
    public void deleteBeneficiaryWithRemitterOtp() {
        ActivityController<DMRActivity> c = remitter();
        View row = find(c.get().getWindow().getDecorView(), 0, "Imran Qureshi");
        ((View) row.getParent()).findViewById(R.id.txtDeactivate).performClick();
        BeneficiryDeleteVefiryActivity verify = away(c, BeneficiryDeleteVefiryActivity.class);
        // Imran Qureshi's beneficiary id is "502" in the server data.
        assertEquals("502", verify.getIntent().getStringExtra("BeneficiaryId"));
        // This first submit only has the OTP sent, as the toast then shows.
        type(verify, R.id.edt_Password, "000000");
        click(verify, R.id.fb_Password);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("OTP sent to the remitter's mobile"));
        String otp = server.lastOtp(REMITTER);
        // The code typed is one sure to differ from the real OTP, so the "Invalid OTP" path is
        // taken.
        type(verify, R.id.edt_Password, otp.equals("000000") ? "111111" : "000000");
        click(verify, R.id.fb_Password);
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.edt_Password, otp);
        click(verify, R.id.fb_Password);
        waitFor(verify::isFinishing);

        c.restart().resume();
        // After the reload Imran is gone but Sanjay Gupta remains, so only the verified
        // beneficiary was deleted.
        waitFor(() -> !screenText(c.get()).contains("Imran Qureshi"));
        assertTrue(screenText(c.get()).contains("Sanjay Gupta"));
    }

    @Test
    public void downBankList() {
        DMRActivity a = dmt().get();
        click(a, R.id.ll_ViewDownlineBank);
        HistoryActivity banks = next(a, HistoryActivity.class);
        assertEquals("Downbank List", banks.getTitle().toString());
        waitFor(() -> screenText(banks).contains("Example Gramin Bank"));
        String shown = screenText(banks);
        // The list holds the two banks named but not Test State Bank.
        assertTrue(shown, shown.contains("EXGB0000001") && shown.contains("Demo Urban Bank") && !shown.contains("Test State Bank"));
    }
}
