/*
 * Shows authorization choices as a grid dialog and runs the one the user picks. setAuthorizeItems
 * keeps the item list and feeds each item's map to the base grid in the same order, so grid
 * position i matches list index i. Tapping a cell calls executeAuthorize with the dialog's authTag
 * on the matching item, then closes the dialog.
 */
package com.zenvovel.asdk.function.auth.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.function.base.GridDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthorizeDialog extends GridDialog {
  /**
   * Starts as an empty list rather than null; the setter replaces it with the caller's list
   * object.
   */
  List<AuthorizeItem> authorizeItems = new ArrayList<>();

  public AuthorizeDialog(Context context) {
    super(context);
  }

  public AuthorizeDialog setAuthorizeItems(List<AuthorizeItem> authorizeItems) {
    this.authorizeItems = authorizeItems;

    List<Map<String, Object>> items = new ArrayList<>();
    for (AuthorizeItem item : authorizeItems) {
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
        // authTag comes from setAuthTag on the base class and is null if that was never called.
        authorizeItems.get(position).executeAuthorize(authTag);
        dismiss();
      }
    });
  }

  @Override
  protected String getTitle() {
    return "请选择授权方式";
  }
}
