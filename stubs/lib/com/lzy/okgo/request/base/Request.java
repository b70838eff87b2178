// Stand-in for OkGo's Request: sends the params as a form body through OkHttp, converts the answer
// off the main thread and calls back on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;

@SuppressWarnings("rawtypes")
public abstract class Request<T, R extends Request> {
    private final String url;
    private Object tag;
    private final HttpParams params = new HttpParams();

    /**
     * Unlike OkGo, whose Request constructor adds the common params and headers set on OkGo, this
     * stub starts with no params.
     */
    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        if (params != null) this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).post(form.build()).build();
        callback.onStart((Request) this);
        send(OkGo.getInstance().getOkHttpClient().newCall(request), callback, OkGo.getInstance().getRetryCount());
    }

    private <C> void send(final Call call, final Callback<C> callback, final int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) return;
                if (retriesLeft > 0) {
                    send(c.clone(), callback, retriesLeft - 1);
                } else {
                    deliver(callback, Response.<C>error(e));
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, Response.<C>error(new HttpException("network error! http response code is " + response.code())));
                    return;
                }
                Response<C> result;
                try {
                    result = Response.success(callback.convertResponse(response));
                } catch (Throwable t) {
                    result = Response.error(t);
                }
                if (!c.isCanceled()) deliver(callback, result);
            }
        });
    }

    private static <C> void deliver(final Callback<C> callback, final Response<C> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // Only onSuccess or onError is called here; OkGo follows either with onFinish,
                // which this stub never calls.
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
