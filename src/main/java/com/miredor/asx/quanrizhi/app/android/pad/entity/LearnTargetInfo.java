package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 学习目标信息。
 */
public class LearnTargetInfo {
}
