package pay;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import callback.RequestCallback;

/**
 * Stand-in for WeChat's sign-in and pay services (WeChat's servers, not to be had here):
 * requestAccessToken trades a sign-in code for the token answer; pay hands the order on; queryOrder
 * answers the order's trade state, NOTPAY, for nothing here pays. Only a test may set paidTimeEnd
 * to have the orders answer as paid at that time.
 */
public class PayHelper {
    private static final Set<String> orders = new HashSet<>();
    private static String paidTimeEnd;

    /**
     * The device has one WeChat user, so the openid is the same at each sign-in.
     */
    public void requestAccessToken(Activity activity, String code, RequestCallback callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onError("invalid code");
            return;
        }
        try {
            JSONObject token = new JSONObject();
            token.put("openid", "o" + UUID.nameUUIDFromBytes(activity.getPackageName().getBytes()).toString().replace("-", ""));
            token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            token.put("expires_in", 7200);
            callback.onSuccess(token.toString());
        } catch (JSONException e) {
            callback.onError(e.getMessage());
        }
    }

    public static void pay(Activity activity, String price, String orderId, String description, RequestCallback callback) {
        orders.add(orderId);
        callback.onSuccess(orderId);
    }

    public static void queryOrder(Activity activity, String orderId, RequestCallback callback) {
        if (!orders.contains(orderId)) {
            callback.onError("ORDERNOTEXIST");
            return;
        }
        HashMap<String, String> order = new HashMap<>();
        order.put("trade_state", paidTimeEnd == null ? "NOTPAY" : "SUCCESS");
        if (paidTimeEnd != null) {
            order.put("time_end", paidTimeEnd);
        }
        callback.onSuccess(order);
    }
}
