/*
 * Shows an about screen with the current version name. It offers a link that opens the agreement
 * and privacy page in ArticleBrowserActivity, and it closes on the back action.
 */
package com.elvitro.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvitro.common.R;
import com.elvitro.common.util.StatusBarUtil;
import com.elvitro.common.util.VersionInfo;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.userlibrary.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById lookups below, which would otherwise
        // return null.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_version_name)).setText("当前版本：" + VersionInfo.getVersionName(this));
        // true is passed through as setStatusBarStyle's darkFont flag, which only takes effect on
        // API 23 and above.
        StatusBarUtil.setStatusBarStyle(this,true);
        findViewById(R.id.tv_yonghu).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The title 服务协议与隐私政策 matches neither special title in ArticleBrowserActivity, so
                // this page keeps the default text zoom.
                ArticleBrowserActivity.open(AboutActivity.this, PrivacyDialog.userAgreementUrl, "服务协议与隐私政策");
            }
        });
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
    }
}
