// Stand-in for the BadgeView library's Badge interface, written for this app: only the members the app calls.
package q.rorbin.badgeview;

import android.view.View;

/**
 * A badge drawn over a target view. Setters return the badge for chaining.
 */
public interface Badge {

    /** Puts the badge over the target (a ViewGroup) and shows it. */
    Badge bindTarget(View targetView);

    /** An empty text draws a plain dot. */
    Badge setBadgeText(String badgeText);

    /** Where in the target the badge sits, as android.view.Gravity flags. */
    Badge setBadgeGravity(int gravity);

    /** Space around the text; for an empty text, the dot's radius. */
    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** Distance from the edges the gravity puts the badge at, moved towards the centre. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Hides the badge (at once; the animation flag is not used). */
    void hide(boolean animate);
}
