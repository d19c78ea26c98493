package com.EvleNex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.EvleNex.activity.LoginActivity;
import com.EvleNex.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app in its host (Robolectric) against a running server stand-in named by
 * -Devlenex.baseUrl, as a user would: the launcher's splash, the phone-state permission granted,
 * then the screen it leads to. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) next = intent;
        }
        System.out.println("Splash shows: " + AppTest.texts(splash.getWindow().getDecorView()).trim());
        if (next == null) {
            System.out.println("The splash went nowhere (is the server stand-in running at " + System.getProperty("evlenex.baseUrl") + "?)");
            return;
        }
        System.out.println("Splash leads to: " + next.getComponent().getShortClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        System.out.println("Login screen shows: " + AppTest.texts(login.getWindow().getDecorView()).trim().replace('\n', '|'));
    }
}
