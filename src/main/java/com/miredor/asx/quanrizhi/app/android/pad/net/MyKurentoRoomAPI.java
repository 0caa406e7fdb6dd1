/*
 * Customises the Kurento room client so a request to receive a peer's video carries only the SDP
 * offer and the peer's name.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net;

import fi.vtt.nubomedia.kurentoroomclientandroid.KurentoRoomAPI;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;

import java.util.HashMap;
import java.util.Map;

public class MyKurentoRoomAPI extends KurentoRoomAPI {

    public MyKurentoRoomAPI(LooperExecutor executor, String wsUri, RoomListener listener) {
        super(executor, wsUri, listener);
    }


    /**
    * @param name 对方名字
    * @param sdp 协商
     * @param endPoint 点
    */
    @Override
    public void sendReceiveVideoFrom(String name, String endPoint, String sdp, int id) {
        // endPoint is not placed in params, so the request names the sender alone; id is passed on
        // to send as the request id.
        Map<String, Object> params = new HashMap<>();
        params.put("sdpOffer", sdp);
        params.put("sender", name);
        send("receiveVideoFrom", params, id);
    }
}
