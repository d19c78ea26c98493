/*
 * Checks the app's start: the splash asks for the phone-state permission, loads settings from the
 * test server, and then moves to login, asks for an update, or shows the server's message.
 * `launchAndGrant` grants the permission by calling the callback directly, because the test host
 * does not deliver permission answers. Each test that changes `mobileSetting` does so before the
 * splash starts.
 */
package com.EvleNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.EvleNex.activity.LoginActivity;
import com.EvleNex.activity.SplashActivity;
import com.EvleNex.controller.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    private SplashActivity launchAndGrant() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Reads what the splash actually requested and asserts it is only phone state, then
        // answers grant for exactly those permissions.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(android.Manifest.permission.READ_PHONE_STATE, asked[0]);
        splash.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        return splash;
    }

    @Test
    public void splashShowsCopyrightAndLeadsToLogin() {
        SplashActivity splash = launchAndGrant();
        TextView copyright = splash.findViewById(R.id.txt_copyRight);
        started(splash, LoginActivity.class);
        assertTrue(copyright.getText().toString().contains("Demo Pay Services"));
        // Loading the settings also stores the reseller number RS1001 in the app's shared
        // controller.
        assertEquals("RS1001", AppController.resellerMsrNo);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerForcedVersionAsksToUpdateAndNotNowCloses() {
        server.data().getAsJsonObject("mobileSetting").addProperty("versionName", "2.5");
        server.data().getAsJsonObject("mobileSetting").addProperty("isForceUpdate", "True");
        SplashActivity splash = launchAndGrant();
        waitFor(() -> dialogText().contains("Update Available"));
        // button2 is the dialog's negative button. Pressing it must finish the splash instead of
        // going on.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Runs four seconds of delayed main-looper work, discards at most one queued start, and
        // then requires that nothing else was started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        shadowOf(splash).getNextStartedActivity();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedSettingShowsServerMessage() {
        server.data().getAsJsonObject("mobileSetting").addProperty("maintenanceMessage", "Down for maintenance");
        launchAndGrant();
        waitFor(() -> dialogText().contains("Down for maintenance"));
    }

    @Test
    public void loginScreenShowsWithoutStoredLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.edt_loginID).isShown());
    }
}
