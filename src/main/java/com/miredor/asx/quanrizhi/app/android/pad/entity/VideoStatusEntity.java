/*
 * Holds one media status: a romoteName, username and roomname plus audio, video and local-media
 * flags. All six are given at construction and can be changed through setters.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

public class VideoStatusEntity {

    private String romoteName;
    private String username;
    private String roomname;
    private boolean isAudio;
    private boolean isVideo;
    private boolean isLocalMedia;


    /**
     * This is the only constructor, so all six values are required. The three booleans are
     * positional in the order audio, video, local media, and swapping two of them still compiles.
     */
    public VideoStatusEntity(String romoteName, String username, String roomname, boolean isAudio, boolean isVideo,boolean isLocalMedia) {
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
     * The boolean setters drop the "is" prefix: setAudio, setVideo and setLocalMedia write
     * isAudio, isVideo and isLocalMedia.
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
