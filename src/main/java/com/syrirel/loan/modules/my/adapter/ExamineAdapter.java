/*
 * Draws a list of text steps as a vertical timeline, with the last step styled by a state value
 * set from outside.
 */
package com.syrirel.loan.modules.my.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrirel.loan.R;
import com.syrirel.loan.common.weight.TimeLineMarker;

import java.util.List;

public class ExamineAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ExamineAdapter(@Nullable List<String> data) {
        super(R.layout.item_examine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TimeLineMarker timeLineMarker = helper.getView(R.id.item_time_line_mark);
        // A single row has neither connecting line; otherwise the first row loses its upper line
        // and the last row its lower one. Example: with three steps, position 0 has no begin line,
        // position 2 has no end line and position 1 keeps both.
        if (1 == getData().size()) {
            timeLineMarker.setBeginLine(null);
            timeLineMarker.setEndLine(null);
        } else if (helper.getAdapterPosition() == 0) {
            timeLineMarker.setBeginLine(null);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            timeLineMarker.setEndLine(null);
            // Only the last row of a list of two or more reacts to state: 1 gives the success text
            // colour, 2 gives a red marker and the fail colour, and any other value leaves the
            // defaults.
            switch (state) {
                case 1:
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.examineSuccess));
                    break;
                case 2:
                    timeLineMarker.setMarkerDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_marker_red));
                    helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.examineFail));
                    break;
            }
        }
        helper.setText(R.id.tv_content, item);
    }

    public int state;

    public void setState(int state) {
        this.state = state;
        // Rebinds every row so the last row picks up the new state.
        notifyDataSetChanged();
    }
}
