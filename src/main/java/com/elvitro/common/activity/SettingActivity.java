/*
 * Builds the settings screen, where each row's click listener leads somewhere else. The rows open
 * the two agreement pages and a feedback page in ArticleBrowserActivity, open the about screen,
 * start an upgrade check or join a QQ group. The version label and status bar style are set once
 * in onCreate.
 */
package com.elvitro.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.common.R;
import com.elvitro.common.util.StatusBarUtil;
import com.elvitro.common.util.VersionInfo;
import com.elvitro.common.view.PrivacyDialog;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends AppCompatActivity {
    /**
     * Sends an Intent with no action whose data is a mqqopensdkapi URI. The key is appended as is,
     * after an already percent-encoded query. Returns true once startActivity accepts it, and
     * false if it throws, for example when no installed app handles the scheme.
     */
    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_version_name)).setText("当前版本：" + VersionInfo.getVersionName(this));
        StatusBarUtil.setStatusBarStyle(this,true);
        findViewById(R.id.ll_user_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // These titles must match the literals in ArticleBrowserActivity for these two
                // pages to get their larger text zoom.
                ArticleBrowserActivity.open(SettingActivity.this, PrivacyDialog.userAgreementUrl, "用户协议");
            }
        });
        findViewById(R.id.ll_yinsi_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ArticleBrowserActivity.open(SettingActivity.this, PrivacyDialog.privacyPolicyUrl, "隐私政策");
            }
        });
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });
        findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Hands the upgrade check to Bugly's Beta module.
                Beta.checkUpgrade();
            }
        });
        findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        findViewById(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The feedback page opens in the same in-app browser, and its title gets no
                // special text zoom.
                ArticleBrowserActivity.open(SettingActivity.this, "https://support.qq.com/product/PRODUCT_ID", "意见反馈");
            }
        });
        findViewById(R.id.group_of).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The boolean result is dropped, so a failed launch shows nothing to the user.
                SettingActivity.this.joinQqGroup("QQ_GROUP_KEY");
            }
        });
    }
}
