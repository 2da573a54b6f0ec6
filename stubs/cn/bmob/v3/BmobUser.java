package cn.bmob.v3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Stand-in for the Bmob backend's users (the backend server and its SDK are not served here): the
 * backend's user rows live in this process as JSON, one per objectId, and every call answers its
 * listener at once. From the start the backend holds one account that logs in with a password,
 * set in ACCOUNT and ACCOUNT_PASSWORD below (the app names it in password_login_account).
 */
public class BmobUser {
    private static final String ACCOUNT = "18800000000";
    private static final String ACCOUNT_PASSWORD = "muyu2024";
    private static final Gson gson = new Gson();
    private static final Map<String, JsonObject> rows = new LinkedHashMap<>();
    private static String currentId;

    private String objectId;
    private String username;
    private String password;
    private String mobilePhoneNumber;

    static {
        BmobUser account = new BmobUser();
        account.setUsername(ACCOUNT);
        account.setPassword(ACCOUNT_PASSWORD);
        account.insert();
    }

    public static class BmobThirdUserAuth {
        final String snsType;
        final String accessToken;
        final String expiresIn;
        final String userId;

        public BmobThirdUserAuth(String snsType, String accessToken, String expiresIn, String userId) {
            this.snsType = snsType;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.userId = userId;
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    private JsonObject insert() {
        objectId = UUID.randomUUID().toString().substring(0, 10);
        JsonObject row = gson.toJsonTree(this).getAsJsonObject();
        rows.put(objectId, row);
        return row;
    }

    private static JsonObject find(String field, String value) {
        for (JsonObject row : rows.values()) {
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The user that the backend answers for a stored row: every field but the password.
     */
    private static <T> T asUser(JsonObject row, Type userType) {
        JsonObject user = row.deepCopy();
        user.remove("password");
        return gson.fromJson(user, userType);
    }

    private static <T> T logIn(JsonObject row, Type userType) {
        currentId = row.get("objectId").getAsString();
        return asUser(row, userType);
    }

    public <T> void login(SaveListener<T> listener) {
        JsonObject row = find("username", username);
        JsonElement storedPassword = row == null ? null : row.get("password");
        if (storedPassword == null || !storedPassword.getAsString().equals(password)) {
            listener.done(null, new BmobException(101, "用户名或密码不正确。"));
            return;
        }
        listener.done(BmobUser.<T>logIn(row, getClass()), null);
    }

    /**
     * Checks the SMS code sent to this user's phone, then logs in that phone's user, made first
     * from this object when the backend has none.
     */
    public <T> void signOrLogin(String smsCode, SaveListener<T> listener) {
        try {
            BmobSMS.checkCode(mobilePhoneNumber, smsCode);
        } catch (BmobException e) {
            listener.done(null, e);
            return;
        }
        JsonObject row = find("mobilePhoneNumber", mobilePhoneNumber);
        if (row == null) {
            username = username == null ? mobilePhoneNumber : username;
            row = insert();
        }
        listener.done(BmobUser.<T>logIn(row, getClass()), null);
    }

    /**
     * Writes this object's set fields into its stored row.
     */
    public void update(UpdateListener listener) {
        JsonObject row = objectId == null ? null : rows.get(objectId);
        if (row == null) {
            listener.done(new BmobException(101, "object not found for " + objectId));
            return;
        }
        for (Map.Entry<String, JsonElement> field : gson.toJsonTree(this).getAsJsonObject().entrySet()) {
            row.add(field.getKey(), field.getValue());
        }
        listener.done(null);
    }

    public void delete(UpdateListener listener) {
        if (objectId == null || rows.remove(objectId) == null) {
            listener.done(new BmobException(101, "object not found for " + objectId));
            return;
        }
        listener.done(null);
    }

    public static <T> T getCurrentUser(Class<T> userClass) {
        JsonObject row = currentId == null ? null : rows.get(currentId);
        return row == null ? null : BmobUser.<T>asUser(row, userClass);
    }

    /**
     * Answers the logged-in user's row as the listener's user type.
     */
    public static <T> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        JsonObject row = currentId == null ? null : rows.get(currentId);
        if (row == null) {
            listener.done(null, new BmobException(9024, "用户未登录"));
            return;
        }
        Type userType = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        listener.done(BmobUser.<T>logIn(row, userType), null);
    }

    public static void logOut() {
        currentId = null;
    }

    /**
     * Logs in the user of that third-party id, made first when the backend has none, and answers
     * the stored auth data.
     */
    public static void loginWithAuthData(BmobThirdUserAuth authInfo, LogInListener<JSONObject> listener) {
        JsonObject auth = new JsonObject();
        auth.addProperty("openid", authInfo.userId);
        auth.addProperty("access_token", authInfo.accessToken);
        auth.addProperty("expires_in", authInfo.expiresIn);
        JsonObject row = null;
        for (JsonObject candidate : rows.values()) {
            JsonObject authData = candidate.getAsJsonObject("authData");
            if (authData != null && authData.has(authInfo.snsType)
                    && authData.getAsJsonObject(authInfo.snsType).get("openid").getAsString().equals(authInfo.userId)) {
                row = candidate;
            }
        }
        if (row == null) {
            row = new BmobUser().insert();
            row.add("authData", new JsonObject());
        }
        row.getAsJsonObject("authData").add(authInfo.snsType, auth);
        currentId = row.get("objectId").getAsString();
        try {
            listener.done(new JSONObject(auth.toString()), null);
        } catch (JSONException e) {
            listener.done(null, new BmobException(9015, e.getMessage()));
        }
    }
}
