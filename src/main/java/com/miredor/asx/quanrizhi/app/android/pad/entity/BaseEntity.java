package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * HTTP 接口只带 result 的应答；继承 ResultEntity，因为 submitNotification 返回 BaseEntity 而调用方按 ResultEntity 订阅。
 */
public class BaseEntity extends ResultEntity {
}
