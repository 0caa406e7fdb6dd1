/*
 * Builds the view for each node in a tree of target entries. Each node shows its text, an optional
 * icon glyph, an arrow, an add button and a delete button. The arrow glyph switches between down
 * and right as the node opens or closes. IconTreeItem carries the display data, the backing bean
 * and an optional listener that the add button calls. createNodeView must run before toggle,
 * because toggle uses the arrow view that createNodeView stores.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.github.johnkil.print.PrintView;
import com.unnamed.b.atv.model.TreeNode;

public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem>{
  private PrintView arrowView;
  private TextView tvValue;

  public IconTreeItemHolder(Context context) {
    super(context);
  }

  @Override
  public View createNodeView(final TreeNode node, final IconTreeItem value) {
    final LayoutInflater inflater = LayoutInflater.from(context);
    final View view = inflater.inflate(R.layout.layout_icon_node, null, false);
    tvValue = view.findViewById(R.id.node_value);
    tvValue.setText(value.text);

    final PrintView iconView = view.findViewById(R.id.icon);
    // An icon of 0 means there is no string resource to show, so the icon view is removed from the
    // layout.
    if (value.icon != 0) {
      iconView.setIconText(context.getResources().getString(value.icon));
    } else {
      iconView.setVisibility(View.GONE);
    }

    arrowView = view.findViewById(R.id.arrow_icon);
    // Nodes with source type 4 keep the arrow's space but hide it; all others show it.
    if (value.bean.getSourceType() == 4) {

      arrowView.setVisibility(View.INVISIBLE);
    }else {
      arrowView.setVisibility(View.VISIBLE);
    }

    // The add button is visible only when a listener was given through the bean-and-listener
    // constructor.
    if (value.listener!=null){
      view.findViewById(R.id.btn_addFolder).setVisibility(View.VISIBLE);
    }else{
      view.findViewById(R.id.btn_addFolder).setVisibility(View.INVISIBLE);
    }
    view.findViewById(R.id.btn_addFolder).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        value.listener.addIent(value.bean);
      }
    });
    view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Delete removes this node from the tree view that hosts it.
        getTreeView().removeNode(node);
      }
    });
    // Level-1 nodes never show the delete button.
    if (node.getLevel() == 1) {
      view.findViewById(R.id.btn_delete).setVisibility(View.GONE);
    }

    return view;
  }

  @Override
  public void toggle(boolean active) {
    // The arrow shows the down glyph while the node is active and the right glyph otherwise.
    arrowView.setIconText(context.getResources().getString(active ? R.string.ic_keyboard_arrow_down : R.string.ic_keyboard_arrow_right));
  }


  public static class IconTreeItem {
    public int icon;
    public String text;
    public FrameInfoTargetEntity.ItemsBean bean;
    public AddOnClickListener listener;

    public IconTreeItem(int icon, String text) {
      this.icon = icon;
      this.text = text;
    }

    public IconTreeItem(FrameInfoTargetEntity.ItemsBean bean) {
      this.text = bean.getName();
      this.bean = bean;
    }
    public IconTreeItem(FrameInfoTargetEntity.ItemsBean bean,AddOnClickListener listener) {
      this.text = bean.getName();
      this.bean = bean;
      this.listener = listener;
    }

    public interface AddOnClickListener{
      void addIent(FrameInfoTargetEntity.ItemsBean intent);
    }
  }
}
