package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for a Bmob backend callback (the backend is not served here): null, or the error.
 */
public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
