/*
 * Starts the app from the splash activity with location permissions already granted. It waits for
 * the splash to start MainActivity and finish itself, then builds MainActivity from that same
 * intent. It checks that a BorrowFragment is visible and prints every text the screen shows.
 */
package com.syrirel.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syrirel.loan.modules.MainActivity;
import com.syrirel.loan.modules.borrow.BorrowFragment;
import com.syrirel.loan.modules.login.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the launcher, with the location permission granted as
 * a user would, opens the main screen after about two seconds; what that screen shows is printed.
 */
public class LaunchTest extends AppTestCase {

    @Test
    public void launcherOpensMainScreen() {
        // Granting before the build means the splash finds the permissions and goes on without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        final Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent, which getNextStartedActivity hands
        // out only once.
        idleUntil("the main screen to be started", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        idleUntil("the splash screen to close", splash::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        Fragment borrow = null;
        // The fragment is found by type rather than by tag. If several match, the last one wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BorrowFragment) {
                borrow = fragment;
            }
        }
        assertTrue(borrow != null && borrow.isVisible());
        System.out.println("MainActivity shows: " + shownTexts(main.getWindow().getDecorView()));
    }
}
