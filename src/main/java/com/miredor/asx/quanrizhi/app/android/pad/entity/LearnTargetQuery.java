package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 学习目标查询。
 */
public class LearnTargetQuery {
}
