package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 通用列表应答包装。
 */
public class GankHttpResponse<T> {
}
