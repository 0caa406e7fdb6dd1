/*
 * Pairs a FrameInfoTargetEntity.ItemsBean with a TreeNode; both are set together in the
 * constructor and can be replaced one at a time.
 */
package com.miredor.asx.quanrizhi.app.android.pad.entity;

import com.unnamed.b.atv.model.TreeNode;

public class TreeNodeEntity {

  /**
   * Package-private, so code in the same package may read and replace both fields directly.
   */
  FrameInfoTargetEntity.ItemsBean bean;
  TreeNode treeNode;

  public TreeNodeEntity(FrameInfoTargetEntity.ItemsBean bean, TreeNode treeNode) {
    this.bean = bean;
    this.treeNode = treeNode;
  }

  public FrameInfoTargetEntity.ItemsBean getBean() {
    return bean;
  }

  public void setBean(FrameInfoTargetEntity.ItemsBean bean) {
    this.bean = bean;
  }

  public TreeNode getTreeNode() {
    return treeNode;
  }

  public void setTreeNode(TreeNode treeNode) {
    this.treeNode = treeNode;
  }
}
