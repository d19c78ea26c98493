/*
 * Robolectric tests of the Micro ATM screens. They cover the service check that sends unregistered
 * agents to onboarding, agent onboarding, requests that fail before they are sent, and cash
 * withdrawal, balance enquiry and history through the Fingpay SDK's login and history screens.
 * Each test logs in and opens the Mini ATM tile through matm. A transaction test fills the form
 * through initiate, which captures the intent the app starts for MicroAtmLoginScreen; sdk then
 * runs that screen with the captured intent and hands its result back to the main activity. The
 * tests both edit and check the "members" and "matmTxns" arrays in server.data().
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import com.EvleNex.MicroATM.MATMMainActivity;
import com.EvleNex.MicroATM.MATMReceiptActivity;
import com.EvleNex.MicroATM.MatmOnBoardActivity;
import com.EvleNex.controller.AppController;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.fingpay.microatmsdk.HistoryScreen;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class MicroAtmTest extends AppTest {

    private MATMMainActivity matm(String mobile, String password) {
        // The splash screen has asked for it before (StartTest); this screen asks again only without it.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // The permission is granted before login and the tile tap, so the Mini ATM screen finds it
        // already held when it starts.
        return tile(login(mobile, password), "Mini ATM", MATMMainActivity.class);
    }

    /** Fills the form, taps the transaction button and waits until the SDK screen is asked for. */
    private ShadowActivity.IntentForResult initiate(MATMMainActivity matm, int type, String amount) {
        ((android.widget.RadioButton) matm.findViewById(type)).setChecked(true);
        // The customer mobile and the remarks are fixed values for every transaction. Balance
        // enquiry passes an empty amount.
        type(matm, R.id.et_mobile, "9812345678");
        type(matm, R.id.et_amount, amount);
        type(matm, R.id.et_remarks, "counter 2");
        click(matm, R.id.btn_fingpay);
        // This is a one-element array because a lambda can only capture effectively final locals,
        // so the SDK request found inside waitFor is stored in its slot.
        ShadowActivity.IntentForResult[] sdk = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // This drains every intent started for a result since the last poll and keeps only the
            // one aimed at MicroAtmLoginScreen. Any other intent is discarded.
            while ((next = shadowOf(matm).getNextStartedActivityForResult()) != null) {
                if (MicroAtmLoginScreen.class.getName().equals(next.intent.getComponent().getClassName())) sdk[0] = next;
            }
            // Waiting also ends when an "Alert" dialog shows instead, as when the agent is
            // refused. In that case sdk[0] stays null and the method returns null.
            return sdk[0] != null || dialogText().contains("Alert");
        });
        return sdk[0];
    }

    /** Runs the SDK stand-in with the app's request and hands its answer back. */
    private void sdk(MATMMainActivity matm, ShadowActivity.IntentForResult request) {
        // setup() takes the screen through create, start and resume, so it has set its result code
        // and intent before they are read.
        MicroAtmLoginScreen screen = Robolectric.buildActivity(MicroAtmLoginScreen.class, request.intent).setup().get();
        // The original request intent is passed back so that the activity's onActivityResult
        // receives the request it made.
        shadowOf(matm).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private JsonObject lastTxn() {
        // The last element is the transaction recorded by the most recent initiate. An empty array
        // makes get(-1) throw.
        com.google.gson.JsonArray txns = server.data().getAsJsonArray("matmTxns");
        return txns.get(txns.size() - 1).getAsJsonObject();
    }

    @Test
    public void serviceCheckSendsUnregisteredAgentToOnboardingAndKeepsRegisteredOne() {
        MATMMainActivity unregistered = matm("9000000102", "ravi@102");
        // Member 9000000102 has no matmAgent, so the service check opens onboarding and finishes
        // the Mini ATM screen.
        MatmOnBoardActivity board = next(unregistered, MatmOnBoardActivity.class);
        assertTrue(unregistered.isFinishing());
        assertEquals(5, ((Spinner) board.findViewById(R.id.sp_Bank)).getAdapter().getCount());

        // Giving member index 1 an empty matmAgent object is enough for the next service check to
        // treat it as registered.
        server.data().getAsJsonArray("members").get(1).getAsJsonObject().add("matmAgent", new JsonObject());
        MATMMainActivity registered = start(MATMMainActivity.class, null);
        waitFor(() -> "Micro ATM service is active".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!registered.isFinishing());
    }

    @Test
    public void onboardingChecksAadhaarAndRegistersAgent() throws IOException {
        MatmOnBoardActivity board = next(matm("9000000102", "ravi@102"), MatmOnBoardActivity.class);
        // Aadhaar 345678901239 is filled in first and fails the app's check. 345678901238, typed
        // later, passes it.
        AepsTest.fillOnboarding(board, "345678901239");
        ((Spinner) board.findViewById(R.id.sp_Bank)).setSelection(1);
        // Idling delivers the bank spinner's selection callback before the photos are added.
        shadowOf(Looper.getMainLooper()).idle();
        AepsTest.pictures(board);
        click(board, R.id.btnSubmit);
        assertEquals("Aadhar Number Not valid", ShadowToast.getTextOfLatestToast());
        // The device serial is checked after the Aadhaar number, so clearing it now shows the
        // second message.
        type(board, R.id.edt_devicesrno, "");
        click(board, R.id.btnSubmit);
        assertEquals("Enter Valid DeviceNo", ShadowToast.getTextOfLatestToast());

        type(board, R.id.edt_devicesrno, "MATM000102");
        type(board, R.id.edt_AdharNumber, "345678901238");
        click(board, R.id.btnSubmit);
        waitFor(() -> dialogText().contains("Micro ATM agent registration complete"));
        // button1 is the dialog's positive button. The idle that follows runs the finish it posts.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(board.isFinishing());
        JsonObject agent = server.data().getAsJsonArray("members").get(1).getAsJsonObject().getAsJsonObject("matmAgent");
        assertEquals("MATM000102", agent.get("devicesrno").getAsString());
        assertEquals("2", agent.get("state").getAsString());
    }

    @Test
    public void requestThatCannotBeBuiltClosesWaitDialogAndSaysWhy() throws IOException {
        // With an empty states array the onboarding submit fails before anything is sent.
        server.data().add("states", new JsonArray());
        MatmOnBoardActivity board = next(matm("9000000102", "ravi@102"), MatmOnBoardActivity.class);
        AepsTest.fillOnboarding(board, "345678901238");
        AepsTest.pictures(board);
        // This is the toast baseline: each failure below must add exactly one toast and leave the
        // wait dialog closed.
        int toasts = ShadowToast.shownToastCount();
        click(board, R.id.btnSubmit);
        assertFalse(board.progressDialog.isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        GetOTPResponseBean.UserBean session = AppController.loginRespones;
        AppController.loginRespones = null; // no login session
        try {
            MATMMainActivity matm = start(MATMMainActivity.class, null);
            // With no login session the screen's own start-up check fails as well. That makes the
            // second toast.
            assertFalse(matm.progressDialog.isShowing());
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
            ((android.widget.RadioButton) matm.findViewById(R.id.rb_be)).setChecked(true);
            type(matm, R.id.et_mobile, "9812345678");
            type(matm, R.id.et_remarks, "counter 2");
            click(matm, R.id.btn_fingpay);
            assertFalse(matm.progressDialog.isShowing());
            assertEquals(toasts + 3, ShadowToast.shownToastCount());
        } finally {
            // Restoring the session keeps later tests in the same JVM logged in.
            AppController.loginRespones = session;
        }
    }

    @Test
    public void cashWithdrawalRunsSdkAndShowsReceipt() {
        MATMMainActivity matm = matm("9000000103", "meera@103");
        ShadowActivity.IntentForResult request = initiate(matm, R.id.rb_cw, "500");
        JsonObject txn = lastTxn();
        // A withdrawal is recorded with aepstype "credit", and its txnid is the TXN_ID handed to
        // the SDK.
        assertEquals("credit", txn.get("aepstype").getAsString());
        assertEquals(txn.get("txnid").getAsString(), request.intent.getStringExtra("TXN_ID"));
        assertEquals("FPAG0103", request.intent.getStringExtra("MERCHANT_USERID"));
        sdk(matm, request);
        String receipt = screenText(next(matm, MATMReceiptActivity.class));
        assertTrue(receipt.contains("Message: Cash withdrawal successful"));
        // The receipt shows the amount as a double, so "500" becomes "500.0".
        assertTrue(receipt.contains("TransAmount: 500.0"));
        assertTrue(receipt.contains("TXNID: " + txn.get("txnid").getAsString()));
    }

    @Test
    public void balanceEnquiryCancelAndRefusedInitiate() {
        MATMMainActivity matm = matm("9000000103", "meera@103");
        ShadowActivity.IntentForResult request = initiate(matm, R.id.rb_be, "");
        assertEquals("enquiry", lastTxn().get("aepstype").getAsString());
        // The SDK intent carries TYPE 4 for a balance enquiry.
        assertEquals(4, request.intent.getIntExtra("TYPE", 0));
        // A cancelled result with no data intent produces the "cancelled" toast.
        shadowOf(matm).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast());

        // Setting member index 2's matmAgent to JSON null makes the next initiate end on the
        // alert, so initiate returns null.
        server.data().getAsJsonArray("members").get(2).getAsJsonObject().add("matmAgent", JsonNull.INSTANCE);
        assertEquals(null, initiate(matm, R.id.rb_cw, "500"));
        assertTrue(dialogText().contains("Register as a Micro ATM agent first"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(matm.isFinishing());
    }

    @Test
    public void historyOpensSdkHistoryForTypedMerchant() {
        MATMMainActivity matm = matm("9000000103", "meera@103");
        ShadowActivity.IntentForResult request = initiate(matm, R.id.rb_be, "");
        // The SDK round trip runs first, so the enquiry exists when the history screen lists it.
        sdk(matm, request);
        type(matm, R.id.et_merch_id, "FPAG0103");
        // The merchant PIN is the MERCHANT_PASSWORD the app put into the SDK request.
        type(matm, R.id.et_merch_pin, request.intent.getStringExtra("MERCHANT_PASSWORD"));
        click(matm, R.id.btn_history);
        String shown = screenText(next(matm, HistoryScreen.class));
        assertTrue(shown.contains("Merchant: FPAG0103"));
        // A history row shows the transaction id, two spaces, then the type.
        assertTrue(shown.contains(request.intent.getStringExtra("TXN_ID") + "  Balance Enquiry"));
    }
}
