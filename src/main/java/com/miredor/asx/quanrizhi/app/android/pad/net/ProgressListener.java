package com.miredor.asx.quanrizhi.app.android.pad.net;

/**
 * 进度监听
 */

public interface ProgressListener {

    /**
     * 进度变化回调
     *
     * @param bytesRead     读取的进度
     * @param contentLength 总进度
     * @param done          是否完成
     */
    void onProgress(long bytesRead, long contentLength, boolean done);

}
