package com.miredor.asx.quanrizhi.app.android.pad.net;

/**
 * Raised when a result envelope carries a nonzero error code; the message describes the code.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code) {
        super(getApiExceptionMessage(code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private static String getApiExceptionMessage(int code) {
        return "请求失败，错误码：" + code;
    }
}
