// Plain stand-in of the fi.vtt.nubomedia (Kurento room client) SDK: not rebuilt, lets the app's code
// run. Gets what the room server sends back to KurentoRoomAPI.
package fi.vtt.nubomedia.kurentoroomclientandroid;

public interface RoomListener {

    /** One JSON-RPC frame (a reply or a notification) as the server sent it. */
    void onRoomMessage(String json);
}
