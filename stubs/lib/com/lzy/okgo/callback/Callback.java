// Stand-in for OkGo's Callback.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

@SuppressWarnings("rawtypes")
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** Runs on a worker thread; what it throws reaches onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
