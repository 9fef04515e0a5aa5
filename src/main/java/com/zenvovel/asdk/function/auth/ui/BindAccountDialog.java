/*
 * Grid dialog listing account-binding options. setGridItems stores the items and pushes their maps
 * into the base grid in the same order. A tap runs executeCallback with the dialog's authTag on
 * the item at the tapped position, then dismisses the dialog.
 */
package com.zenvovel.asdk.function.auth.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.function.base.GridDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BindAccountDialog extends GridDialog {
  /**
   * Null until setGridItems runs; the grid only has cells after that call, so the click handler
   * does not read it while it is null.
   */
  private List<GridItem> gridItems;

  public BindAccountDialog(Context context) {
    super(context);
  }

  public BindAccountDialog setGridItems(List<GridItem> gridItems) {
    this.gridItems = gridItems;

    List<Map<String, Object>> items = new ArrayList<>();
    for (GridItem item : gridItems) {
      items.add(item.getMap());
    }
    updateData(items);

    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        gridItems.get(position).executeCallback(authTag);
        dismiss();
      }
    });
  }

  @Override
  protected String getTitle() {
    return "请选择绑定方式";
  }
}
