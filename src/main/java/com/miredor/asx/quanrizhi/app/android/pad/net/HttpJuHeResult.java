package com.miredor.asx.quanrizhi.app.android.pad.net;

/**
 * Result envelope {"error_code": int, "reason": String, "result": T}; error_code 0 means success.
 */
public class HttpJuHeResult<T> {

    private int error_code;
    private String reason;
    private T result;

    public int getError_code() {
        return error_code;
    }

    public T getResult() {
        return result;
    }
}
