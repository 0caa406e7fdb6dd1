package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 任务状态列表中的学生。
 */
public class UserInfo {
}
