/*
 * Drives the electricity bill screen end to end against the server object. electricity() opens the
 * tile and waits until the first provider's parameter row has settled, provider() switches
 * providers with the same wait, and fetch() fills the row and waits for the fetched amount. Each
 * test starts from electricity(), then fetches, pays or checks input, and reads the wallets and
 * statement histories the server keeps. row() and amount() read views that exist only after a
 * provider has been picked, so they come after electricity().
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvleNex.activity.RechargeActivity;
import com.EvleNex.fragment.BBPSFragment;
import com.EvleNex.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BillPaymentTest extends AppTest {

    /** Opens the Electricity tile and picks Metro Power Distribution. */
    private RechargeActivity electricity() {
        RechargeActivity r = tile(login("9000000101", "asha@101"), "Electricity", RechargeActivity.class);
        assertEquals("Electricity Bill Payment", r.getTitle().toString());
        BBPSFragment bbps = (BBPSFragment) r.getSupportFragmentManager().findFragmentById(R.id.container_recharge);
        // Once the providers are in, the spinner asks for the placeholder's details: wait for that answer first.
        android.widget.Spinner operators = r.findViewById(R.id.sp_operator);
        // More than one entry means providers have arrived beside the placeholder at position 0.
        // Idling then delivers the spinner's selection callback, whose detail request shows the
        // progress dialog that the next wait outlasts.
        waitFor(() -> operators.getAdapter() != null && operators.getAdapter().getCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !bbps.progressDialog.isShowing());
        provider(r, 1);
        // Position 1 is a provider with bill fetch: the fetch link shows, and the amount stays
        // locked until a bill fills it.
        assertTrue(r.findViewById(R.id.txtBillFetch).isShown());
        assertFalse(r.findViewById(R.id.edt_amt).isEnabled());
        return r;
    }

    /** Picks the provider at this position and waits for its parameter row. */
    private void provider(RechargeActivity r, int position) {
        BBPSFragment bbps = (BBPSFragment) r.getSupportFragmentManager().findFragmentById(R.id.container_recharge);
        RechargeTest.select(this, r, R.id.sp_operator, position);
        // The pick may ask for the provider's details more than once, each answer rebuilding the
        // row: wait until the row has stayed the same for a while.
        LinearLayout params = r.findViewById(R.id.ll_params);
        // One-element arrays let the lambda keep state between polls, since it may capture only
        // effectively final locals.
        View[] seen = {null};
        long[] since = {0};
        waitFor(() -> {
            // Zero or several children count as no row, so a half-rebuilt layout never ends the
            // wait.
            View now = params.getChildCount() == 1 ? params.getChildAt(0) : null;
            // A new child view restarts the clock, so the wait ends only once one row has lasted
            // over 1000 ms with no progress dialog.
            if (now != seen[0]) {
                seen[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return now != null && !bbps.progressDialog.isShowing() && System.currentTimeMillis() - since[0] > 1000;
        });
    }

    private EditText row(RechargeActivity r) {
        // The row is looked up on every call because each provider answer rebuilds it, so a kept
        // reference could point at a detached view.
        return ((LinearLayout) r.findViewById(R.id.ll_params)).getChildAt(0).findViewById(R.id.ed_number);
    }

    private TextView amount(RechargeActivity r) {
        return r.findViewById(R.id.edt_amt);
    }

    private void fetch(RechargeActivity r, String consumer) {
        row(r).setText(consumer);
        click(r, R.id.txtBillFetch);
        // This returns once the server's bill lands in the locked amount field; a lookup that
        // fills nothing keeps it waiting.
        waitFor(() -> amount(r).getText().length() > 0);
    }

    @Test
    public void billFetchedAndPaid() {
        RechargeActivity r = electricity();
        fetch(r, "1002003");
        assertEquals("845.50", amount(r).getText().toString());
        type(r, R.id.edt_PIN, "1234");
        click(r, R.id.fb_submit);
        waitFor(() -> dialogText().contains("paid to Metro Power Distribution for 1002003"));
        assertTrue(dialogText().startsWith("Status"));
        // The wallet drops from 10000 by the fetched 845.50 to 9154.5.
        assertEquals(9154.5, server.wallet("9000000101"), 0.001);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.isFinishing());
        // The payment must appear in both statement lists, each row found by its leading text.
        assertTrue(RechargeTest.history(this, Constants.bbpsPayoutStatement, "Number - 1002003\n").contains("Operator - Metro Power Distribution"));
        assertTrue(RechargeTest.history(this, 104, "Metro Power Distribution 1002003\n").contains("Debited to\n845.50"));
    }

    @Test
    public void rowChecksAndUnknownCustomer() {
        RechargeActivity r = electricity();
        EditText consumer = row(r);
        // The checks come in order: empty, then under the six-character minimum (12345 has five),
        // then invalid characters. Only a well-formed number reaches the server.
        click(r, R.id.txtBillFetch);
        assertEquals("Enter Consumer Number", ShadowToast.getTextOfLatestToast());
        consumer.setText("12345");
        click(r, R.id.txtBillFetch);
        assertEquals("Enter minimum value 6", consumer.getError().toString());
        consumer.setText("12AB34");
        click(r, R.id.txtBillFetch);
        assertEquals("Enter valid Consumer Number", consumer.getError().toString());
        consumer.setText("999999");
        click(r, R.id.txtBillFetch);
        waitFor(() -> screenText(r).contains("No customer 999999 at Metro Power Distribution"));
        assertEquals("", amount(r).getText().toString());
    }

    @Test
    public void providerWithoutFetchAfterAFetchedBill() {
        RechargeActivity r = electricity();
        fetch(r, "1002003");
        // Switching after a fetch must drop the fetched state: the provider at position 2 has no
        // fetch link and an editable amount.
        provider(r, 2);
        assertFalse(r.findViewById(R.id.txtBillFetch).isShown());
        assertTrue(amount(r).isEnabled());
        // The row is read again because the provider switch rebuilt it.
        row(r).setText("RS12345");
        type(r, R.id.edt_amt, "300");
        type(r, R.id.edt_PIN, "1234");
        click(r, R.id.fb_submit);
        waitFor(() -> dialogText().contains("Bill of 300.00 paid to Rural Electric Board for RS12345"));
    }

    @Test
    public void emptyLengthsAreNoLimitAndWrongPinTakesNothing() {
        // Blanking min and max in the server data before the screen loads means the seven-digit
        // number must pass with no length limit.
        com.google.gson.JsonObject consumer = server.data().getAsJsonObject("providers").getAsJsonArray("electricity")
                .get(0).getAsJsonObject().getAsJsonArray("params").get(0).getAsJsonObject();
        consumer.addProperty("min", "");
        consumer.addProperty("max", "");
        RechargeActivity r = electricity();
        fetch(r, "1002003");
        type(r, R.id.edt_PIN, "9999");
        click(r, R.id.fb_submit);
        waitFor(() -> "Invalid TPIN".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong PIN leaves the wallet at 10000 and the screen open.
        assertEquals(10000.0, server.wallet("9000000101"), 0.001);
        assertFalse(r.isFinishing());
    }
}
