// Stand-in for OkGo's CacheMode: requests are never cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
