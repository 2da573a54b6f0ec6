package com.lzy.okgo.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for OkGo's logging interceptor (OkGo is not served here): the app sets its print level
 * to NONE, at which it logs nothing and hands each request on to OkHttp.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE
    }

    public HttpLoggingInterceptor(String tag) {
    }

    public void setPrintLevel(Level printLevel) {
    }

    public void setColorLevel(java.util.logging.Level colorLevel) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
