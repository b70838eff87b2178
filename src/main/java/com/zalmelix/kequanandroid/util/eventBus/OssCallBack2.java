package com.zalmelix.kequanandroid.util.eventBus;

import java.util.List;

/**
 * Answer of an upload: the uploaded objects' URLs, in the order of the local files, or a failure.
 */
public interface OssCallBack2 {
    void onSuccess(List<String> arr);

    void onFailure();
}
