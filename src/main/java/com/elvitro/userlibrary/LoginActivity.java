/*
 * Login screen with three routes: account password, SMS code and WeChat. The login button stays
 * disabled until both the phone and second field hold text, and both it and the WeChat button
 * require the agreement box to be ticked. Tapping login chooses password login when the phone
 * equals the app's password-login account; otherwise the second field is used as an SMS code.
 * WeChat login is split in two: the button sends an authorization request to the WeChat app, and
 * onLogin, reached through the app listener list this screen joins, signs in to Bmob with the
 * static token fields. Each successful route notifies the static loginListener and closes the
 * screen.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import common.LoginListener;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;

import com.elvitro.userlibrary.bean.UserBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity  implements LoginListener {

    private TextView smsCodeButton;
    private CheckBox agreeCheckBox;
    private ImageView backButton;

    private TextView agreementText;
    private LinearLayout loginButton;
    private LinearLayout wechatButton;
    private EditText phoneEdit,passwordEdit;
    /**
     * Created only after a code is sent successfully, and cancelled in onDestroy.
     */
    private CountDownTimer smsTimer;

    /**
     * onLogin reads these three static fields, so they must be filled before it is called.
     */
    public static String accessToken;
    public static String expiresIn;
    public static String openId;
    /**
     * Told the login type ("accountPassword", "phoneSms" or "wechat") on each success. When null,
     * nobody is notified.
     */
    public static LoginListener loginListener;


    /**
     * Only the view's window token is used, so any view in the window hides the keyboard.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager im = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * The phone number serves as the Bmob username. The caller shows the progress dialog, and the
     * callback dismisses it on both outcomes. On failure the error message is shown and the screen
     * stays open for another try.
     */
    private void loginWithPassword(String phoneNumber,String password){
        UserBean userBean = new UserBean();
        userBean.setUsername(phoneNumber);
        userBean.setPassword(password);
        userBean.setLoginType("accountPassword");
        userBean.login(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean bean, BmobException e) {
                dismissProgress();
                if (e==null){
                    UserBean bmobUser = BmobUser.getCurrentUser(UserBean.class);
                    Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_LONG).show();
                    if (getLoginListener()!=null) getLoginListener().onLogin("accountPassword");
                    finish();
                }else{
                    Toast.makeText(LoginActivity.this,""+e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public static void setLoginListener(LoginListener loginListener) {
        LoginActivity.loginListener = loginListener;
    }

    /**
     * signOrLogin uses the code to sign in, and fetchUserInfo must also succeed before success is
     * reported. The progress dialog is dismissed at whichever step ends the attempt.
     */
    private void loginWithSms(String phoneNumber,String code){
        UserBean userBean = new UserBean();
        userBean.setMobilePhoneNumber(phoneNumber);
        userBean.setLoginType("phoneSms");
        userBean.signOrLogin(code, new SaveListener<UserBean>() {
            @Override
            public void done(UserBean bean, BmobException e) {
                if(e==null){
                    BmobUser.fetchUserInfo(new FetchUserInfoListener<UserBean>() {
                        @Override
                        public void done(UserBean userBean, BmobException e) {
                            dismissProgress();
                            if (e==null){
                                Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_LONG).show();
                                if (getLoginListener()!=null) getLoginListener().onLogin("phoneSms");
                                finish();
                            }else {
                                // The fetch failed after the sign-in succeeded, so the cached
                                // session is dropped to avoid leaving a half-logged-in user.
                                Log.e("BMOB",e.toString());
                                BmobUser.logOut();    //清除缓存用户对象
                                Toast.makeText(LoginActivity.this,"登录失败："+e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }else{
                    dismissProgress();
                    Toast.makeText(LoginActivity.this,""+e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Unlike the other two routes, this one shows its own progress dialog because onLogin calls it
     * directly. authorName is the platform key handed to BmobThirdUserAuth. The follow-up fetch
     * and failure handling mirror the SMS route.
     */
    private void loginWithWechat(String authorName, String accessToken, String expiresIn, String openId) {
        // 显示加载对话框等
        showProgress("正在登录中...");
        // 创建认证数据（BmobThirdUserAuth），参数有 id，access_token，expires_in，uid
        BmobUser.BmobThirdUserAuth authData = new BmobUser.BmobThirdUserAuth(authorName, accessToken, expiresIn, openId);
        // 调用 loginWithAuthData 进行用户登录
        BmobUser.loginWithAuthData(authData, new LogInListener<JSONObject>() {
            @Override
            public void done(JSONObject userAuth, BmobException e) {
                if (e == null) {
                    BmobUser.fetchUserInfo(new FetchUserInfoListener<UserBean>() {
                        @Override
                        public void done(UserBean userBean, BmobException e) {
                            dismissProgress();
                            if (e==null){
                                Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_LONG).show();
                                if (getLoginListener()!=null) getLoginListener().onLogin("wechat");
                                finish();
                            }else {
                                Log.e("BMOB",e.toString());
                                BmobUser.logOut();    //清除缓存用户对象
                                Toast.makeText(LoginActivity.this,"登录失败："+e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                } else {
                    dismissProgress();
                    Log.e("BMOB",e.toString());
                    Toast.makeText(LoginActivity.this,"登录失败："+e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        agreementText = findViewById(R.id.tv_content);
        loginButton = findViewById(R.id.ll_login);
        agreeCheckBox = findViewById(R.id.cb_check);
        backButton = findViewById(R.id.action_back);
        smsCodeButton = findViewById(R.id.tv_sms_code);
        phoneEdit = findViewById(R.id.et_phone);
        passwordEdit = findViewById(R.id.et_password);
        wechatButton = findViewById(R.id.ll_wechat);
        // Kept disabled until both text watchers see non-empty fields.
        loginButton.setEnabled(false);
        // Joining the app listener list is what lets onLogin be called. onDestroy must remove it
        // again so the finished screen is not kept in the list.
        AppContext.getInstance().getListeners().add(this);
        //创建并初始化一个SpannableStringBuilder，用来保存文本
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //初始化文本内容，注意内容要和点击事件中计算的初始位置一致
        spannableStringBuilder.append("我已阅读并同意《隐私政策》与《用户协议》");
        // Offsets count the characters of the text above from 0: 7 to 13 covers 《隐私政策》 including
        // both brackets. Editing the text means recounting every offset here.
        spannableStringBuilder.setSpan(new ClickableSpan() {  //隐私政策的点击事件
            @Override
            public void onClick(View widget) {
               ArticleBrowserActivitys.start(LoginActivity.this, AppContext.privacyPolicyUrl,"隐私政策");
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 15 to 20 runs from 用 up to and including the closing bracket at the end of the text.
        spannableStringBuilder.setSpan(new ClickableSpan() {  //用户协议的点击事件
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivitys.start(LoginActivity.this, AppContext.userAgreementUrl,"用户协议");
            }
        }, 15, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // A single colour span over 7 to 20 tints both links and the 与 between them.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setHighlightColor(Color.parseColor("#00000000")); //设置点击时背景是透明的
        agreementText.setMovementMethod(LinkMovementMethod.getInstance()); //开始响应点击事件
        agreementText.setText(spannableStringBuilder);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The installation check comes before the agreement check, so a missing WeChat app
                // is reported first.
                if (!AppContext.getInstance().getWxApi().isWXAppInstalled()) {
                        Toast.makeText(LoginActivity.this, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!agreeCheckBox.isChecked()){
                    Toast.makeText(LoginActivity.this, "请阅读并勾选《隐私政策》和《用户协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppContext.loginType = 0;

                // send oauth request
                final SendAuth.Req req = new SendAuth.Req();
                // The scope requests the user's profile. The state string travels with the request
                // and comes back in WeChat's reply.
                req.scope = "snsapi_userinfo";
                req.state = "app_wechat";
                AppContext.getInstance().getWxApi().sendReq(req);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!agreeCheckBox.isChecked()){
                    Toast.makeText(LoginActivity.this, "请阅读并勾选《隐私政策》和《用户协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hiding the keyboard before showing the dialog keeps it from covering the dialog.
                hideKeyboard(LoginActivity.this,passwordEdit);
                showProgress("正在登录中...");

                // The second field is read as a password only for the configured account. Any
                // other number sends it as an SMS code to loginWithSms.
                if (AppContext.getInstance().getPasswordLoginAccount().equals(phoneEdit.getText().toString())){
                    loginWithPassword(phoneEdit.getText().toString(),passwordEdit.getText().toString());
                }else{
                    loginWithSms(phoneEdit.getText().toString(),passwordEdit.getText().toString());
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enabled only when this field's new text and the password field are both
                // non-empty. The password watcher applies the mirror rule, so the two must change
                // together.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(passwordEdit.getText().toString())){
                    loginButton.setAlpha(1.0f);
                    loginButton.setEnabled(true);
                }else{
                    loginButton.setAlpha(0.5f);
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)  && !TextUtils.isEmpty(phoneEdit.getText().toString())){
                    loginButton.setAlpha(1.0f);
                    loginButton.setEnabled(true);
                }else{
                    loginButton.setAlpha(0.5f);
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        smsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejecting a malformed number here avoids a Bmob request that cannot succeed.
                if (!isValidPhone(phoneEdit.getText().toString())){
                    Toast.makeText(LoginActivity.this,"请输入正确的手机号",Toast.LENGTH_LONG).show();
                    return;
                }
                showProgress("短信验证码发送中...");
                BmobSMS.requestSMSCode(phoneEdit.getText().toString(), "通用短信模版", new QueryListener<Integer>() {
                    @Override
                    public void done(Integer smsId,BmobException ex) {
                        dismissProgress();
                        if(ex==null){//验证码发送成功
                            Toast.makeText(LoginActivity.this,"发送验证码成功",Toast.LENGTH_LONG).show();
                            // Counts down 120 seconds with a tick each second. Each tick disables
                            // the button and shows the whole seconds left, truncated. For example,
                            // 119,998 ms left shows 119. onFinish re-enables the button.
                            smsTimer = new CountDownTimer(120*1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    Log.e("CountDownTimer",""+l);
                                    int second = (int)(l/1000);
                                    smsCodeButton.setEnabled(false);
                                    smsCodeButton.setText(second+"秒后重新获取");
                                }

                                @Override
                                public void onFinish() {
                                    smsCodeButton.setEnabled(true);
                                    smsCodeButton.setText("获取验证码");
                                }
                            };
                            smsTimer.start();
                        }else{
                            Toast.makeText(LoginActivity.this,"发送验证码失败 "+ex.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().getListeners().remove(this);
        // Cancelling stops further ticks from writing to the views of a destroyed screen.
        if (smsTimer!=null){
            smsTimer.cancel();
            smsTimer = null;
        }
    }

    /**
     * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. For example,
     * 13912345678 passes and 12912345678 fails on its second digit. code must not be null.
     */
    public boolean isValidPhone(String code){
        String regex = "^1[3-9]\\d{9}$";
        return code.matches(regex);
    }

    @Override
    public void onLogin(String type) {
        loginWithWechat("weixin",accessToken,""+expiresIn,openId);
    }

    @Override
    public void onStatusChanged(boolean status) {

    }

    @Override
    public void onSignOut() {

    }
}
