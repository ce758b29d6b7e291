/*
 * Checks the settings screen. Its rows show the version, open AboutActivity, and take update and
 * share taps without closing. Logout asks for confirmation, then clears the token and stored
 * member and posts event 4 with false, then event 1. It then closes the screen and empties the
 * phone on the My tab.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.syrirel.loan.common.utils.PreDataUtils;
import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.modules.MainActivity;
import com.syrirel.loan.modules.my.activity.AboutActivity;
import com.syrirel.loan.modules.my.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The settings screen. */
public class SettingTest extends AppTestCase {

    @Test
    public void rowsOpenAboutCheckForUpdatesAndShare() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(shownTexts(setting.findViewById(R.id.tv_update)).contains("v1.0.0"));
        click(setting.findViewById(R.id.tv_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The update and share taps are only checked not to close the screen.
        click(setting.findViewById(R.id.tv_update));
        click(setting.findViewById(R.id.tv_share));
        assertFalse(setting.isFinishing());
    }

    @Test
    public void logoutClearsTheMemberAndTellsTheTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdentityTest.loggedIn("13812345678");
        MainActivity main = MyTabTest.myTab();
        // The middle four digits of the phone are shown as stars.
        assertEquals("138****5678", text(main, R.id.tv_phone));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Events events = new Events();
        click(setting.findViewById(R.id.tv_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shownTexts(confirm.getWindow().getDecorView()).contains("确认退出?"));
        ArrayList<View> buttons = new ArrayList<>();
        // The dialog's confirm button is found by its text 确定, and the first match is used.
        confirm.getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(buttons.get(0));
        assertEquals("", GlobalToken.getToken());
        assertFalse(PreDataUtils.IsLogin(app));
        assertEquals("", PreDataUtils.getUsers(app));
        assertEquals("[4=false, 1]", events.posted.toString());
        assertTrue(setting.isFinishing());
        // The My tab opened before logout shows no phone afterwards without being reopened.
        assertEquals("", text(main, R.id.tv_phone));
    }
}
