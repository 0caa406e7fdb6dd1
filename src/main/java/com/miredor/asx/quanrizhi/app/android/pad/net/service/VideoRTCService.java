package com.miredor.asx.quanrizhi.app.android.pad.net.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.VideoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.miredor.asx.quanrizhi.app.android.pad.net.MyKurentoRoomAPI;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.socks.library.KLog;

import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 121 云视频（course/info 的 version 为 "kurento"）：PaletteActivity.open121Video 启动本服务，
 * extra "userName" 是本人的 userId。服务用 Kurento 房间客户端（MyKurentoRoomAPI）连 Api.WS_URI，
 * 以课程号为房间加入，老师端经 RxBus "VideoRTCService" 发来的视频指令（VideoEntity）在这里处理：
 * 10 开启音视频（发布自己、接收老师），4 学生登台（接收该学生），17 重置视频服务（退出后重新加入）。
 * closeAll() 退出房间，stopService 结束服务。
 * <p>
 * 所有房间操作都在 LooperExecutor 的线程上依次执行。这里没有 WebRTC 媒体引擎，发出的 SDP offer
 * 不带媒体段，只走房间的信令。
 */
public class VideoRTCService extends Service implements RoomListener {

    /** The RxBus tag the palette presenter posts the teacher's video messages under. */
    public static final String TAG = "VideoRTCService";
    /** The stream name the room gives a participant's camera. */
    private static final String STREAM = "webcam";
    /** An offer without media sections: there is no media engine behind this client. */
    private static final String SDP_OFFER = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n";

    private static VideoRTCService sInstance;

    private final LooperExecutor executor = new LooperExecutor();
    private Subscription subscription;

    // The fields below are touched only on the executor.
    private RoomClient roomClient;
    private String userName;
    private String roomName;
    /** The id of the joinRoom request while asked or joined, else -1. */
    private int joinId = -1;
    private int nextId = 0;
    /** Set once the teacher has opened the video (action 10), so that a reset publishes again. */
    private boolean videoOpen;
    /** Senders whose video has been asked for in this room stay, so that none is asked twice. */
    private final Set<String> receiving = new HashSet<>();
    /** Participants the room reports as publishing. */
    private final Set<String> publishers = new HashSet<>();

    /**
     * Leaves the room of the running service, if any. The service itself keeps running until it
     * is stopped; a later "open video" (action 10) joins again.
     */
    public static synchronized void closeAll() {
        if (sInstance != null) {
            final VideoRTCService service = sInstance;
            service.executor.execute(new Runnable() {
                @Override
                public void run() {
                    service.leave();
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        executor.requestStart();
        synchronized (VideoRTCService.class) {
            sInstance = this;
        }
        subscription = RxBus.get().register(TAG, VideoEntity.class).subscribe(new Action1<VideoEntity>() {
            @Override
            public void call(final VideoEntity videoEntity) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        onVideoMessage(videoEntity);
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                KLog.e("视频服务消息出错：" + throwable);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String name = intent != null ? intent.getStringExtra("userName") : null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isEmpty(name)) {
                    userName = name;
                } else if (userName == null && Cache.userInfo != null) {
                    userName = Cache.userInfo.getUserId();
                }
                join();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        synchronized (VideoRTCService.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        // Only this service's own stream: PaletteActivity unregisters the tag itself.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                leave();
            }
        });
        executor.requestStop();
        super.onDestroy();
    }

    // ----- the teacher's messages -----

    private void onVideoMessage(VideoEntity videoEntity) {
        if (videoEntity == null || videoEntity.getData() == null) {
            return;
        }
        VideoEntity.DataBean data = videoEntity.getData();
        String myId = userName;
        switch (data.getAction()) {
            case 10: // 老师开启音视频
                KLog.e("Kurento 老师开启音视频 teacher=" + data.getUserId());
                videoOpen = true;
                join();
                publish();
                receive(!StringUtil.isEmpty(data.getUserId()) ? data.getUserId() : Cache.teacherId);
                break;
            case 4: // 学生登台
                if (!StringUtil.isEmpty(data.getUserId()) && !data.getUserId().equals(myId)) {
                    receive(data.getUserId());
                }
                break;
            case 17: // 重置视频服务
                if (data.getUserId() != null && (data.getUserId().equals(myId) || "all".equals(data.getUserId()))) {
                    KLog.e("Kurento 重置视频服务");
                    leave();
                    join();
                    if (videoOpen) {
                        publish();
                        receive(Cache.teacherId);
                    }
                }
                break;
            default:
                break;
        }
    }

    // ----- the room -----

    private void join() {
        if (joinId >= 0) {
            return;
        }
        if (StringUtil.isEmpty(Api.WS_URI) || StringUtil.isEmpty(userName)) {
            KLog.e("Kurento 未加入房间：uri=" + Api.WS_URI + " user=" + userName);
            return;
        }
        if (roomClient == null) {
            roomClient = new RoomClient(executor, Api.WS_URI, this);
        }
        roomName = String.valueOf(Cache.courseId);
        Map<String, Object> params = new HashMap<>();
        params.put("user", userName);
        params.put("room", roomName);
        params.put("dataChannels", false);
        joinId = nextId++;
        KLog.e("Kurento joinRoom user=" + userName + " room=" + roomName);
        roomClient.call("joinRoom", params, joinId);
    }

    private void publish() {
        if (roomClient == null || joinId < 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sdpOffer", SDP_OFFER);
        params.put("doLoopback", false);
        roomClient.call("publishVideo", params, nextId++);
    }

    private void receive(String sender) {
        if (roomClient == null || StringUtil.isEmpty(sender) || sender.equals(userName)
                || joinId < 0 || receiving.contains(sender)) {
            return;
        }
        receiving.add(sender);
        roomClient.sendReceiveVideoFrom(sender, STREAM, SDP_OFFER, nextId++);
    }

    private void leave() {
        if (roomClient != null && joinId >= 0) {
            KLog.e("Kurento leaveRoom room=" + roomName);
            roomClient.call("leaveRoom", new HashMap<String, Object>(), nextId++);
        }
        joinId = -1;
        receiving.clear();
        publishers.clear();
    }

    /** Replies and notifications of the room server, on the executor. */
    @Override
    public void onRoomMessage(String json) {
        KLog.e("Kurento 收到：" + json);
        try {
            JSONObject message = new JSONObject(json);
            if (message.has("method")) {
                JSONObject params = message.optJSONObject("params");
                String id = params != null ? params.optString("id", null) : null;
                switch (message.getString("method")) {
                    case "participantPublished":
                        publishers.add(id);
                        // The teacher's camera is taken as soon as it is there.
                        if (id != null && id.equals(Cache.teacherId)) {
                            receive(id);
                        }
                        break;
                    case "participantUnpublished":
                    case "participantLeft":
                        publishers.remove(id);
                        receiving.remove(id);
                        break;
                    default:
                        break;
                }
            } else if (message.has("error")) {
                KLog.e("Kurento 出错：" + message.opt("error"));
                if (message.optInt("id", -2) == joinId) {
                    joinId = -1;
                }
            } else if (message.optInt("id", -2) == joinId && joinId >= 0) {
                // The reply lists who is in the room; the teacher's published camera is taken.
                JSONArray value = message.optJSONArray("result") != null ? message.optJSONArray("result")
                        : message.optJSONObject("result") != null ? message.optJSONObject("result").optJSONArray("value") : null;
                if (value != null) {
                    for (int i = 0; i < value.length(); i++) {
                        JSONObject participant = value.optJSONObject(i);
                        if (participant != null && participant.optJSONArray("streams") != null) {
                            publishers.add(participant.optString("id"));
                        }
                    }
                }
                if (Cache.teacherId != null && publishers.contains(Cache.teacherId)) {
                    receive(Cache.teacherId);
                }
            }
        } catch (JSONException e) {
            KLog.e("Kurento 消息无法解析：" + json);
        }
    }

    /** Lets this service send any room request through the client's own send. */
    private static class RoomClient extends MyKurentoRoomAPI {

        RoomClient(LooperExecutor executor, String wsUri, RoomListener listener) {
            super(executor, wsUri, listener);
        }

        void call(String method, Map<String, Object> params, int id) {
            send(method, params, id);
        }
    }
}
