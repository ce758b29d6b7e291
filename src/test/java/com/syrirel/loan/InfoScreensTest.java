/*
 * Checks four simple my-section screens on their own. The sesame screen's two buttons only toast.
 * The promote buttons start nothing, toast nothing and leave the screen open. The identity info
 * screen shows its title. The about screen shows the version and copies a contact number to the
 * clipboard with a toast.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import com.syrirel.loan.modules.my.activity.AboutActivity;
import com.syrirel.loan.modules.my.activity.AddInfoActivity;
import com.syrirel.loan.modules.my.activity.PromoteActivity;
import com.syrirel.loan.modules.my.activity.SesameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The sesame, promote, identity info and about screens. */
public class InfoScreensTest extends AppTestCase {

    @Test
    public void sesameButtonsToast() {
        SesameActivity sesame = Robolectric.buildActivity(SesameActivity.class).setup().get();
        click(sesame.findViewById(R.id.btn_sesame));
        assertEquals("授权", ShadowToast.getTextOfLatestToast());
        click(sesame.findViewById(R.id.btn_next));
        assertEquals("next", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoteButtonsDoNothingAndInfoShowsItsTitle() {
        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        for (int id : new int[]{R.id.btn_student, R.id.btn_redit, R.id.btn_taobao, R.id.btn_jingdong, R.id.btn_next}) {
            click(promote.findViewById(id));
        }
        // A count of zero, rather than a latest text, proves that no button toasted at all.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(promote).getNextStartedActivity());
        assertFalse(promote.isFinishing());
        AddInfoActivity info = Robolectric.buildActivity(AddInfoActivity.class).setup().get();
        assertTrue(shownTexts(info.getWindow().getDecorView()).contains("身份认证"));
    }

    @Test
    public void aboutShowsTheVersionAndCopiesTheNumber() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text comes from the app, so it changes with each release.
        assertEquals("v1.0.0", text(about, R.id.tv_app_version));
        click(about.findViewById(R.id.btn_qq));
        // The copied number is read back through the system clipboard service, which Robolectric
        // keeps in memory.
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getText().toString());
        assertEquals("已复制QQ至剪贴板", ShadowToast.getTextOfLatestToast());
    }
}
