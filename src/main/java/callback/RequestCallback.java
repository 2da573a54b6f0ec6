package callback;

/**
 * The answer of a WeChat request: the result, or an error message.
 */
public interface RequestCallback {
    void onError(String msg);

    void onSuccess(Object obj);
}
