// Stand-in for the QMUI library's QMUIDialog and its builders, written for this app: only the members the app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog without a window title; its builders lay out a title, the content and one button
 * per action.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        // QMUI passes its own dialog style to the Dialog constructor; this stub keeps the
        // platform's default dialog theme and only removes the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds a dialog that shows a message under the title. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mMessage != null) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                message.setTextColor(0xFF666666);
                parent.addView(message);
            }
        }
    }

    /** Builds a dialog with a one-line input under the title. */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
            mEditText.setSingleLine(true);
        }

        /** The hint shown while the input is empty. */
        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        /** One of the android.text.InputType values. */
        public EditTextDialogBuilder setInputType(int inputType) {
            mEditText.setInputType(inputType);
            return this;
        }

        /** The input; it exists from construction on, so it can be set up before create(). */
        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mEditText.getParent() != null) {
                ((ViewGroup) mEditText.getParent()).removeView(mEditText);
            }
            parent.addView(mEditText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
