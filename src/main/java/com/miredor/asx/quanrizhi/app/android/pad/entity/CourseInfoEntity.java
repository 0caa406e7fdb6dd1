/*
 * Course info response: a class type, a UrlsBean with board, video and audio addresses, a
 * VideoInfoEntity whose version names the video mode along with a TlsBean of room and signing
 * details, and a result flag. Every level is read-only and nested, so each level can be null, and
 * a caller that reaches tls must check urls, videoInfoEntity and tls along the way.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 课程信息：班型、画板与视频地址、视频方式。
 */
public class CourseInfoEntity {

    /**
     * classType is boxed, so it reads null rather than 0 when absent.
     */
    private Integer classType;
    private UrlsBean urls;
    private VideoInfoEntity videoInfoEntity;
    private ResultBean result;

    public Integer getClassType() {
        return classType;
    }

    public UrlsBean getUrls() {
        return urls;
    }

    public VideoInfoEntity getVideoInfoEntity() {
        return videoInfoEntity;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }

    public static class UrlsBean {

        private String boardUrl;
        private String videoUrl;
        private String audioUrl;

        public String getBoardUrl() {
            return boardUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }
    }

    public static class VideoInfoEntity {

        /**
         * kurento、tls 或 none。
         */
        private String version;
        /**
         * tls does not depend on version: nothing here checks that it is set when version is tls,
         * or empty otherwise.
         */
        private TlsBean tls;

        public String getVersion() {
            return version;
        }

        public TlsBean getTls() {
            return tls;
        }

        public static class TlsBean {

            /**
             * roomid, sdkAppId and accountType are primitive ints and read 0 when absent.
             */
            private int roomid;
            private int sdkAppId;
            private int accountType;
            private String privateMapKey;
            private String userId;
            private String role;
            private String userSig;

            public int getRoomid() {
                return roomid;
            }

            public int getSdkAppId() {
                return sdkAppId;
            }

            public int getAccountType() {
                return accountType;
            }

            public String getPrivateMapKey() {
                return privateMapKey;
            }

            public String getUserId() {
                return userId;
            }

            public String getRole() {
                return role;
            }

            public String getUserSig() {
                return userSig;
            }
        }
    }
}
