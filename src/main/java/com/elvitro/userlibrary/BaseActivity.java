/*
 * Base for this library's screens: each gets a white status bar on creation and can share one
 * lazily created spinner dialog. Both show methods build the dialog only on first use, so settings
 * chosen on that first call stick. Later calls only replace the message when it is non-null and
 * show the dialog again.
 */
package com.elvitro.userlibrary;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.common.util.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {
    ProgressDialog progressDialog;

    /**
     * Does nothing when no dialog has been created yet or it is already hidden.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            //点击屏幕，ProgressDialog不消失
            progressDialog.setCancelable(false);
        }
        if (msg != null)
            progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * cancelable takes effect only when this call creates the dialog. If showProgress ran first,
     * the existing non-cancelable dialog is reused unchanged.
     */
    public void showCancelableProgress(String msg, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(cancelable);
        }
        if (msg != null)
            progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
    }
}
