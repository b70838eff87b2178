/*
 * Callback that passes time text together with a long time value.
 */
package com.zalmelix.kequanandroid.util;

public interface TimeCallBack2 {
    void onSuccess(String time, long currentTime);
}
