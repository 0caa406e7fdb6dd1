package com.miredor.asx.quanrizhi.app.android.pad.entity;

/**
 * 可信应用列表（AppTrustList.txt）。
 */
public class AppTrustList {
}
