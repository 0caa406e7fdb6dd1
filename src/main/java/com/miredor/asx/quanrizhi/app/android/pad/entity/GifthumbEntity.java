package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 点赞动画消息（act "thumb"）。
 */
public class GifthumbEntity extends VOBase {
}
