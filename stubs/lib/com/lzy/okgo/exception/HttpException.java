// Stand-in for OkGo's HttpException: an HTTP status outside 2xx.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
