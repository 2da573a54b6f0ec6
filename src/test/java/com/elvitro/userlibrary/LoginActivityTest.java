/*
 * These Robolectric tests cover LoginActivity's three ways to log in: an SMS code, a configured
 * password account, and WeChat authorization. They also check its phone-number validation and its
 * agreement links. Each test starts logged out with a freshly created activity, types into the
 * phone and code fields, clicks, then reads the latest toast, whether the activity is finishing,
 * and AppContext's login state. SMS codes are read back from the log under the BmobSMS tag. The
 * WeChat reply is built with the SDK's own response and channel classes, so WXEntryActivity
 * receives it as a started intent. VipProfileTest reuses lastSmsCode to log new users in.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.xxmuyu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.bmob.v3.BmobUser;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void openLogin() {
        // Logging out before creating the activity makes every test begin with AppContext
        // reporting no login.
        BmobUser.logOut();
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    /**
     * et_password takes both the SMS code and the account password, because the password-login
     * test types into the same field.
     */
    private void type(String phone, String code) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(code);
    }

    private void agree() {
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
    }

    /**
     * The SMS stand-in delivers each code to the log.
     */
    static String lastSmsCode() {
        // The code is the last six characters of the newest BmobSMS log message; if no code has
        // been requested yet, the list is empty and get(-1) throws.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("BmobSMS");
        String message = sms.get(sms.size() - 1).msg;
        return message.substring(message.length() - 6);
    }

    @Test
    public void smsLoginNeedsBothFieldsTheAgreementAValidPhoneAndTheSentCode() {
        TextView smsButton = login.findViewById(R.id.tv_sms_code);
        // With both fields empty, the login button starts disabled.
        assertFalse(login.findViewById(R.id.ll_login).isEnabled());
        type("13812345678", "");
        assertFalse(login.findViewById(R.id.ll_login).isEnabled());
        // The button is enabled once both fields are non-empty, even for a number the SMS button
        // rejects, so enabling checks only that the fields are filled.
        type("12812345678", "1");
        assertTrue(login.findViewById(R.id.ll_login).isEnabled());
        // With the box unticked, the agreement toast comes first, before any phone or code check.
        login.findViewById(R.id.ll_login).performClick();
        assertEquals("请阅读并勾选《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        // The SMS button does validate the number, and 12812345678 is rejected.
        smsButton.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type("13812345678", "");
        smsButton.performClick();
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
        // One idle of the main looper runs the first countdown tick, after which the button shows
        // 119 seconds left and stays disabled until the countdown ends.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("119秒后重新获取", smsButton.getText().toString());
        assertFalse(smsButton.isEnabled());

        agree();
        String code = lastSmsCode();
        // This picks a code that surely differs from the sent one: 111111 when the sent code is
        // 000000, otherwise 000000.
        type("13812345678", code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.ll_login).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open.
        assertFalse(login.isFinishing());
        type("13812345678", code);
        login.findViewById(R.id.ll_login).performClick();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A correct code toasts success, finishes the screen, and is recorded as a login in
        // AppContext.
        assertTrue(login.isFinishing());
        assertTrue(AppContext.getInstance().isLogin());
    }

    @Test
    public void theConfiguredAccountLogsInWithItsPassword() {
        agree();
        // The account name comes from AppContext.getPasswordLoginAccount, so the test follows
        // whatever account is configured.
        type(AppContext.getInstance().getPasswordLoginAccount(), "wrong");
        login.findViewById(R.id.ll_login).performClick();
        // A wrong password gives an error toast and no login.
        assertEquals("用户名或密码不正确。", ShadowToast.getTextOfLatestToast());
        assertFalse(AppContext.getInstance().isLogin());
        type(AppContext.getInstance().getPasswordLoginAccount(), "muyu2024");
        login.findViewById(R.id.ll_login).performClick();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppContext.getInstance().isLogin());
    }

    /**
     * Answers the auth request as WeChat does, through the SDK's channel to the app's entry.
     */
    private static WXEntryActivity answerFromWeChat(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode decides the outcome: ERR_OK is expected to log in, while ERR_AUTH_DENIED only
        // closes the entry.
        resp.errCode = errCode;
        resp.code = "AUTH_CODE";
        resp.state = "app_wechat";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts an activity aimed at this app's WXEntryActivity, and that started intent is
        // taken from the shadow application to build the entry, whose setup runs its handling of
        // the response.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    @Test
    public void weChatLoginNeedsWeChatAndCompletesWithItsAnswer() {
        login.findViewById(R.id.ll_wechat).performClick();
        // Without the WeChat package installed, the click reports the missing client. This check
        // comes before the agreement check, as the next click shows.
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm in the shadow package manager is enough to
        // pass the installed check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login.findViewById(R.id.ll_wechat).performClick();
        assertEquals("请阅读并勾选《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        agree();
        login.findViewById(R.id.ll_wechat).performClick();
        // With the client present and the agreement ticked, the click starts an activity in the
        // WeChat package.
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());

        WXEntryActivity entry = answerFromWeChat(BaseResp.ErrCode.ERR_OK);
        assertTrue(entry.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The OK answer also finishes the LoginActivity opened in openLogin, so the entry's result
        // reaches the login screen.
        assertTrue(login.isFinishing());
        assertTrue(AppContext.getInstance().isLogin());
    }

    @Test
    public void aRefusedWeChatAnswerJustClosesTheEntry() {
        // With no login screen involved, a denied answer finishes the entry and leaves the user
        // logged out.
        WXEntryActivity entry = answerFromWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertTrue(entry.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());
    }

    @Test
    public void aPhoneHasNoMoreThanElevenDigits() {
        // Twelve digits are rejected even though they start with a valid prefix.
        assertFalse(login.isValidPhone("138123456789"));
    }

    @Test
    public void theAgreementLinksOpenTheUserBrowser() {
        TextView agreement = login.findViewById(R.id.tv_content);
        // The agreement text holds clickable spans in text order: the first opens the privacy
        // policy and the second the user agreement.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        Intent privacy = shadowOf(login).getNextStartedActivity();
        // Both links open ArticleBrowserActivitys, which is told which page to show through the
        // title extra.
        assertEquals(ArticleBrowserActivitys.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        links[1].onClick(agreement);
        assertEquals("用户协议", shadowOf(login).getNextStartedActivity().getStringExtra("title"));
    }
}
