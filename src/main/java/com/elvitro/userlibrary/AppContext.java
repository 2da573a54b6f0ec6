package com.elvitro.userlibrary;

import android.content.Context;

import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.userlibrary.bean.UserBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import common.LoginListener;

/**
 * App-wide user state: the logged-in backend user and its VIP time, the listeners told of logins,
 * and the WeChat API. The app's Application makes it at start with the app's context.
 */
public class AppContext {
    public static String privacyPolicyUrl = PrivacyDialog.privacyPolicyUrl;
    public static String userAgreementUrl = PrivacyDialog.userAgreementUrl;
    /**
     * What a WeChat answer is for: 0 a login (set by LoginActivity), 1 a payment (set by
     * VipActivity). WXEntryActivity takes only a login's answer.
     */
    public static int loginType = 0;
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static AppContext instance;
    private final List<LoginListener> listeners = new ArrayList<>();
    private final List<model.LoginListener> loginListeners = new ArrayList<>();
    private Context context;
    private IWXAPI wxApi;

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Made by the app's Application at start, with the app's context and its WeChat API.
     */
    public static void init(Context context) {
        instance = new AppContext();
        instance.context = context.getApplicationContext();
        instance.wxApi = WXAPIFactory.createWXAPI(instance.context, WX_APP_ID, false);
    }

    public UserBean getUser() {
        return BmobUser.getCurrentUser(UserBean.class);
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    /**
     * A purchase check: only a paid last order makes a VIP, from its pay date for its days.
     */
    public boolean isVip() {
        UserBean user = getUser();
        return user != null && user.isPlaySuccess() && "SUCCESS".equals(user.getPlayState())
                && getVipExpireDate(user).compareTo(new SimpleDateFormat(DATE_TIME_FORMAT).format(new Date())) > 0;
    }

    /**
     * The pay date plus the paid days, or "" without a pay date.
     */
    public String getVipExpireDate(UserBean user) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
        if (user.getPayOrderDate() == null) {
            return "";
        }
        try {
            return format.format(new Date(format.parse(user.getPayOrderDate()).getTime() + user.getDayNum() * 86400000L));
        } catch (ParseException e) {
            return "";
        }
    }

    public List<LoginListener> getListeners() {
        return listeners;
    }

    public List<model.LoginListener> getLoginListeners() {
        return loginListeners;
    }

    /**
     * Tells the listeners that a login of this type is ready to complete.
     */
    public void login(String type) {
        for (LoginListener listener : new ArrayList<>(listeners)) {
            listener.onLogin(type);
        }
    }

    /**
     * false logs the user out; the listeners are told either way.
     */
    public void setLoggedIn(boolean loggedIn) {
        if (!loggedIn) {
            BmobUser.logOut();
        }
        for (LoginListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged(loggedIn);
        }
    }

    /**
     * Deletes the user at the backend, logs out and tells the listeners onSignOut; a failure goes
     * to the login listeners.
     */
    public void deleteAccount() {
        getUser().delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    for (model.LoginListener listener : new ArrayList<>(loginListeners)) {
                        listener.onFailure(e.getMessage());
                    }
                    return;
                }
                BmobUser.logOut();
                for (LoginListener listener : new ArrayList<>(listeners)) {
                    listener.onSignOut();
                }
            }
        });
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * The one account that logs in with a password, set in password_login_account.
     */
    public String getPasswordLoginAccount() {
        return context.getString(R.string.password_login_account);
    }
}
