// Stand-in for the BadgeView library's QBadgeView, written for this app: only the members the app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A red badge with white text (or a red dot when the text is empty). bindTarget adds this view
 * as the last, full-size child of the target ViewGroup, so it draws over the target's content; it
 * takes no touches. hide() makes it GONE; bindTarget or setBadgeText makes it VISIBLE again.
 */
public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private String text = "";
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        padding = px(5, TypedValue.COMPLEX_UNIT_DIP);
    }

    @Override
    public Badge bindTarget(View targetView) {
        // Unlike the library's QBadgeView, which wraps a target of any view type in a container
        // placed in the target's parent, this stub draws inside the target itself. A target that
        // is not a ViewGroup throws ClassCastException here.
        ViewGroup target = (ViewGroup) targetView;
        if (getParent() != target) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            target.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        text = badgeText == null ? "" : badgeText;
        setVisibility(VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? px(padding, TypedValue.COMPLEX_UNIT_DIP) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        this.offsetY = isDpValue ? px(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = TextUtils.isEmpty(text) ? 2 * padding
                : textPaint.descent() - textPaint.ascent() + padding;
        float width = Math.max(height, textPaint.measureText(text) + 2 * padding);
        Gravity.apply(gravity, (int) width, (int) height, new Rect(0, 0, getWidth(), getHeight()),
                (int) offsetX, (int) offsetY, bounds, getLayoutDirection());
        RectF badge = new RectF(bounds);
        canvas.drawRoundRect(badge, height / 2, height / 2, backgroundPaint);
        if (!TextUtils.isEmpty(text)) {
            float baseline = badge.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, badge.centerX(), baseline, textPaint);
        }
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }
}
