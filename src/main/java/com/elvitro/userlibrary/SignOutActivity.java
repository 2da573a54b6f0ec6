/*
 * Screen for deleting the current account: a tap on the log-out row opens a TipDialog, and
 * confirming it calls AppContext.deleteAccount and closes the screen. The activity adds itself to
 * the shared login listener list in onCreate and removes itself in onDestroy, so the list does not
 * keep a destroyed activity; all three listener callbacks are empty.
 */
package com.elvitro.userlibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import model.LoginListener;

public class SignOutActivity extends BaseActivity implements LoginListener {

    LinearLayout logOutLayout;
    ImageView backButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sign_out);


        AppContext.getInstance().getLoginListeners().add(this);
        backButton = findViewById(R.id.action_back);

        logOutLayout = findViewById(R.id.ll_log_out);
        logOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TipDialog(SignOutActivity.this).setTitleText("注销账户")
                        .setMessageText("注销账户将清除所有数据并解绑所有登录方式，一旦注销，不可恢复，请谨慎操作哦")

                        .setConfirmText("确认注销").setCancelText("我再想想").setOnConfirmListener(new TipDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        // finish is called right after deleteAccount returns, so nothing here
                        // waits on or reports an outcome through the listener callbacks.
                        AppContext.getInstance().deleteAccount();
                        finish();
                    }
                }).showDialog();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back just closes the screen and leaves the account untouched.
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().getLoginListeners().remove(this);
    }

    @Override
    public void onLoginResult(boolean isSuccess) {

    }

    @Override
    public void onUserUpdated() {

    }

    @Override
    public void onFailure(String msg) {

    }
}
