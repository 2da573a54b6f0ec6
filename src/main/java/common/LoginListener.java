package common;

/**
 * Told by AppContext of a login, a change of login state and a deleted account.
 */
public interface LoginListener {
    void onLogin(String type);

    void onStatusChanged(boolean status);

    void onSignOut();
}
