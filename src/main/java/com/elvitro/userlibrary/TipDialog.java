/*
 * Builds a confirm-or-cancel prompt that callers set up through chained setters and then show. The
 * views are found once in the constructor, so setters work before or after showDialog. The confirm
 * listener is read at click time, not when it is set.
 */
package com.elvitro.userlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A title, a message and two buttons: confirm tells the listener and dismisses, cancel dismisses.
 */
public class TipDialog extends Dialog {
    private final TextView titleView, messageView, confirmView, cancelView;
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onClick();
    }

    public TipDialog(Activity activity) {
        super(activity);
        Window window = getWindow();
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_tip);
        titleView = window.findViewById(R.id.tv_title);
        messageView = window.findViewById(R.id.tv_content);
        confirmView = window.findViewById(R.id.tv_confirm);
        cancelView = window.findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the listener, so a listener that opens another screen
                // does so with this dialog already gone; with no listener set, confirm only
                // dismisses.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each setter returns this so calls chain, as in
     * setTitleText(t).setOnConfirmListener(l).showDialog().
     */
    public TipDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public TipDialog setMessageText(String message) {
        messageView.setText(message);
        return this;
    }

    public TipDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public TipDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    public TipDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public void showDialog() {
        show();
    }
}
