/*
 * Binds a list of item maps to grid cells with the view-holder pattern. getView inflates the cell
 * layout only when no recycled view is given, keeps the image and text views in the view's tag,
 * and refills them from the map at each position. Layout and view ids are resolved by name through
 * ResUtils at run time.
 */
package com.zenvovel.asdk.function.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.ResUtils;

import java.util.List;
import java.util.Map;

/**
 * Grid cells for GridDialog. Each entry is an item map (GridItem/AuthorizeItem.getMap) holding
 * "content" and "drawableResId"; the list is the dialog's own, so updates show after
 * notifyDataSetChanged.
 */
public class GridAdapter extends BaseAdapter {
  private Context context;
  private List<Map<String, Object>> list;

  public GridAdapter(Context context, List<Map<String, Object>> list) {
    this.context = context;
    this.list = list;
  }

  @Override
  public int getCount() {
    // A null list shows an empty grid, so getItem and getView are never reached with it.
    return list == null ? 0 : list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids do not stay attached to an item when the list
    // changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context)
              .inflate(ResUtils.getIdentifier("zenvovel_asdk_plugin_grid_item", "layout"), parent, false);
      holder = new ViewHolder();
      holder.iv = convertView.findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_grid_item_iv", "id"));
      holder.tv = convertView.findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_grid_item_tv", "id"));
      // The holder is kept in the tag so a recycled view skips the findViewById lookups.
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    Map<String, Object> item = list.get(position);
    // Both views are set on every call, because a recycled view still shows the previous item;
    // resource id 0 leaves the image empty.
    holder.iv.setImageResource(MapWrapper.getInt("drawableResId", item, 0));
    holder.tv.setText(MapWrapper.getStr("content", item));
    return convertView;
  }

  private static class ViewHolder {
    ImageView iv;
    TextView tv;
  }
}
