/*
 * Public mutable holder of a name and a list of student strings.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

public class Classes {

    public String name;

    public List<String> students;
}
