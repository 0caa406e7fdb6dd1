/*
 * A VOBase that also carries a list of VOBase items, so one can sit inside another's list.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

public class InitDataEntity extends VOBase {

    private List<VOBase> data;

    public List<VOBase> getData() {
        return data;
    }

    public void setData(List<VOBase> data) {
        this.data = data;
    }
}
