// Stand-in for the QMUI library's QMUIDialogAction, written for this app: only the members the app calls.
package com.qmuiteam.qmui.widget.dialog;

/**
 * One button of a dialog: its text and what a click does.
 */
public class QMUIDialogAction {
    private final String mText;
    private final ActionListener mListener;

    QMUIDialogAction(String text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }

    String getText() {
        return mText;
    }

    void onClick(QMUIDialog dialog, int index) {
        mListener.onClick(dialog, index);
    }

    /** Called with the dialog and the index of the action in the order the actions were added. */
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
