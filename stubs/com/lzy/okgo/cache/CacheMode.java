package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's cache modes (OkGo is not served here).
 */
public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
