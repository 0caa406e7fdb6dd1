/*
 * Sends the student's answer to a course join prompt over the websocket. loadData puts the course
 * id and the agree flag into a parameter object and wraps it with getJsonBase as the course
 * module's join action. The reply goes to the given callback through BaseWsCallback.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.model;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.JoinContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.WebsocketManager;
import com.google.gson.JsonObject;

public class JoinModelImpl extends BaseModelImpl implements JoinContract.Model {


    public JoinModelImpl() {
    }


    @Override
    public void loadData(RequestWsCallback callback, Integer courseId, Boolean agree) {

        JsonObject param =new JsonObject();
        param.addProperty("courseId",courseId);
        param.addProperty("agree",agree);
        JsonObject body  = getJsonBase(param,"course","join");
        WebsocketManager.getInstance(5 )
                .sendMessage(body,new BaseWsCallback(callback));
    }

}
