package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 下课消息（act "break"）。
 */
public class ClassBreakEntity extends VOBase {
}
