package com.EvleNex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Starts a fresh server stand-in per test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("evlenex.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        localImages();
    }

    /**
     * Gives the app a Picasso that fetches pictures only from this machine: a picture on a host the
     * code names fails to load (and shows its placeholder) without any call leaving the machine.
     */
    private void localImages() {
        OkHttp3Downloader local = new OkHttp3Downloader(new OkHttpClient());
        Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new Downloader() {
            @Override
            public okhttp3.Response load(okhttp3.Request request) throws IOException {
                String host = request.url().host();
                if (!host.equals("127.0.0.1")) throw new IOException("not this machine: " + host);
                return local.load(request);
            }

            @Override
            public void shutdown() {
            }
        }).build());
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        java.lang.reflect.Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    /**
     * Logs in through the app's own screens (mobile and password, then the OTP the stand-in sent)
     * and returns the home screen it opens.
     */
    protected com.EvleNex.activity.MainActivity login(String mobile, String password) {
        com.EvleNex.activity.LoginActivity login = start(com.EvleNex.activity.LoginActivity.class, null);
        type(login, R.id.edt_loginID, mobile);
        type(login, R.id.edt_loginPssword, password);
        click(login, R.id.fb_VerifyLoginID);
        waitFor(() -> login.findViewById(R.id.fb_Password) != null || shadowOf(login).peekNextStartedActivity() != null);
        if (login.findViewById(R.id.fb_Password) != null) {
            type(login, R.id.edt_Password, server.lastOtp(mobile));
            click(login, R.id.fb_Password);
        }
        return next(login, com.EvleNex.activity.MainActivity.class);
    }

    /** Runs the main looper (moving its clock) until the condition holds: network answers come back there. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until every call the app made has been answered and its callback has run. */
    protected void answered() {
        okhttp3.Dispatcher calls = ((OkHttpClient) com.EvleNex.web_service.RetrofitBuilder.getRetrofitInstance().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the given activity starts one of the type (others it started are passed over) and returns its intent. */
    protected Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next activity of the type that the given one starts, built and shown. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every TextView in a shown dialog, joined. */
    protected String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The first shown TextView (of the id, or any when 0) whose text starts with the given text, or null. */
    protected static TextView find(View v, int id, String text) {
        if (v instanceof TextView && v.isShown() && (id == 0 || v.getId() == id) && ((TextView) v).getText().toString().startsWith(text)) return (TextView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) v).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the home screen's service tile of that name. */
    protected void tapTile(com.EvleNex.activity.MainActivity main, String name) {
        waitFor(() -> find(main.getWindow().getDecorView(), R.id.txtName, name) != null);
        View tile = find(main.getWindow().getDecorView(), R.id.txtName, name);
        while (!(tile.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) tile = (View) tile.getParent();
        tile.performClick();
    }

    /** Taps the home screen's service tile of that name and shows the screen it opens. */
    protected <T extends Activity> T tile(com.EvleNex.activity.MainActivity main, String name, Class<T> type) {
        tapTile(main, name);
        return next(main, type);
    }

    protected String screenText(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(texts(group.getChildAt(i)));
        }
        return out.toString();
    }
}
