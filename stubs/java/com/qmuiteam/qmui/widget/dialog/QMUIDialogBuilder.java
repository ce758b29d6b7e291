// Stand-in for the QMUI library's dialog builder base, written for this app: only the members the app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the dialog builders: the title and the actions. Each action becomes a button in
 * a row at the bottom, in the order added; a click calls its listener with the dialog and the
 * action's index. Buttons do not dismiss the dialog by themselves.
 */
public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder<T>> {
    protected final Context mContext;
    private String mTitle;
    private final List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addAction(String text, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(text, listener));
        return (T) this;
    }

    /** Adds the builder's own views (message, input) below the title. */
    protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

    public QMUIDialog create() {
        final QMUIDialog dialog = new QMUIDialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        root.setPadding(padding, padding, padding, dp(8));
        root.setMinimumWidth(dp(280));

        if (mTitle != null) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(0xFF333333);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, dp(12));
            root.addView(title);
        }
        onCreateContent(dialog, root);

        if (!mActions.isEmpty()) {
            LinearLayout actions = new LinearLayout(mContext);
            actions.setGravity(Gravity.END);
            actions.setPadding(0, dp(12), 0, 0);
            for (int i = 0; i < mActions.size(); i++) {
                final int index = i;
                final QMUIDialogAction action = mActions.get(i);
                // QMUI draws each action as its own flat text button; here each action is a stock
                // Button with the platform's style.
                Button button = new Button(mContext);
                button.setText(action.getText());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick(dialog, index);
                    }
                });
                actions.addView(button);
            }
            root.addView(actions, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(root);
        return dialog;
    }

    /** Creates the dialog, shows it and returns it. */
    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
