/*
 * Binds ShareItems to share cells with the view-holder pattern. getView inflates the cell layout
 * only when no recycled view is given, keeps the image and text views in the view's tag, and
 * refills them from the item at each position. Layout and view ids are resolved by name through
 * ResUtils at run time.
 */
package com.zenvovel.asdk.function.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.util.ResUtils;

import java.util.List;

/**
 * Share cells for ShareDialog, one per ShareItem in list order, so a clicked position indexes the
 * same item.
 */
public class ShareAdapter extends BaseAdapter {
  private Context context;
  private List<ShareItem> shareItems;

  public ShareAdapter(Context context, List<ShareItem> shareItems) {
    this.context = context;
    this.shareItems = shareItems;
  }

  @Override
  public int getCount() {
    // A null list shows no cells, so getItem and getView are never reached with it.
    return shareItems == null ? 0 : shareItems.size();
  }

  @Override
  public Object getItem(int position) {
    return shareItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, which matches the dialog's position-based click lookup.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context)
              .inflate(ResUtils.getIdentifier("zenvovel_asdk_plugin_item_share", "layout"), parent, false);
      holder = new ViewHolder();
      holder.iv = convertView.findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_item_share_iv", "id"));
      holder.tv = convertView.findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_item_share_tv", "id"));
      // The holder is kept in the tag so a recycled view skips the findViewById lookups.
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    ShareItem item = shareItems.get(position);
    // Both views are set on every call, because a recycled view still shows whatever item it
    // showed before.
    holder.iv.setImageResource(item.getDrawableResId());
    holder.tv.setText(item.getContent());
    return convertView;
  }

  private static class ViewHolder {
    ImageView iv;
    TextView tv;
  }
}
