/*
 * Exercises fund requests, their approval or rejection by the parent member, and direct transfers
 * to a downline, all checked against the server object's wallets. Each screen is reached from
 * either a drawer item or a home shortcut, and the title the test asserts shows which mode opened.
 * select() waits for a spinner's items before choosing one, press() answers the showing dialog,
 * and readable() measures dialog texts on the fixed phone-sized screen. Wallet assertions start
 * from 10000 for the first member and 1500 for the second.
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.EvleNex.activity.FundRequestActivity;
import com.EvleNex.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class FundRequestTest extends AppTest {

    private FundRequestActivity drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(main, FundRequestActivity.class);
    }

    private FundRequestActivity shortcut(MainActivity main, int image) {
        click(main, image);
        return next(main, FundRequestActivity.class);
    }

    /** Presses a button of the showing dialog. */
    private void press(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(Activity a, int spinner, int position) {
        // The wait runs until the spinner holds more than position items, so the index exists when
        // it is selected.
        waitFor(() -> ((Spinner) a.findViewById(spinner)).getCount() > position);
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a phone-sized screen each of these texts of the detail dialog has room for about ten characters. */
    private void readable(View dialog, int... ids) {
        for (int id : ids) {
            TextView t = dialog.findViewById(id);
            // Room is the width left inside the text's paddings. It must reach six times the text
            // size, so a 28 px text needs at least 168 px.
            int room = t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight();
            assertTrue(t.getText() + " has " + room + " px", room >= 6 * t.getTextSize());
        }
    }

    /**
     * The qualifiers fix a 360 by 640 dp xhdpi screen, which gives the widths checked by
     * readable() a phone's size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ownRequestsShowWithDetailWithoutApproval() {
        FundRequestActivity a = drawer(login("9000000102", "ravi@102"), R.id.nav_FundRequestHistory);
        assertEquals("Fund Request History", a.getTitle().toString());
        waitFor(() -> screenText(a).contains("Cash Deposit to Test State Bank"));
        String row = screenText(a);
        // The row shows the request's amount, its status and its formatted time.
        assertTrue(row, row.contains("750.00") && row.contains("Pending") && row.contains("01 Dec 24 - 10:15 AM"));
        click(a, R.id.txtViewDetail);
        assertTrue(dialogText().contains("Weekly top-up"));
        // A member's own request opens with no approval controls.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btnApprove).isShown());
        readable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_memberName, R.id.txt_Status, R.id.txt_Amount);
    }

    @Test
    public void newRequestShowsPendingForMemberAndParent() {
        FundRequestActivity a = shortcut(login("9000000102", "ravi@102"), R.id.img_fundTransfer);
        assertEquals("Fund Request", a.getTitle().toString());
        select(a, R.id.sp_parentBank, 1);
        select(a, R.id.sp_paymentMode, 3);
        type(a, R.id.edt_amount, "2500");
        type(a, R.id.edt_bankRef, "NEFT7788");
        // The date field opens a date picker, and its positive button accepts the date it shows.
        click(a, R.id.edt_date);
        press(android.R.id.button1);
        type(a, R.id.edt_remark, "Stock money");
        click(a, R.id.btn_submit);
        waitFor(() -> dialogText().contains("2500.00 sent to Asha Verma"));
        // Accepting the sent dialog turns the same activity into the history screen instead of
        // finishing it.
        press(android.R.id.button1);
        assertEquals("Fund Request History", a.getTitle().toString());
        waitFor(() -> screenText(a).contains("NEFT to Test State Bank"));

        // Clearing the saved login lets the parent member log in on the same app.
        new com.EvleNex.utils.PrefManager(app).clear(); // logged out
        FundRequestActivity parent = drawer(login("9000000101", "asha@101"), R.id.nav_FundRequestDownline);
        waitFor(() -> screenText(parent).contains("NEFT to Test State Bank"));
        assertTrue(screenText(parent).contains("2500.00"));
    }

    @Test
    public void newRequestNeedsEveryField() {
        FundRequestActivity a = shortcut(login("9000000102", "ravi@102"), R.id.img_fundTransfer);
        select(a, R.id.sp_parentBank, 1);
        click(a, R.id.btn_submit);
        // With no payment mode the form stops there. Once a mode is given, the missing date stops
        // it next.
        assertTrue(screenText(a).contains("Select Payment Mode"));
        select(a, R.id.sp_paymentMode, 1);
        type(a, R.id.edt_amount, "100");
        type(a, R.id.edt_bankRef, "R1");
        click(a, R.id.btn_submit);
        assertTrue(screenText(a).contains("Select Date"));
        // The server's list still holds its one earlier request, so neither refused submit added
        // one.
        assertEquals(1, server.data().getAsJsonArray("fundRequests").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void downlineRequestApprovedWithChargeMovesMoney() {
        FundRequestActivity a = shortcut(login("9000000101", "asha@101"), R.id.img_addFundRequest);
        assertEquals("Fund Request Downline", a.getTitle().toString());
        waitFor(() -> screenText(a).contains("Cash Deposit to Test State Bank"));
        click(a, R.id.txtViewDetail);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(dialog.findViewById(R.id.btnApprove).isShown());
        readable(dialog, R.id.txt_memberName, R.id.txt_Amount, R.id.btnApprove, R.id.btnReject);
        ((android.widget.EditText) dialog.findViewById(R.id.ed_extraCharge)).setText("10");
        dialog.findViewById(R.id.btnApprove).performClick();
        waitFor(() -> screenText(a).contains("Approved"));
        // The 750 request minus the 10 charge moves 740: the parent goes from 10000 to 9260 and
        // the member from 1500 to 2240.
        assertEquals(10000 - 740, server.wallet("9000000101"), 0.001);
        assertEquals(1500 + 740, server.wallet("9000000102"), 0.001);
    }

    @Test
    public void rejectMovesNoMoneyAndTooBigChargeIsRefused() {
        FundRequestActivity a = shortcut(login("9000000101", "asha@101"), R.id.img_addFundRequest);
        waitFor(() -> screenText(a).contains("Pending"));
        click(a, R.id.txtViewDetail);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) dialog.findViewById(R.id.ed_extraCharge)).setText("750");
        dialog.findViewById(R.id.btnApprove).performClick();
        waitFor(() -> texts(dialog).contains("The extra charge must be less than the amount"));
        dialog.findViewById(R.id.btnReject).performClick();
        waitFor(() -> screenText(a).contains("Rejected"));
        // Rejecting after the refused charge leaves both wallets at 10000 and 1500.
        assertEquals(10000, server.wallet("9000000101"), 0.001);
        assertEquals(1500, server.wallet("9000000102"), 0.001);
    }

    @Test
    public void detailClosedBeforeTheApprovalAnswer() {
        FundRequestActivity a = shortcut(login("9000000101", "asha@101"), R.id.img_addFundRequest);
        waitFor(() -> screenText(a).contains("Pending"));
        click(a, R.id.txtViewDetail);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Holding the server's lock keeps the approval unanswered while the close button dismisses
        // the dialog.
        synchronized (server) { // the stand-in answers no call until the dialog is closed
            dialog.findViewById(R.id.btnApprove).performClick();
            dialog.findViewById(R.id.img_close).performClick();
        }
        answered();
        // The approval still lands once answered. With no charge typed, the full 750 reaches the
        // member, and the list screen stays open.
        assertEquals(1500 + 750, server.wallet("9000000102"), 0.001);
        assertFalse(a.isFinishing());
    }

    @Test
    public void transferToDownlineMovesMoney() {
        FundRequestActivity a = drawer(login("9000000101", "asha@101"), R.id.nav_DownlineFundTransfer);
        assertEquals("Downline Fund Transfer", a.getTitle().toString());
        // Position 2 picks the third member, whose wallet is checked after the transfer.
        select(a, R.id.sp_member, 2);
        type(a, R.id.edt_amount, "300");
        type(a, R.id.edt_TPIN, "1234");
        click(a, R.id.btn_submit);
        waitFor(() -> dialogText().contains("300.00 transferred to Meera Iyer"));
        // 300 takes the sender from 10000 to 9700 and brings the receiver to 1100.
        assertEquals(9700, server.wallet("9000000101"), 0.001);
        assertEquals(1100, server.wallet("9000000103"), 0.001);
        press(android.R.id.button1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void transferRefusesWrongTpinAndTooLittleBalance() {
        FundRequestActivity a = drawer(login("9000000101", "asha@101"), R.id.nav_DownlineFundTransfer);
        select(a, R.id.sp_member, 1);
        type(a, R.id.edt_amount, "300");
        type(a, R.id.edt_TPIN, "9999");
        click(a, R.id.btn_submit);
        // The wrong TPIN is refused first. The retry with the right TPIN then fails because 20000
        // exceeds the 10000 wallet.
        waitFor(() -> screenText(a).contains("Invalid TPIN"));
        type(a, R.id.edt_amount, "20000");
        type(a, R.id.edt_TPIN, "1234");
        click(a, R.id.btn_submit);
        waitFor(() -> screenText(a).contains("Insufficient wallet balance"));
        // Neither refusal moves money.
        assertEquals(10000, server.wallet("9000000101"), 0.001);
    }
}
