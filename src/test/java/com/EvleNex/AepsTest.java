/*
 * Drives the AEPS screens end to end under Robolectric against the test server that AppTest
 * starts. Each test logs in as an agent, opens the AEPS tile, fills the form and answers the
 * biometric driver's capture request. It then checks the receipt screen, the dialog text or the
 * server's stored data. Helpers keep the order the app needs: the driver package is installed
 * before Scan, and each capture request is answered before the app calls the server. An agent who
 * is not registered goes through onboarding, where helpers fill the text fields and answer the
 * three picture choosers.
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.EvleNex.AEPS.AEPSActivity;
import com.EvleNex.AEPS.AEPSBoardActivity;
import com.EvleNex.AEPS.AEPSCashWithdrawalActivity;
import com.EvleNex.AEPS.AEPSReceiptActivity;
import com.EvleNex.AEPS.MiniStatementActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rdservice.RdService;

public class AepsTest extends AppTest {
    /**
     * The account is at the first bank with 7450.00, so a 500 withdrawal leaves 6950.00, and an
     * enquiry at the second bank finds no account.
     */
    static final String LAKSHMI = "567890123458"; // account at bank 1 (position 1), 7450.00
    /**
     * 350.00 is less than a 500 withdrawal, so a cash withdrawal against this account is refused
     * for insufficient balance.
     */
    static final String MOHAN = "678901234560"; // account at bank 2, 350.00

    /**
     * Logs in, taps the AEPS tile, then waits until the bank spinner has an adapter or an Alert
     * dialog is showing (as for an agent not yet registered). Callers therefore always act on one
     * of the two outcomes.
     */
    private AEPSActivity aeps(String mobile, String password) {
        AEPSActivity aeps = tile(login(mobile, password), "AEPS", AEPSActivity.class);
        waitFor(() -> ((Spinner) aeps.findViewById(R.id.sp_Bank)).getAdapter() != null || dialogText().contains("Alert"));
        return aeps;
    }

    /**
     * Idling the main looper after setSelection lets the app's selection listener run before the
     * next step reads the form.
     */
    private void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form (bank 1 or 2, type 1 balance / 2 mini statement / 3 cash, device 1 Mantra) and taps Scan. */
    private void scan(AEPSActivity aeps, int bank, int type, String aadhaar, String amount) {
        select(aeps, R.id.sp_Bank, bank);
        select(aeps, R.id.sp_TransType, type);
        // Position 1 picks the device whose driver package installDriver registers and the driver
        // helper expects.
        select(aeps, R.id.sp_BioMaticDevice, 1);
        type(aeps, R.id.edtAdharNumber, aadhaar);
        type(aeps, R.id.edtCustomerMobiel, "9812345678");
        // Null skips the amount for balance and mini statement; cash withdrawal needs a value, and
        // the validation test shows 50 refused.
        if (amount != null) type(aeps, R.id.edtAmount, amount);
        click(aeps, R.id.btnScan);
    }

    /** Plays the Mantra driver: installed, it answers the capture request with a PID block. */
    private void driver(AEPSActivity aeps, boolean connected) {
        // Takes the capture request that Scan started. If Scan stopped early, on validation or a
        // missing driver, no request exists and request.intent throws, so call this only after a
        // scan that passed.
        ShadowActivity.IntentForResult request = shadowOf(aeps).getNextStartedActivityForResult();
        assertEquals(RdService.CAPTURE, request.intent.getAction());
        assertEquals("com.mantra.rdservice", request.intent.getPackage());
        // Feeds back RESULT_OK with capture data built from the request. With connected false the
        // app reports that the device is not connected properly and sends nothing to the server.
        shadowOf(aeps).receiveResult(request.intent, Activity.RESULT_OK, RdService.capture(request.intent, connected));
    }

    /**
     * Registering the package with the shadow package manager makes the app's installed-driver
     * check pass; without it, Scan shows Driver Not Found and opens the store listing.
     */
    private void installDriver() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.mantra.rdservice";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Installs the driver, logs in as the registered agent, scans and answers the capture as
     * connected; the caller then waits for the resulting screen or dialog.
     */
    private AEPSActivity transaction(int bank, int type, String aadhaar, String amount) {
        installDriver();
        AEPSActivity aeps = aeps("9000000101", "asha@101");
        scan(aeps, bank, type, aadhaar, amount);
        driver(aeps, true);
        return aeps;
    }

    /**
     * Taps the latest dialog's positive button (button1), then idles the looper so follow-up work,
     * such as starting the next activity, has run.
     */
    private void ok() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serviceCheckSendsUnregisteredAgentToOnboarding() {
        AEPSActivity aeps = aeps("9000000102", "ravi@102");
        assertTrue(dialogText().contains("Register as a AEPS agent"));
        ok();
        AEPSBoardActivity board = next(aeps, AEPSBoardActivity.class);
        assertTrue(aeps.isFinishing());
        Spinner states = board.findViewById(R.id.sp_Bank);
        assertEquals(5, states.getAdapter().getCount());
    }

    @Test
    public void onboardingRegistersAgentAndServiceCheckPasses() throws IOException {
        AEPSActivity aeps = aeps("9000000102", "ravi@102");
        ok();
        AEPSBoardActivity board = next(aeps, AEPSBoardActivity.class);
        // Text fields, state position 1 and all three pictures are supplied before Submit, because
        // Submit stops at the shop image when pictures are missing.
        fillOnboarding(board, "345678901238");
        select(board, R.id.sp_Bank, 1);
        pictures(board);
        click(board, R.id.btnSubmit);
        waitFor(() -> dialogText().contains("AEPS agent registration complete"));
        ok();
        assertTrue(board.isFinishing());
        // The member at index 1 is the one this registration filled; it now has an aepsAgent whose
        // state is recorded as "2".
        JsonObject agent = server.data().getAsJsonArray("members").get(1).getAsJsonObject().getAsJsonObject("aepsAgent");
        assertEquals("2", agent.get("state").getAsString());

        // Started directly, without a second login, the AEPS screen now loads the bank list
        // instead of the register dialog, with the first bank at position 1.
        AEPSActivity again = start(AEPSActivity.class, null);
        waitFor(() -> ((Spinner) again.findViewById(R.id.sp_Bank)).getAdapter() != null);
        assertEquals("Test State Bank", ((Spinner) again.findViewById(R.id.sp_Bank)).getAdapter().getItem(1));
    }

    /**
     * Resolves each field id from its resource name and sets the text. A name that yields no view
     * is skipped rather than failing, and the aadhaar argument varies only that one field.
     */
    static void fillOnboarding(Activity board, String aadhaar) {
        String[][] fields = {{"edt_Name", "Ravi Nair"}, {"edt_Email", "ravi@example.com"}, {"edt_mobile", "9000000102"},
                {"edt_Address", "12 Market Road"}, {"edt_PINCode", "560001"}, {"edt_City", "Bengaluru"},
                {"edt_ShopeName", "Ravi Mobiles"}, {"edt_pancard", "BCDPN2345B"}, {"edt_AdharNumber", aadhaar},
                {"edt_bankaccno", "123456789012"}, {"edt_ifsccode", "TSBK0000101"}, {"edt_bankname", "Test State Bank"},
                {"edt_bankbranch", "MG Road"}, {"edt_accname", "Ravi Nair"}, {"edt_devicesrno", "MATM000102"}};
        for (String[] f : fields) {
            TextView view = board.findViewById(board.getResources().getIdentifier(f[0], "id", board.getPackageName()));
            if (view != null) view.setText(f[1]);
        }
    }

    /** Plays the gallery: answers each of the three "Select Picture" choosers with a small PNG. */
    static void pictures(Activity board) throws IOException {
        // Labels are in request-code order: the chooser for label i must come back with request
        // code i + 1, i.e. 1 shop, 2 PAN, 3 Aadhaar.
        int[] labels = {R.id.txtUpload_Shop, R.id.txtPANCard, R.id.txtAadhar};
        for (int i = 0; i < 3; i++) {
            File png = new File(board.getCacheDir(), "picked" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // Writes a real 8x8 PNG to the cache directory, so the returned file Uri points at
                // an image that can be opened and decoded.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            board.findViewById(labels[i]).performClick();
            // Each click must start one chooser, consumed here before the next label is clicked;
            // otherwise a request code would be paired with the wrong result.
            ShadowActivity.IntentForResult chooser = shadowOf(board).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            assertEquals(i + 1, chooser.requestCode);
            shadowOf(board).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            assertEquals("Uploaded", ((TextView) board.findViewById(labels[i])).getText().toString());
        }
    }

    @Test
    public void onboardingChecksEachFieldWithItsMessage() throws IOException {
        AEPSActivity aeps = aeps("9000000102", "ravi@102");
        ok();
        AEPSBoardActivity board = next(aeps, AEPSBoardActivity.class);
        // Submit on an empty form stops at the first check, the name.
        click(board, R.id.btnSubmit);
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        fillOnboarding(board, "345678901238");
        // Each row gives the field, a bad value and the expected toast. The bad values are an
        // email with no domain, a 5-digit mobile, a 4-digit PIN, a PAN one character short, an
        // 11-digit Aadhaar and an IFSC two characters short.
        String[][] bad = {{"edt_Email", "ravi@", "Enter Valid Email"}, {"edt_mobile", "98765", "Enter Valid Mobile"},
                {"edt_PINCode", "5600", "Enter PIN Code"}, {"edt_pancard", "BCDPN2345", "Enter PanCard"},
                {"edt_AdharNumber", "45678901234", "Enter Aadhar Number"}, {"edt_ifsccode", "TSBK00001", "Enter IFSC"}};
        // Breaks one field at a time and restores it afterwards, because validation stops at the
        // first bad field. Leaving the short email in place, for example, would make every later
        // row show Enter Valid Email.
        for (String[] b : bad) {
            TextView field = board.findViewById(board.getResources().getIdentifier(b[0], "id", board.getPackageName()));
            CharSequence good = field.getText().toString();
            field.setText(b[1]);
            click(board, R.id.btnSubmit);
            assertEquals(b[2], ShadowToast.getTextOfLatestToast());
            field.setText(good);
        }
        // With every text field valid, the check moves on to the pictures, none of which is chosen
        // here. Submit stops at the shop image, and the server's aepsAgent stays null, so nothing
        // was sent.
        click(board, R.id.btnSubmit);
        assertEquals("Select Shop Image", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data().getAsJsonArray("members").get(1).getAsJsonObject().get("aepsAgent").isJsonNull());
    }

    @Test
    public void balanceEnquiryShowsBalanceReceipt() {
        // Bank position 1 with type 1, balance enquiry, so no amount is given.
        AEPSActivity aeps = transaction(1, 1, LAKSHMI, null);
        AEPSReceiptActivity receipt = next(aeps, AEPSReceiptActivity.class);
        assertTrue(screenText(receipt).contains("Balance: 7450.00"));
        // The AEPS screen finishes once the receipt opens, so going back does not return to the
        // filled form.
        assertTrue(aeps.isFinishing());
    }

    @Test
    public void miniStatementShowsLastRowsAndClosingBalance() {
        AEPSActivity aeps = transaction(1, 2, LAKSHMI, null);
        String text = screenText(next(aeps, MiniStatementActivity.class));
        // Each row reads as a short code, Dr or Cr and the ₹ amount, with the narration on a new
        // line. The closing balance shows one decimal, 7450.0, unlike the receipt's 7450.00.
        assertTrue(text.contains("09/12  Dr  ₹350.00\nUPI GROCERY"));
        assertTrue(text.contains("02/12  Cr  ₹5000.00\nNEFT SALARY"));
        assertTrue(text.contains("Closing Balance: ₹7450.0"));
    }

    @Test
    public void cashWithdrawalDebitsCustomerCreditsAgentAndIsRecorded() {
        // Type 3 for 500 takes the customer from 7450.00 to 6950.00. The agent's AEPS wallet goes
        // from 2500.00, the figure the refusal test keeps, to 3000.00.
        AEPSActivity aeps = transaction(1, 3, LAKSHMI, "500");
        AEPSCashWithdrawalActivity receipt = next(aeps, AEPSCashWithdrawalActivity.class);
        assertTrue(screenText(receipt).contains("Message: Cash withdrawal of 500.00 successful"));
        assertTrue(screenText(receipt).contains("Balance: 6950.00"));
        assertEquals(3000.00, server.aepsWallet("9000000101"), 0.001);
        // The first stored AEPS transaction must record type CW and the withdrawn amount.
        JsonObject txn = server.data().getAsJsonArray("aepsTxns").get(0).getAsJsonObject();
        assertEquals("CW", txn.get("aepstype").getAsString());
        assertEquals(500.0, txn.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void refusedTransactionShowsServerMessageInAlert() {
        // That Aadhaar's account is at bank 1, so an enquiry at bank 2 is refused, and the
        // server's message appears in an Alert.
        AEPSActivity aeps = transaction(2, 1, LAKSHMI, null);
        waitFor(() -> dialogText().contains("No account linked to this Aadhaar at Sample Co-op Bank"));
        assertTrue(dialogText().contains("Alert"));
        ok();
        // A 500 withdrawal against the 350.00 account fails. The agent wallet stays at 2500.00,
        // and the AEPS screen stays open for another try.
        scan(aeps, 2, 3, MOHAN, "500");
        driver(aeps, true);
        waitFor(() -> dialogText().contains("Insufficient balance in the customer's account"));
        assertEquals(2500.00, server.aepsWallet("9000000101"), 0.001);
        assertTrue(!aeps.isFinishing());
    }

    @Test
    public void serverErrorShowsAlertInsteadOfClosingTheApp() {
        installDriver();
        AEPSActivity aeps = aeps("9000000101", "asha@101");
        server.data().add("banks", JsonNull.INSTANCE); // the server now fails (HTTP 500, no body) on its bank table
        // Mini statement (2) and cash withdrawal (3) both meet the failure. Each must show
        // Response Not available and be dismissed before the next scan, or the next dialog check
        // would match the old dialog.
        for (int type : new int[]{2, 3}) {
            scan(aeps, 1, type, LAKSHMI, "500");
            driver(aeps, true);
            waitFor(() -> dialogText().contains("Response Not available"));
            ok();
        }
        // With the failure still in place, a fresh AEPS screen waits out every call and callback
        // through answered() and must not have finished.
        AEPSActivity again = start(AEPSActivity.class, null);
        answered();
        assertFalse(again.isFinishing());
    }

    @Test
    public void scanNeedsFormDriverAndConnectedDevice() {
        AEPSActivity aeps = aeps("9000000101", "asha@101");
        // An 11-digit Aadhaar puts an error on the field and stops Scan before any driver request.
        scan(aeps, 1, 1, "56789012345", null);
        assertEquals("Enter Valid Aadhar Number", ((TextView) aeps.findViewById(R.id.edtAdharNumber)).getError().toString());
        // With a valid Aadhaar, 50 is refused as a cash amount, while the withdrawal tests pass
        // 500.
        scan(aeps, 1, 3, LAKSHMI, "50");
        assertEquals("Enter Valid Amount", ((TextView) aeps.findViewById(R.id.edtAmount)).getError().toString());

        // No driver is installed yet, so Scan shows Driver Not Found, and confirming it opens the
        // market listing for the driver package.
        scan(aeps, 1, 1, LAKSHMI, null);
        assertTrue(dialogText().contains("Driver Not Found...!"));
        ok();
        Intent store = shadowOf(aeps).getNextStartedActivity();
        assertEquals("market://details?id=com.mantra.rdservice", store.getDataString());

        // With the driver installed but not connected, the capture answer reports no device and
        // the app shows its message. No AEPS transaction reaches the server, so aepsTxns is never
        // created.
        installDriver();
        scan(aeps, 1, 1, LAKSHMI, null);
        driver(aeps, false);
        assertTrue(dialogText().contains("Device not connected properly"));
        assertTrue(!server.data().has("aepsTxns"));
    }
}
