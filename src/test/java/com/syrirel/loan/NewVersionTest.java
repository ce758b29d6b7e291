/*
 * Checks that a Bugly upgrade result reaches the app's new-version flag and the badges on the
 * setting rows. The listener is handed a built UpgradeInfo and then null. After each call the test
 * reads GlobalToken.getNewVersion, the badge on the My tab's setting row and, after the first
 * call, the badge on SettingActivity's update row.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.syrirel.loan.common.utils.retrofit.GlobalToken;
import com.syrirel.loan.modules.my.activity.SettingActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.proguard.B;
import com.tencent.bugly.proguard.x;
import com.tencent.bugly.proguard.y;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import q.rorbin.badgeview.QBadgeView;

/** The App's update listener sets the flag and event 5 badges the setting rows. */
public class NewVersionTest extends AppTestCase {

    /**
     * Returns the visibility of the row's first QBadgeView child. A row with no badge child reads
     * as GONE, so a badge that was never added and a hidden badge look the same here.
     */
    private static int badge(View row) {
        ViewGroup target = (ViewGroup) row;
        for (int i = 0; i < target.getChildCount(); i++) {
            if (target.getChildAt(i) instanceof QBadgeView) {
                return target.getChildAt(i).getVisibility();
            }
        }
        return View.GONE;
    }

    @Test
    public void updateResultBadgesSettingRows() {
        View setting = MyTabTest.fragment(MyTabTest.myTab()).getView().findViewById(R.id.tv_setting);
        assertEquals(View.GONE, badge(setting));

        // A non-null UpgradeInfo is expected to set the flag and null to clear it, as the two
        // halves of the test assert.
        B strategy = new B();
        strategy.j = new y();
        strategy.k = new x();
        strategy.q = new HashMap<>();
        Beta.upgradeListener.onUpgrade(0, new UpgradeInfo(strategy), false, false);
        assertTrue(GlobalToken.getNewVersion());
        assertEquals(View.VISIBLE, badge(setting));
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, badge(s.findViewById(R.id.tv_update)));

        Beta.upgradeListener.onUpgrade(0, null, false, false);
        assertFalse(GlobalToken.getNewVersion());
        assertEquals(View.GONE, badge(setting));
    }
}
