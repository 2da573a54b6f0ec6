/*
 * A privacy-consent dialog that cannot be dismissed except through its two buttons, each of which
 * closes it and then reports the choice to an optional listener. The constructor builds
 * everything: a long disclosure paragraph and a shorter line whose two bracketed titles are
 * tappable links that open the policy and agreement pages in the in-app browser. Callers must
 * attach the listener before a button is tapped, since it is only read at click time.
 */
package com.elvitro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvitro.common.R;
import com.elvitro.common.activity.ArticleBrowserActivity;

public class PrivacyDialog extends Dialog {

    /**
     * Public and mutable: each link handler reads the field when tapped, so reassigning it before
     * a tap changes the page that opens.
     */
    public static String userAgreementUrl = "http://www.agreements.example/xieyi/uXxmy.html";
    public static String privacyPolicyUrl = "http://www.agreements.example/xieyi/yXxmy.html";

    private TextView contentView, confirmView, cancelView, privacyTextView;
    private Context context;
    /**
     * May stay null; both buttons then only close the dialog.
     */
    private PrivacyListener listener;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        // With both outside taps and the back key disabled, the buttons are the only way out, so
        // the listener always learns which choice was made.
        setCancelable(false);

        contentView = window.findViewById(R.id.tv_content);
        privacyTextView = window.findViewById(R.id.tv_content1);
        confirmView = window.findViewById(R.id.tv_confirm);
        cancelView = window.findViewById(R.id.tv_cancel);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("你可阅读《隐私政策》与《用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        // Span offsets index the appended sentence by char: 4..10 covers 《隐私政策》 and 11..17
        // covers 《用户协议》. Editing that text without moving these offsets breaks the links.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ArticleBrowserActivity.open(context, privacyPolicyUrl, "隐私政策");
            }
        }, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivity.open(context, userAgreementUrl, "用户协议");
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The single colour span runs from 4 to 17, so it also tints the connecting character
        // between the two linked titles, not just the links.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 4, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fully transparent highlight stops the tapped link from flashing a selection
        // background.
        privacyTextView.setHighlightColor(Color.parseColor("#00000000"));
        // Without LinkMovementMethod the TextView never forwards taps to the ClickableSpan objects
        // and the links do nothing.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTextView.setText(spannableStringBuilder);
        contentView.setText("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你敲击木鱼、放木鱼音乐和缓存数据等服务，我们需要收集或使用你的设备信息、设备序列号、" +
                "获取粘贴板信息、读取WIFI的BSSID、收集安装列表、获取定位、收集(IMSI、OAID、IMSI、MAC、应用列表、设备序列号)、使用传感器、收集传感器、获取Android ID、使用自启动和关联启动。" +
                "你可以在“设置”中查看、变更、删除个人信息并管理你的授权。");

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the listener can show other UI
                // without this dialog still on screen.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setPrivacyListener(PrivacyListener listener) {
        this.listener = listener;
    }


    /**
     * Exactly one of the two methods is called per button tap, after the dialog has been
     * dismissed.
     */
    public interface PrivacyListener {

        void onConfirm();

        void onCancel();

    }

}
