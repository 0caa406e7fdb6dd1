package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 知识框架列表。
 */
public class KnowledgeQueryFrameList {
}
