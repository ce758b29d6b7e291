/*
 * Base for the app's Robolectric tests. Each test class starts a LoanServer on a free localhost
 * port and points the app at it through a system property, and before each test static caches are
 * cleared by reflection. The helpers drive the main looper until asynchronous work lands, click
 * views, read visible texts and call the backend directly over HTTP to prepare member state.
 */
package com.syrirel.loan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrirel.loan.common.utils.PreferenceUtil;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.server.LoanServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, started on a free localhost port
 * for each test class with the base-URL setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Shared by all tests of one class; replaced for each class by startServer or useServer.
     */
    protected static LoanServer server;

    @BeforeClass
    public static void startServer() {
        useServer(new LoanServer());
    }

    /** Starts that backend on a free port and points the app's base-URL setting at it. */
    protected static void useServer(LoanServer backend) {
        server = backend;
        // Port 0 asks for any free port, so baseUrl must be read after start.
        server.start(0);
        System.setProperty("loan.base_url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test gets a new application; the static caches the app keeps across screens must not
     * carry the previous test's state into it.
     */
    @Before
    public void resetAppStatics() throws Exception {
        setStatic(PreferenceUtil.class, "ds_pref", null);
        setStatic(PreferenceUtil.class, "editor", null);
        // Nulling EventBus.defaultInstance makes getDefault build a new bus, so subscribers left
        // over from the previous test receive nothing.
        setStatic(EventBus.class, "defaultInstance", null);
        GlobalToken.setNewVersion(false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that exact class; a renamed field fails
        // the test with NoSuchFieldException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper until the condition holds (network answers come from io threads, the
     * phone check polls every 5 s).
     */
    protected static void idleUntil(String what, BooleanSupplier done) {
        // A deadline of 30 s leaves room for several 5 s polling rounds.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The looper is idled before each check, so a condition already met after one pass
            // returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A 10 ms pause lets io threads finish and post their results to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Clicks and lets the click's work (and ButterKnife's debounce reset) run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view, in layout order. */
    protected static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the list holds only readable strings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Calls the backend directly, as another device of the same member would: used to set up
     * state that is not the screen under test. Fields come in name, value pairs.
     */
    protected static JsonObject backend(String path, String token, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Fields must come in pairs, since an odd count reads past the end of the array; for
        // (phone, x, code, y) the body is phone=x&code=y with the values URL-encoded.
        for (int i = 0; i < fields.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // getInputStream throws on an HTTP error status, so a failing backend call fails the test.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
        }
        // The answer must be a JSON object, or getAsJsonObject throws.
        JsonObject json = new JsonParser().parse(answer.toString("UTF-8")).getAsJsonObject();
        String newToken = connection.getHeaderField("token");
        if (newToken != null) {
            // A token header from the backend is copied into the JSON, so callers read it like a
            // body field.
            json.addProperty("token", newToken);
        }
        return json;
    }

    /** Registers (or logs in) a member on the backend and returns its token. */
    protected static String backendLogin(String phone) throws Exception {
        // Sending the SMS first makes the backend hold a code that lastCode can read.
        backend("sms/send", null, "phone", phone);
        return backend("member/register", null, "phone", phone, "code", server.lastCode(phone))
                .get("token").getAsString();
    }
}
