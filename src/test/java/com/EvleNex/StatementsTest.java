/*
 * Checks the statement, receipt, notification, commission and payout screens against rows the
 * member first creates on the test server. `post` sends forms over plain HTTP with the logged-in
 * token, which places transactions without going through the app's own screens. Screens open from
 * the main activity's drawer via `drawer`, and each list is read through `firstRow` once it has
 * loaded. The date-range helpers pick dates through the real date picker dialog and then search
 * for a range with no rows.
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.activity.HistoryActivity;
import com.EvleNex.activity.MainActivity;
import com.EvleNex.activity.NormalActivity;
import com.EvleNex.activity.WebViewActivity;
import com.EvleNex.controller.AppController;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Statements, receipts, notifications, commission slabs and payout, on rows the member first makes. */
public class StatementsTest extends AppTest {

    /** Posts a form to the stand-in with the logged-in member's token, as the member's other device would. */
    static JsonObject post(StubServer server, String path, String... kv) throws Exception {
        // The token comes from the app's stored login, so a test must log in before posting.
        StringBuilder body = new StringBuilder("token=" + AppController.loginRespones.getApiToken());
        // Arguments alternate key, value. An odd count makes `kv[i + 1]` go out of bounds.
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are URL-encoded, so a JSON value such as the bill parameter array
            // survives its quotes and brackets. Keys are written as given.
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Any reply whose status is not "success" fails the test, with the whole JSON as the
        // message.
        assertEquals(answer.toString(), "success", answer.get("status").getAsString());
        return answer;
    }

    static String recharge(StubServer server) throws Exception {
        // Places one 149 recharge on provider 1 for 9876543210 with PIN 1234 and returns the
        // server's transaction id.
        return post(server, "api/recharge/transaction", "provider_id", "1", "number", "9876543210", "amount", "149", "pin", "1234")
                .get("txnid").getAsString();
    }

    /** The screen a drawer item opens. */
    <T extends Activity> T drawer(MainActivity main, int item, Class<T> type) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs the menu item's handler as if it were tapped in the drawer, then returns the
        // activity it started.
        return next(main, type);
    }

    HistoryActivity history(MainActivity main, int item) {
        return drawer(main, item, HistoryActivity.class);
    }

    /** Waits for the first row of the list and returns its texts. */
    String firstRow(Activity a) {
        RecyclerView list = a.findViewById(R.id.rcycler_transaHist);
        // Rows exist only after the adapter is set and a first child has been laid out, so both
        // conditions are awaited.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return texts(list.getChildAt(0));
    }

    Intent tapFirstRow(Activity a) {
        firstRow(a);
        ((RecyclerView) a.findViewById(R.id.rcycler_transaHist)).getChildAt(0).performClick();
        return started(a, WebViewActivity.class);
    }

    /** Picks a date in the field's date picker, as the user would. */
    static void pick(Activity a, int field, int year, int month, int day) {
        a.findViewById(field).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2020, 0, 5) is 5 January.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches 5 January to 9 February 2020, a range without rows, and waits until the list shows no rows. */
    static void searchWithoutRows(AppTest t, Activity a) {
        pick(a, R.id.txtFromDate, 2020, 0, 5);
        // Month 1 is February, giving the range 5 January to 9 February 2020. None of the rows,
        // which are created during the test, fall in it.
        pick(a, R.id.txtEndDate, 2020, 1, 9);
        t.click(a, R.id.imgSearch);
        t.waitFor(() -> texts(a.findViewById(R.id.rcycler_transaHist)).isEmpty());
    }

    @Test
    public void passbookListsWalletMovementsWithinTheDates() throws Exception {
        MainActivity main = login("9000000101", "asha@101");
        recharge(server);
        HistoryActivity a = history(main, R.id.nav_TransactionSuu);
        assertEquals("My Passbook", a.getTitle().toString());
        assertTrue(firstRow(a), firstRow(a).contains("Skyline Mobile 9876543210"));
        searchWithoutRows(this, a);
        // The chosen date is shown as day-month-year, 05-01-2020.
        assertEquals("05-01-2020", ((TextView) a.findViewById(R.id.txtFromDate)).getText().toString());
        waitFor(() -> screenText(a).contains("No Record Available"));
    }

    @Test
    public void passbookAndAepsStatementAddTheNextPageOnScroll() throws Exception {
        MainActivity main = login("9000000101", "asha@101");
        // Eleven recharges and eleven AEPS balance enquiries give each of the two statements
        // eleven rows.
        for (int i = 0; i < 11; i++) {
            recharge(server);
            post(server, "api/aeps/transaction/submit", "type", "balenquiry", "aadharcard", "567890123458", "mobile", "9876500001",
                    "bank_id", "1", "deviceResponse", "<PidData><Resp errCode=\"0\"/></PidData>");
        }
        for (int item : new int[]{R.id.nav_TransactionSuu, R.id.nav_AEPSHistory}) {
            HistoryActivity a = history(main, item);
            RecyclerView list = a.findViewById(R.id.rcycler_transaHist);
            firstRow(a);
            answered();
            // Scrolling far past the end is what should fetch the later page. Afterwards each
            // adapter must hold all 11 rows.
            list.scrollBy(0, 100000);
            answered();
            assertEquals(11, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void rechargeStatementRowOpensItsReceipt() throws Exception {
        MainActivity main = login("9000000101", "asha@101");
        String txn = recharge(server);
        HistoryActivity a = history(main, R.id.nav_RechargeHisty);
        assertTrue(firstRow(a), firstRow(a).contains("Recharge of Skyline Mobile") && firstRow(a).contains("Success"));
        Intent receipt = tapFirstRow(a);
        // The receipt opens with Frag_Type 120 and a URL built from the server base, `receipt/`
        // and the transaction id.
        assertEquals(120, receipt.getIntExtra("Frag_Type", 0));
        assertEquals(server.baseUrl() + "receipt/" + txn, receipt.getStringExtra("url"));
        searchWithoutRows(this, a);
    }

    @Test
    public void dmtStatementListsTransfers() throws Exception {
        MainActivity main = login("9000000101", "asha@101");
        post(server, "api/dmt/transfer", "mobile", "9811100001", "beneid", "501", "beneaccount", "100200300400",
                "amount", "1000", "pin", "1234");
        HistoryActivity a = history(main, R.id.nav_DMTHisty);
        assertEquals("DMT Transactions", a.getTitle().toString());
        // The row names the remitter's mobile and the 1000 transferred, formatted as 1000.00.
        assertTrue(firstRow(a), firstRow(a).contains("Remitter 9811100001") && firstRow(a).contains("1000.00"));
    }

    @Test
    public void bbpsStatementShowsStatusAndOpensReceipt() throws Exception {
        MainActivity main = login("9000000101", "asha@101");
        String params = "[{\"Mobile Number\":\"9812345670\"}]";
        // The bill is fetched first. The returned reference id must then be sent back with the
        // payment, under the key the server reads.
        String ref = post(server, "api/billpay/fetch", "provider_id", "21", "parametername", params).get("reference_id").getAsString();
        String txn = post(server, "api/billpay/transaction", "provider_id", "21", "parametername", params, "referrence_id", ref,
                "amount", "599", "pin", "1234").get("txnid").getAsString();
        HistoryActivity a = history(main, R.id.nav_BBPSStatement);
        assertEquals("BBPS Statement", a.getTitle().toString());
        RecyclerView list = a.findViewById(R.id.rcycler_transaHist);
        firstRow(a);
        assertEquals("Success", ((TextView) list.getChildAt(0).findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(server.baseUrl() + "receipt/" + txn, tapFirstRow(a).getStringExtra("url"));
        searchWithoutRows(this, a);
    }

    @Test
    public void aepsStatementShowsTheBank() throws Exception {
        MainActivity main = login("9000000101", "asha@101");
        post(server, "api/aeps/transaction/submit", "type", "cashwdrwl", "aadharcard", "567890123458", "mobile", "9876500001",
                "bank_id", "1", "amount", "300", "deviceResponse", "<PidData><Resp errCode=\"0\"/></PidData>");
        HistoryActivity a = history(main, R.id.nav_AEPSHistory);
        RecyclerView list = a.findViewById(R.id.rcycler_transaHist);
        // The Aadhaar number 567890123458 must appear masked, with only its last four digits 3458
        // shown.
        assertTrue(firstRow(a), firstRow(a).contains("Cash Withdraw") && firstRow(a).contains("xxxxxxxx3458"));
        assertEquals("Test State Bank", ((TextView) list.getChildAt(0).findViewById(R.id.txtBankName)).getText().toString());
        searchWithoutRows(this, a);
    }

    @Test
    public void matmStatementListsInitiatedTransactions() throws Exception {
        // A different seeded member, 9000000103, is used here. The initiated transaction's id
        // comes nested under `data`.
        MainActivity main = login("9000000103", "meera@103");
        String txn = post(server, "api/miniatm/initiate/balenquiry/transaction", "mobile", "9876500001", "remarks", "check")
                .getAsJsonObject("data").get("txnid").getAsString();
        HistoryActivity a = history(main, R.id.nav_MATMHistory);
        assertEquals("MATM Account Statement", a.getTitle().toString());
        // An initiated transaction that has not been completed is listed as PENDING.
        assertTrue(firstRow(a), firstRow(a).contains("TXNID - " + txn) && firstRow(a).contains("PENDING"));
        searchWithoutRows(this, a);
    }

    @Test
    public void notificationsListTheMembersMessages() {
        MainActivity main = login("9000000101", "asha@101");
        // Notifications open from the options menu, not the drawer.
        shadowOf(main).clickMenuItem(R.id.action_Notification);
        HistoryActivity a = next(main, HistoryActivity.class);
        firstRow(a);
        String shown = screenText(a);
        assertTrue(shown, shown.contains("KYC verified") && shown.contains("Welcome"));
    }

    @Test
    public void commissionSlabsExpandEveryGroup() {
        MainActivity main = login("9000000101", "asha@101");
        NormalActivity a = drawer(main, R.id.nav_MyCommission, NormalActivity.class);
        ExpandableListView list = a.findViewById(R.id.recylcer_myComs);
        waitFor(() -> list.getExpandableListAdapter() != null);
        int groups = list.getExpandableListAdapter().getGroupCount();
        // The server serves 15 commission groups. Expanding and collapsing each in turn exercises
        // every group's child rows.
        assertEquals(15, groups);
        for (int i = 0; i < groups; i++) {
            list.expandGroup(i);
            list.collapseGroup(i);
        }
        assertEquals("DTH", list.getExpandableListAdapter().getGroup(1));
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Expanding group 1, DTH, must show the DTH operator's slab.
        assertTrue(screenText(a), screenText(a).contains("StarDish TV"));
    }

    HistoryActivity payout(String amount) {
        // Opens the payout screen for the seeded member, whose AEPS wallet starts at 2500, and
        // types the amount.
        HistoryActivity a = history(login("9000000101", "asha@101"), R.id.nav_AEPSPayout);
        type(a, R.id.edtAmount, amount);
        return a;
    }

    @Test
    public void payoutToWalletMovesTheAepsBalanceLessTheCharge() {
        HistoryActivity a = payout("500");
        click(a, R.id.txtGEtSurcharge);
        // The wallet settlement charge for 500 is 2.00. The AEPS wallet falls 2500 − 500 = 2000,
        // and the main wallet rises 10000 + 498 = 10498.
        waitFor(() -> screenText(a).contains("Settlement Charge is : 2.00"));
        click(a, R.id.btnSubmit);
        waitFor(() -> dialogText().contains("498.00 settled to main wallet"));
        assertEquals(2000, server.aepsWallet("9000000101"), 0.001);
        assertEquals(10498, server.wallet("9000000101"), 0.001);
    }

    @Test
    public void payoutToBankSettlesLessTheBankCharge() {
        HistoryActivity a = payout("1000");
        // Choosing the bank makes the charge for 1000 equal 5.00. Then 995 goes to the member's
        // bank account, the AEPS wallet falls to 1500, and the main wallet stays at 10000.
        click(a, R.id.rb_toBank);
        click(a, R.id.txtGEtSurcharge);
        waitFor(() -> screenText(a).contains("Settlement Charge is : 5.00"));
        click(a, R.id.btnSubmit);
        waitFor(() -> dialogText().contains("995.00 settled to Test State Bank A/C 300100200301"));
        assertEquals(1500, server.aepsWallet("9000000101"), 0.001);
        assertEquals(10000, server.wallet("9000000101"), 0.001);
    }

    @Test
    public void payoutRefusesAnEmptyAmountAndMoreThanTheBalance() {
        HistoryActivity a = payout("");
        click(a, R.id.btnSubmit);
        // An empty amount is caught on the field itself before any request is made.
        assertEquals("Enter Amount", ((TextView) a.findViewById(R.id.edtAmount)).getError().toString());
        type(a, R.id.edtAmount, "5000");
        click(a, R.id.btnSubmit);
        // 5000 exceeds the 2500 AEPS balance. The server's refusal appears as a toast, and the
        // balance is unchanged.
        waitFor(() -> "Insufficient AEPS wallet balance (2500.00)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2500, server.aepsWallet("9000000101"), 0.001);
    }
}
