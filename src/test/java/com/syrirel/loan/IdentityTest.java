/*
 * Covers identity verification started from the my tab: the face check leading to the sesame page,
 * and the sesame result being accepted or refused. The static helpers are shared by other tests.
 * loggedIn sets the token, the login flag and the phone the way the app keeps them. zmUid fetches
 * the sesame page and pulls the uid its authorize button passes to getZMCertSuccess.
 * backendIdentity does both steps on the backend only, so a test can start past the face check.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.modules.MainActivity;
import com.syrirel.loan.modules.my.activity.ZMAuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Identity verification from the my tab through the face check to the sesame score. */
public class IdentityTest extends AppTestCase {

    /** Logs the app in as a new member of the backend and returns its token. */
    static String loggedIn(String phone) throws Exception {
        String token = backendLogin(phone);
        // The app's requests read the token from GlobalToken, and its screens read the login state
        // from preferences, so both are set.
        GlobalToken.updateToken(token);
        PreDataUtils.setLogin(RuntimeEnvironment.getApplication(), true);
        PreDataUtils.setUsers(RuntimeEnvironment.getApplication(), phone);
        return token;
    }

    /** The uid the sesame page's authorize button hands to the app. */
    static String zmUid(String url) throws Exception {
        // The "\\A" delimiter makes next() return the whole stream as one token.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The uid is the word characters quoted in the first getZMCertSuccess call on the page.
        // The assert fails at once if the page has none.
        Matcher m = Pattern.compile("getZMCertSuccess\\('(\\w+)'\\)").matcher(page);
        assertTrue(m.find());
        return m.group(1);
    }

    /** Identity and sesame verified on the backend. */
    static void backendIdentity(String token) throws Exception {
        // Type 1 starts the check and returns a ticketId and a token, which type 2 needs to
        // complete it. Then the sesame URL is fetched, and its page's uid is reported as a
        // success.
        JsonObject data = backend("auth/identity", token, "authType", "1").getAsJsonObject("data");
        backend("auth/identity", token, "authType", "2", "ticketId", data.get("ticketId").getAsString(),
                "token", data.get("token").getAsString());
        String url = backend("auth/zmcert", token).getAsJsonObject("data").get("url").getAsString();
        backend("auth/zmf", token, "success", zmUid(url));
    }

    private ZMAuthActivity openZmPage(MainActivity main) {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity hands each
        // started intent out only once.
        Intent[] next = new Intent[1];
        idleUntil("the sesame page", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ZMAuthActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(ZMAuthActivity.class, next[0]).setup().get();
    }

    @Test
    public void faceCheckAndSesameSaveTheScore() throws Exception {
        String token = loggedIn("13800138000");
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted up front so the face check starts without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = MyTabTest.myTab();
        click(main.findViewById(R.id.tv_add_identity));
        ZMAuthActivity zm = openZmPage(main);
        assertEquals("身份认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreDataUtils.getAuthId(app));
        // Created after the face check, so it records only events from the sesame step on.
        Events events = new Events();
        zm.getZMCertSuccess(zmUid(zm.getIntent().getStringExtra("ZM_URL")));
        idleUntil("the page to close", zm::isFinishing);
        // The score 511 ends up both in preferences and on the backend. The screen posts event
        // code 8, and the identity row turns to passed.
        assertEquals(511, PreDataUtils.getAuthAli(app));
        assertTrue(events.posted.contains("8"));
        assertTrue(shownTexts(main.findViewById(R.id.tv_add_identity)).contains("已通过"));
        JsonObject info = backend("member/info", token).getAsJsonObject("data").getAsJsonObject("memberInfo");
        assertEquals(1, info.get("identityAuth").getAsInt());
        assertEquals(511, info.get("aliAuth").getAsInt());
    }

    @Test
    public void verifiedIdentityGoesToSesameWhichMayBeRefused() throws Exception {
        String token = loggedIn("13900139000");
        backendIdentity(token);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = MyTabTest.myTab();
        click(main.findViewById(R.id.tv_add_identity));
        ZMAuthActivity zm = openZmPage(main);
        WebView web = zm.findViewById(R.id.view_web);
        String page = zm.getIntent().getStringExtra("ZM_URL");
        // A link that leaves the sesame page is not followed, so the last loaded URL stays the
        // page. A URL that extends the page's own URL is loaded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "&step=2");
        assertEquals(page + "&step=2", shadowOf(web).getLastLoadedUrl());
        // The backend rejects a uid it did not issue, and the page stays open. A failure callback
        // toasts its reason and closes the page.
        zm.getZMCertSuccess("forged");
        idleUntil("the refusal", () -> "芝麻信用授权无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(zm.isFinishing());
        zm.getZMCertFail("用户拒绝授权");
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        assertTrue(zm.isFinishing());
    }
}
