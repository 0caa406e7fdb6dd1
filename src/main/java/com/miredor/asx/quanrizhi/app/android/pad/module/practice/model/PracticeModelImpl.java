/*
 * Empty Model for the practice screen that adds no methods or state to the interface.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.practice.model;

import com.miredor.asx.quanrizhi.app.android.pad.module.practice.contract.PracticeContract;

public class PracticeModelImpl implements PracticeContract.Model {
}
