// Stand-in for OkGo's HttpLoggingInterceptor: logs each request and its answer; at BODY level the
// answer's body is read into memory, so the callback gets it whole.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (printLevel != Level.BODY || response.body() == null) {
            logger.log(colorLevel, "<-- " + response.code() + " " + request.url());
            return response;
        }
        // at BODY level the body is read whole to be logged, and handed on from memory
        ResponseBody body = response.body();
        byte[] bytes = body.bytes();
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url() + " " + new String(bytes, "UTF-8"));
        return response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
    }
}
