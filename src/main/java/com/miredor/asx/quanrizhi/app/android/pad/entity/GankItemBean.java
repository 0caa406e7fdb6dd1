package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 列表条目。
 */
public class GankItemBean {
}
