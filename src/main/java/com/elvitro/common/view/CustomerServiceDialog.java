/*
 * A two-button dialog that offers to copy a fixed support contact string to the system clipboard.
 * The constructor inflates the layout and wires both buttons at once, so the dialog is ready to
 * show when construction returns. Confirm closes the dialog, places the string on the primary clip
 * and shows a confirmation toast; cancel only closes it.
 */
package com.elvitro.common.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.elvitro.common.R;

public class CustomerServiceDialog extends Dialog {

    private TextView confirmView, cancelView;
    /**
     * Kept so the click handler can reach the clipboard service and build the toast after the
     * dialog itself is dismissed.
     */
    private Context context;

    //剪贴板管理工具类
    private ClipboardManager clipboardManager;
    /**
     * Replaced with a new plain-text clip on every confirm tap; nothing else reads it.
     */
    private ClipData clipData;


    public CustomerServiceDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_customer_service);
        // Outside taps are ignored, but the back key still closes the dialog because cancelable
        // keeps its default.
        setCanceledOnTouchOutside(false);

        TextView contentView = window.findViewById(R.id.tv_content);
        cancelView = window.findViewById(R.id.tv_cancel);
        confirmView = window.findViewById(R.id.tv_confirm);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The clipboard service is looked up on each tap rather than in the constructor,
                // so the field is null until the first confirm.
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                clipData = ClipData.newPlainText("text","service@mail.example");
                //添加ClipData对象到ClipboardManager
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
