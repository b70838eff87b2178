/*
 * Callback that hands a single time value back as text.
 */
package com.zalmelix.kequanandroid.util;

/**
 * 只是回调时间
 */
public interface TimeCallBack {
    void onSuccess(String text);
}
