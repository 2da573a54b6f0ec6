package model;

/**
 * Told by AppContext of the account's backend results.
 */
public interface LoginListener {
    void onLoginResult(boolean isSuccess);

    void onUserUpdated();

    void onFailure(String msg);
}
