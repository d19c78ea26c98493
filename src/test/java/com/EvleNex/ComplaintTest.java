/*
 * Files complaints through the dispute screen and reads them back from the server object and the
 * dispute history. drawer() fires a navigation item and returns the activity it started.
 * pickSubject() waits for the subject list and selects position 1, and submit() types a
 * description and presses submit. StatementsTest.recharge creates the transaction each test
 * complains about. The last test holds the server's lock so requests stay unanswered while screens
 * are torn down, then lets them finish.
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.activity.HistoryActivity;
import com.EvleNex.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Complaints from the drawer and from a statement row, and the dispute history that lists them. */
public class ComplaintTest extends AppTest {

    HistoryActivity drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(main, HistoryActivity.class);
    }

    /** Waits for the subjects, then picks the first real one. */
    void pickSubject(HistoryActivity a) {
        Spinner subject = a.findViewById(R.id.sp_Subject);
        waitFor(() -> subject.getAdapter() != null);
        // Position 0 is not a real subject. Idling delivers the selection listener before anything
        // is typed.
        subject.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void submit(HistoryActivity a, String description) {
        type(a, R.id.edtDescription, description);
        click(a, R.id.btnSubmit);
    }

    @Test
    public void complaintFromTheDrawerSendsTheTypedTransactionAndShowsInDisputeHistory() throws Exception {
        MainActivity main = login("9000000101", "asha@101");
        // The recharge yields a real transaction ID for the complaint to name.
        String txn = StatementsTest.recharge(server);
        HistoryActivity a = drawer(main, R.id.nav_DisputSattelment);
        assertEquals("Complaint", a.getTitle().toString());
        pickSubject(a);
        type(a, R.id.edtTxnID, txn);
        submit(a, "Recharge not credited to the number");
        waitFor(() -> dialogText().contains("registered"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the registered dialog closes the complaint screen.
        assertTrue(a.isFinishing());

        HistoryActivity h = drawer(main, R.id.nav_DisputSattelmentHistory);
        RecyclerView list = h.findViewById(R.id.rcycler_transaHist);
        // The history loads asynchronously, so the wait needs both an adapter and a laid-out row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        String row = texts(list.getChildAt(0));
        // The new complaint must show as pending, with its transaction ID and the chosen subject's
        // text.
        assertTrue(row, row.contains("TXNID : " + txn) && row.contains("Pending") && row.contains("Recharge not received"));
        TextView success = h.findViewById(R.id.txtAvailBalace);
        waitFor(() -> success.getText().toString().equals(h.getString(R.string.rs) + "149.00"));
        // A search that matches nothing must empty the list rather than keep the old rows.
        StatementsTest.searchWithoutRows(this, h);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void complaintFromAStatementRowCarriesItsTransactionAndProduct() throws Exception {
        MainActivity main = login("9000000101", "asha@101");
        String txn = StatementsTest.recharge(server);
        HistoryActivity statement = drawer(main, R.id.nav_RechargeHisty);
        RecyclerView list = statement.findViewById(R.id.rcycler_transaHist);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The row's complaint link opens the complaint screen with that row's transaction, so no
        // ID is typed here.
        list.getChildAt(0).findViewById(R.id.txtComplaint).performClick();
        HistoryActivity a = next(statement, HistoryActivity.class);
        pickSubject(a);
        submit(a, "Wrong operator");
        waitFor(() -> dialogText().contains("registered"));
        JsonObject complaint = server.data().getAsJsonArray("complaints").get(0).getAsJsonObject();
        // The stored record keeps the row's transaction ID and product.
        assertEquals(txn, complaint.get("transaction_id").getAsString());
        assertEquals("recharge", complaint.get("product").getAsString());
    }

    @Test
    public void complaintNeedsASubjectADescriptionAndAKnownTransaction() {
        HistoryActivity a = drawer(login("9000000101", "asha@101"), R.id.nav_DisputSattelment);
        // With the subjects loaded but none picked, the subject check fires first.
        waitFor(() -> ((Spinner) a.findViewById(R.id.sp_Subject)).getAdapter() != null);
        submit(a, "No subject chosen");
        assertEquals("Select Subject", ShadowToast.getTextOfLatestToast());
        pickSubject(a);
        // A description of only spaces counts as empty.
        submit(a, "  ");
        assertEquals("Enter Description", ((TextView) a.findViewById(R.id.edtDescription)).getError().toString());
        type(a, R.id.edtTxnID, "RC999999");
        submit(a, "Unknown transaction");
        waitFor(() -> dialogText().contains("No transaction RC999999 found"));
        // An unknown transaction ends in a message, and the server never creates a complaints
        // array.
        assertFalse(server.data().has("complaints"));
    }

    /** The complaint screen from the drawer, not yet built. */
    ActivityController<HistoryActivity> complaint(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_DisputSattelment, 0);
        // Built from the intent the menu action started but not yet set up, so the test can drive
        // its lifecycle step by step.
        return Robolectric.buildActivity(HistoryActivity.class, started(main, HistoryActivity.class));
    }

    @Test
    public void complaintScreenLeftWhileItsRequestsArePending() throws Exception {
        MainActivity main = login("9000000101", "asha@101");
        String txn = StatementsTest.recharge(server);
        ActivityController<HistoryActivity> c = complaint(main);
        synchronized (server) { // the stand-in answers no call until the screen is gone
            // The screen is created and destroyed while its subject request is held back.
            // answered() then lets the late reply arrive after destroy.
            c.setup().pause().stop().destroy();
        }
        answered();
        c = complaint(main).setup();
        pickSubject(c.get());
        type(c.get(), R.id.edtTxnID, txn);
        synchronized (server) {
            submit(c.get(), "Left before the answer");
            // Leaving right after submit must not lose the request: once answered, exactly one
            // complaint is stored.
            c.pause().stop().destroy();
        }
        answered();
        assertEquals(1, server.data().getAsJsonArray("complaints").size());
    }
}
