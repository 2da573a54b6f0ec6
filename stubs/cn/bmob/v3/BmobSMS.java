package cn.bmob.v3;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

/**
 * Stand-in for the Bmob backend's SMS codes (the backend and its SMS gateway are not served here):
 * each request makes a fresh six-digit code for the phone and delivers it to the log under the
 * tag BmobSMS, in place of the text message.
 */
public class BmobSMS {
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int smsId;

    public static void requestSMSCode(String phone, String template, QueryListener<Integer> listener) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        Log.i("BmobSMS", phone + " " + template + ": " + code);
        listener.done(++smsId, null);
    }

    /**
     * A code is good once, for the phone it was sent to.
     */
    static void checkCode(String phone, String code) throws BmobException {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new BmobException(207, "验证码错误");
        }
        codes.remove(phone);
    }
}
