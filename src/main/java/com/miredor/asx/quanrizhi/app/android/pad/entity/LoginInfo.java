/*
 * Holds login response data: a ResultBean with a success flag and message, the strings apiUrl and
 * apiWs, an AppLockShareDataBean with url and timeInterval, and an EffectsBean whose InclassBean
 * carries the playGit and playSound flags. Every member is a plain getter and setter pair with no
 * checks. Nested beans stay null until set, so a chained read such as
 * getEffects().getInclass().isPlaySound() needs a null check at each step.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

public class LoginInfo {


    private ResultBean result;

    public EffectsBean getEffects() {
        return effects;
    }

    public void setEffects(EffectsBean effects) {
        this.effects = effects;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getApiWs() {
        return apiWs;
    }

    public void setApiWs(String apiWs) {
        this.apiWs = apiWs;
    }

    public AppLockShareDataBean getAppLockShareData() {
        return appLockShareData;
    }

    public void setAppLockShareData(AppLockShareDataBean appLockShareData) {
        this.appLockShareData = appLockShareData;
    }

    /**
     * These fields are declared below their accessors; field order in Java has no effect on the
     * methods above.
     */
    private EffectsBean effects;
    private String apiUrl;
    private String apiWs;
    private AppLockShareDataBean appLockShareData;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A distinct type from HomeworkQueryCorrect.ResultBean despite having the same fields, so
     * neither can be assigned to the other.
     */
    public static class ResultBean {

        private String message;
        private boolean success;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    public static class AppLockShareDataBean {
        private String url;
        /**
         * timeInterval is a boxed Long and may be null; unboxing it into a long then throws
         * NullPointerException.
         */
        private Long timeInterval;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Long getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(Long timeInterval) {
            this.timeInterval = timeInterval;
        }
    }

    public static class EffectsBean {

        private InclassBean inclass;

        public InclassBean getInclass() {
            return inclass;
        }

        public void setInclass(InclassBean inclass) {
            this.inclass = inclass;
        }

        public static class InclassBean {

            /**
             * playGit and playSound are public and also have accessors, so code may bypass the
             * setters; both default to false.
             */
            public boolean playGit;
            public boolean playSound;

            public boolean isPlayGit() {
                return playGit;
            }

            public void setPlayGit(boolean playGit) {
                this.playGit = playGit;
            }

            public boolean isPlaySound() {
                return playSound;
            }

            public void setPlaySound(boolean playSound) {
                this.playSound = playSound;
            }
        }
    }
}
