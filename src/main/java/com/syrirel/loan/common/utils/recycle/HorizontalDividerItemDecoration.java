/*
 * Draws a thin divider under each row of a vertical RecyclerView. getItemOffsets reserves SIZE
 * pixels below every row but the last, and onDraw paints a rectangle into exactly that gap, across
 * the list's width inside its padding. The colour is read once, from R.color.ccc, when build runs.
 */
package com.syrirel.loan.common.utils.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrirel.loan.R;

/**
 * A 1px light-grey line under every row but the last.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * In pixels, not dp, so the line stays one pixel on every screen density.
     */
    private static final int SIZE = 1;

    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(ContextCompat.getColor(builder.context, R.color.ccc));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            // The last row gets no gap, so nothing is drawn under it.
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, SIZE);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Lines run only within the list's horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts right below the child, after its bottom margin, and follows
            // translationY so it moves with the row during animations.
            int top = (int) (child.getBottom() + params.bottomMargin + child.getTranslationY());
            c.drawRect(left, top, right, top + SIZE, paint);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION, a row being removed, counts as last and so gets neither gap nor line; the
        // last index is the item count minus one, for example 9 for 10 items.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }

    /**
     * Takes only a context, which the decoration needs to read its colour.
     */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
