/*
 * Stand-in for OkGo's cache modes (com.lzy.okgo.cache): the two the app uses.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network; nothing is kept. */
    NO_CACHE,
    /** A good answer is kept; when the request fails, the kept answer for it is delivered instead. */
    REQUEST_FAILED_READ_CACHE
}
