/*
 * Base dialog that shows a titled grid of map-backed cells. Data can arrive through updateData
 * before or after onCreate: it refills the shared list in place, and onCreate builds the adapter
 * over that same list, so either order shows the items. Subclasses supply the title through
 * getTitle and wire cell clicks in their own onCreate after calling super, which is where gridView
 * is first set. setAuthTag stores authTag for those click handlers.
 */
package com.zenvovel.asdk.function.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvovel.asdk.core.util.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridDialog extends Dialog {
  protected Context context;
  protected TextView titleTv;
  protected GridAdapter gridAdapter;
  protected GridView gridView;
  /**
   * A single list instance is handed to the adapter; updateData mutates it instead of reassigning
   * it, so the object given to the adapter stays the one being updated.
   */
  protected List<Map<String, Object>> list = new ArrayList<>();
  protected String authTag;

  public GridDialog(Context context) {
    // The theme is resolved by resource name at runtime through ResUtils.
    super(context, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_grid_layout", "layout"));

    setCancelable(true);
    titleTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_grid_title_tv", "id"));
    gridView = findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_bind_login_gv", "id"));

    titleTv.setText(getTitle());

    gridAdapter = new GridAdapter(context, list);
    gridView.setAdapter(gridAdapter);
    gridAdapter.notifyDataSetChanged();
  }

  /**
   * 更新GridView数据
   */
  public void updateData(List<Map<String, Object>> items) {
    list.clear();
    list.addAll(items);
    // The adapter is null before onCreate; the items then wait in list and appear when onCreate
    // creates the adapter over it.
    if (gridAdapter != null) {
      gridAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void show() {
    super.show();

    Window dialogWindow = this.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // The width is 80% of the screen width, truncated: a 1080 px screen gives 864 px, and 1081 px
    // gives 864 because 864.8 is cut.
    lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
    dialogWindow.setAttributes(lp);
  }

  /**
   * Subclasses override this; onCreate reads it once, so a later change does not retitle a dialog
   * that is already created.
   */
  protected String getTitle() {
    return "Zenvovel Default Dialog";
  }

  /**
   * Returns this for chaining. Set it before a cell is tapped, because click handlers read authTag
   * at tap time.
   */
  public GridDialog setAuthTag(String authTag) {
    this.authTag = authTag;
    return this;
  }
}
