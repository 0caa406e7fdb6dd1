/*
 * Has the same six fields and constructor as VideoStatusEntity but is a separate type. Neither
 * class extends the other, so converting between them means copying field by field.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

public class WebRTCStatusEntity {

    private String romoteName;
    private String username;
    private String roomname;
    private boolean isAudio;
    private boolean isVideo;
    private boolean isLocalMedia;


    /**
     * All six arguments are required. The flags follow the order audio, video, local media, and
     * swapping them still compiles.
     */
    public WebRTCStatusEntity(String romoteName, String username, String roomname, boolean isAudio, boolean isVideo,boolean isLocalMedia) {
        this.romoteName = romoteName;
        this.username = username;
        this.roomname = roomname;
        this.isAudio = isAudio;
        this.isVideo = isVideo;
        this.isLocalMedia=isLocalMedia;

    }

    public String getRomoteName() {
        return romoteName;
    }

    public void setRomoteName(String romoteName) {
        this.romoteName = romoteName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public boolean isAudio() {
        return isAudio;
    }

    /**
     * Boolean accessors pair isX() with setX(), for example isAudio() with setAudio().
     */
    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isLocalMedia() {
        return isLocalMedia;
    }

    public void setLocalMedia(boolean localMedia) {
        isLocalMedia = localMedia;
    }
}
