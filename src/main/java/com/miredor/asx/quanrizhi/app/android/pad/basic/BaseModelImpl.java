package com.miredor.asx.quanrizhi.app.android.pad.basic;

import com.google.gson.JsonObject;

/**
 * Shared model helpers for the socket messages.
 */
public class BaseModelImpl {

    /**
     * Wraps the parameters in the socket message envelope
     * {"obj": obj, "act": act, "data": param}. A null param is sent as an empty object.
     */
    protected JsonObject getJsonBase(JsonObject param, String obj, String act) {
        JsonObject body = new JsonObject();
        body.addProperty("obj", obj);
        body.addProperty("act", act);
        body.add("data", param == null ? new JsonObject() : param);
        return body;
    }
}
