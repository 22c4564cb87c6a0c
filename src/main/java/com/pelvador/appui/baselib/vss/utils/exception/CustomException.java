package com.pelvador.appui.baselib.vss.utils.exception;

/**
 * Turns any Throwable into an ApiException with the given code.
 */
public class CustomException {

    public static ApiException handleException(int code, Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        String msg = e == null ? "" : e.getMessage();
        return new ApiException(code, msg, msg);
    }
}
