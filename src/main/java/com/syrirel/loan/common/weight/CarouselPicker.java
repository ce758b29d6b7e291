/*
 * Horizontal picker built on ViewPager: the pager pads itself by a third of its width on each side
 * and stops clipping to that padding, so the pages to the left and right of the current one stay
 * visible. The nested adapter turns a list of PickerItem into plain TextView pages, styling
 * TextItem pages with their own size and colour, and each view is also the key the pager keeps for
 * its page.
 */
package com.syrirel.loan.common.weight;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager that shows the pages beside the current one: each page takes the middle third of the
 * width and the padding on both sides is drawn, not clipped.
 */
public class CarouselPicker extends ViewPager {

    public CarouselPicker(Context context) {
        this(context, null);
    }

    public CarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the pages lying in the side padding would be cut off and only the middle
        // page would show.
        setClipToPadding(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side padding sets the page width, so it follows the measured width.
        int side = MeasureSpec.getSize(widthMeasureSpec) / 3;
        // Padding is reset only when it no longer matches, so repeated measures at the same width
        // leave it alone. Example: a width of 900 px gives 300 px each side and a 300 px page;
        // integer division drops any remainder.
        if (getPaddingLeft() != side || getPaddingRight() != side) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        // Measured after the padding is set so the pages are sized from the new padding, not the
        // old one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * One page of the picker.
     */
    public interface PickerItem {
        String getText();
    }

    /**
     * A text page: text size in sp and text colour.
     */
    public static class TextItem implements PickerItem {
        private String text;
        private int textSize;
        private int color;

        public TextItem(String text, int textSize, int color) {
            this.text = text;
            this.textSize = textSize;
            this.color = color;
        }

        @Override
        public String getText() {
            return text;
        }

        public int getTextSize() {
            return textSize;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Each page is a centred TextView with the item's text; drawable, when not 0, is its
     * background.
     */
    public static class CarouselViewAdapter extends PagerAdapter {
        private Context context;
        private List<PickerItem> items;
        private int drawable;

        public CarouselViewAdapter(Context context, List<PickerItem> items, int drawable) {
            this.context = context;
            this.items = items;
            this.drawable = drawable;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the pager shows no pages instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PickerItem item = items.get(position);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(item.getText());
            // Other PickerItem kinds keep the TextView's default size and colour.
            if (item instanceof TextItem) {
                // Size is given in sp so it follows the user's font scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((TextItem) item).getTextSize());
                textView.setTextColor(((TextItem) item).getColor());
            }
            if (drawable != 0) {
                textView.setBackgroundResource(drawable);
            }
            // The same view is added and returned as the page key, which is why isViewFromObject
            // compares by identity.
            container.addView(textView);
            return textView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view itself, so it can be removed from the container directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
