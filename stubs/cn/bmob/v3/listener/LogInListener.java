package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for a Bmob backend callback (the backend is not served here): the result, or the error.
 */
public abstract class LogInListener<T> {
    public abstract void done(T result, BmobException e);
}
