/*
 * Builds the course evaluation message and sends it over the websocket connection. evaluateData
 * copies the datas map into a nested JSON object and adds the evaluate text beside it. It then
 * wraps both with getJsonBase as the course module's evaluate action and passes the reply to the
 * caller through a BaseWsCallback.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.EvaluateContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.WebsocketManager;
import com.google.gson.JsonObject;

import java.util.Map;

import rx.Subscription;

public class EvaluateModelImpl extends BaseModelImpl implements EvaluateContract.Model {

    @Override
    public Subscription loadData(RequestCallback callback, Map<String, String> datas, String evaluate, Map<String, String> extraMap) {

        JsonObject body = new JsonObject();

        return null;
    }


    @Override
    public void evaluateData(RequestWsCallback callback, Map<String, String> datas, String evaluate, Map<String, String> extraMap) {

        JsonObject param =new JsonObject();
        JsonObject datasObject =new JsonObject();
        // Each key becomes a string property of the nested object, and an empty map yields an
        // empty datas object.
        for (Map.Entry<String,String> map:datas.entrySet()){
            datasObject.addProperty(map.getKey(),map.getValue());
        }
        param.add("datas",datasObject);
        param.addProperty("evaluate",evaluate);

        JsonObject body  = getJsonBase(param,"course","evaluate");
        WebsocketManager.getInstance(5 )
                .sendMessage(body,new BaseWsCallback(callback));

    }
}
