/*
 * Drives the recharge screen end to end against the test server, as the member with phone
 * 9000000101 would. Each test logs in, opens a tile and fills the form through `form`, then
 * submits. It checks the result in the server's wallet figures and in the status, plan, dialog and
 * statement screens the app opens. Started activities are not launched on their own, so each one
 * is caught with `next` or `started` and then built or answered by hand. The static `select` and
 * `history` helpers are package-visible and take the running `AppTest`, so other test classes can
 * call them.
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.EvleNex.activity.BrowsePlanActivity;
import com.EvleNex.activity.HistoryActivity;
import com.EvleNex.activity.RechargeActivity;
import com.EvleNex.activity.RechargeStatusActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RechargeTest extends AppTest {

    static void select(AppTest t, Activity a, int id, int position) {
        Spinner s = a.findViewById(id);
        // Setting a position the adapter does not have yet would do nothing, so this waits until
        // the operator or circle list has loaded more than `position` items.
        t.waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() > position);
        s.setSelection(position);
        // Spinner delivers its selection callback through the main looper, so idling here lets the
        // screen react, for example by showing the chosen operator, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RechargeActivity form(String tile, String number, String amount, String pin) {
        // The form always belongs to the same seeded member, and operator position 1 is chosen
        // before any text is typed.
        RechargeActivity r = tile(login("9000000101", "asha@101"), tile, RechargeActivity.class);
        select(this, r, R.id.sp_operator, 1);
        type(r, R.id.ed_number, number);
        type(r, R.id.edt_amt, amount);
        type(r, R.id.edt_PIN, pin);
        return r;
    }

    /** The text of a statement screen (HistoryActivity type) once its rows have loaded. */
    static String history(AppTest t, int type, String row) {
        HistoryActivity h = t.start(HistoryActivity.class, new Intent(t.app, HistoryActivity.class).putExtra("Frag_Type", type));
        // The statement loads its rows asynchronously, so this waits until the expected row text
        // appears anywhere in the window; the full window text is returned so callers can check
        // neighbouring fields such as the status.
        t.waitFor(() -> texts(h.getWindow().getDecorView()).contains(row));
        return texts(h.getWindow().getDecorView());
    }

    private String snackbar(Activity a, String text) {
        // Snackbars are found by waiting for their text to show in the activity's views; the
        // returned text is not used by any caller.
        waitFor(() -> screenText(a).contains(text));
        return text;
    }

    @Test
    public void rechargeTakesWalletShowsStatusAndStatements() {
        RechargeActivity r = form("Mobile Prepaid", "9876543210", "199", "1234");
        // The seeded wallet is 10000.00 before submitting. After a 199 recharge, the server must
        // hold 10000 − 199 = 9801.
        assertTrue(screenText(r).contains("₹ 10000.00"));
        click(r, R.id.fb_submit);
        String status = screenText(next(r, RechargeStatusActivity.class));
        assertEquals(9801.0, server.wallet("9000000101"), 0.001);
        assertTrue(status, status.contains("₹ 199\nRecharge of 199.00 to 9876543210 successful"));
        assertTrue(status, status.contains("Skyline Mobile 9876543210\n") && status.contains("Transaction ID: RC1001\n"));
        assertTrue(status, status.contains("Raise Dispute"));
        // The statement of type 105 must list the recharge as Success, and type 104 must show the
        // same 199.00 as a debit.
        assertTrue(history(this, 105, "Recharge of Skyline Mobile\n₹199.00\nSkyline Mobile 9876543210").contains("Success"));
        assertTrue(history(this, 104, "Skyline Mobile 9876543210\n").contains("Debited to\n199.00"));
    }

    @Test
    public void wrongPinOrLowBalanceTakesNothing() {
        RechargeActivity r = form("Mobile Prepaid", "9876543210", "199", "9999");
        click(r, R.id.fb_submit);
        // The first submit uses PIN 9999, which the server refuses. button1 is the dialog's
        // positive button, and pressing it clears the dialog before the next attempt.
        waitFor(() -> dialogText().contains("Invalid TPIN"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Setting the first member's wallet directly in the server data to 150 makes the 199
        // recharge exceed it. The assertion below confirms that the balance is left at 150 and
        // that no status screen was started.
        server.data().getAsJsonArray("members").get(0).getAsJsonObject().addProperty("wallet", 150.0);
        type(r, R.id.edt_PIN, "1234");
        click(r, R.id.fb_submit);
        waitFor(() -> dialogText().contains("Insufficient wallet balance"));
        assertEquals(150.0, server.wallet("9000000101"), 0.001);
        assertEquals(null, shadowOf(r).getNextStartedActivity());
    }

    @Test
    public void submitChecksOperatorPinAmountAndNumber() {
        RechargeActivity r = tile(login("9000000101", "asha@101"), "DTH", RechargeActivity.class);
        Spinner operators = r.findViewById(R.id.sp_operator);
        waitFor(() -> operators.getAdapter() != null);
        // Each submit should stop at the first unmet check, in this order: operator, a 4-digit
        // PIN, amount, then the DTH number. The wallet stays at 10000 throughout.
        click(r, R.id.fb_submit);
        snackbar(r, "Select Operator");
        select(this, r, R.id.sp_operator, 1);
        assertTrue(screenText(r).contains("StarDish TV"));
        // "123" has three digits, one short of the four the screen demands.
        type(r, R.id.edt_PIN, "123");
        click(r, R.id.fb_submit);
        snackbar(r, "Enter 4 Digit Valid PIN");
        type(r, R.id.edt_PIN, "1234");
        click(r, R.id.fb_submit);
        snackbar(r, "Enter Amount");
        type(r, R.id.edt_amt, "350");
        click(r, R.id.fb_submit);
        snackbar(r, "Enter Valid DTH No.");
        assertEquals(10000.0, server.wallet("9000000101"), 0.001);
    }

    @Test
    public void browsePlanPicksAmountOrSaysNoPlan() {
        // The amount is left empty so that picking a plan is what fills it.
        RechargeActivity r = form("Mobile Prepaid", "9876543210", "", "1234");
        select(this, r, R.id.sp_Circle, 3);
        click(r, R.id.txtBrosePlan);
        Intent asked = started(r, BrowsePlanActivity.class);
        // The captured intent is built into a real BrowsePlanActivity, because Robolectric only
        // records started activities.
        BrowsePlanActivity plans = start(BrowsePlanActivity.class, asked);
        waitFor(() -> screenText(plans).contains("₹299\n28 days"));
        assertTrue(screenText(plans).startsWith("Unlimited\nTop-up\nData\n"));
        find(plans.getWindow().getDecorView(), R.id.txtAmt, "₹299").performClick();
        assertTrue(plans.isFinishing());
        // The plan screen's result is handed back to the recharge screen as the reply to the same
        // intent. That reply is what puts "299" into the amount field.
        shadowOf(r).receiveResult(asked, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("299", ((TextView) r.findViewById(R.id.edt_amt)).getText().toString());

        // Operator position 3 in circle position 3 has no plans on the server, so the plan screen
        // shows the message and the no-plan view instead of rows.
        select(this, r, R.id.sp_operator, 3);
        click(r, R.id.txtBrosePlan);
        BrowsePlanActivity none = next(r, BrowsePlanActivity.class);
        snackbar(none, "No plans found for Nova Connect in this circle");
        assertTrue(none.findViewById(R.id.txtNoPlanAvailabe).isShown());
    }

    /** The contact book: one contact (id 7) with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Phone lookups arrive under a path beginning `/data/phones`, with the contact id as
            // the first selection argument. Only id 7 gets a row, and any other id gets an empty
            // cursor.
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
                if ("7".equals(args[0])) phones.addRow(new Object[]{"+91 98765 43210"});
                return phones;
            }
            // Every other query, such as the picked contact's URI, answers with the single contact
            // 7, flagged as having a phone number.
            MatrixCursor contact = new MatrixCursor(new String[]{"_id", "has_phone_number", "display_name"});
            contact.addRow(new Object[]{"7", "1", "Ravi"});
            return contact;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The next intent with this action that the activity started for a result. */
    private static Intent asked(Activity a, String action) {
        Intent intent;
        // Pops started-for-result intents in order until one has the wanted action. Any earlier
        // ones, such as other requests queued before it, are dropped.
        do intent = shadowOf(a).getNextStartedActivityForResult().intent; while (!action.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void contactPickerAsksPermissionThenFillsNumber() {
        // Registers the contact book under the contacts authority, so the app's queries for the
        // picked contact reach `Contacts`.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        RechargeActivity r = tile(login("9000000101", "asha@101"), "Mobile Prepaid", RechargeActivity.class);
        EditText number = r.findViewById(R.id.ed_number);
        String[] contacts = {android.Manifest.permission.READ_CONTACTS};
        // Runs the permission exchange twice: a denial must show the "Please allow permission"
        // dialog, and a grant must lead on to the contact picker.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            // A lifted touch two pixels inside the field's right edge is the gesture the test
            // expects to trigger the permission request.
            number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, number.getRight() - 2, 2, 0));
            Intent ask = asked(r, PackageManager.ACTION_REQUEST_PERMISSIONS);
            assertEquals(contacts[0], shadowOf(r).getLastRequestedPermission().requestedPermissions[0]);
            if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(contacts);
            // The permission request is answered as an activity result, with the permission names
            // and results in the extras that the activity-result permission contract reads. The
            // grant on the line above makes a later permission check pass as well.
            shadowOf(r).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", contacts)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
            shadowOf(Looper.getMainLooper()).idle();
            if (answer == PackageManager.PERMISSION_DENIED) assertTrue(dialogText().contains("Please allow permission"));
        }
        Intent pick = asked(r, Intent.ACTION_PICK);
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The contact's "+91 98765 43210" is expected to come back as the ten digits 9876543210.
        assertEquals("9876543210", number.getText().toString());
    }

    @Test
    public void disputeRaisedFromStatusNeedsRemark() {
        RechargeActivity r = form("Mobile Prepaid", "9876543210", "199", "1234");
        click(r, R.id.fb_submit);
        RechargeStatusActivity st = next(r, RechargeStatusActivity.class);
        click(st, R.id.txtDisupt);
        // Submitting before a remark is typed must set an error on the remark input layout and
        // raise no dispute.
        click(st, R.id.fb_submit);
        assertEquals("Enter Remark", ((TextInputLayout) st.findViewById(R.id.input_Remark)).getError().toString());
        type(st, R.id.edt_Remark, "Balance not credited");
        click(st, R.id.fb_submit);
        waitFor(() -> dialogText().contains("raised for transaction RC1001"));
        assertTrue(dialogText().startsWith("Dispute Status"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dispute dialog closes the status screen. The remark is then listed
        // against RC1001 in the statement of type 115.
        assertTrue(st.isFinishing());
        assertTrue(history(this, 115, "TXNID : RC1001").contains("Balance not credited"));
    }
}
