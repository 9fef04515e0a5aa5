/*
 * Bottom sheet that lists share targets in a grid and runs the share for the tapped target. The
 * constructor keeps the items and the base ShareParams, and onCreate builds the grid and its click
 * handlers. show pins the window to the bottom at full screen width, then animates the grid cells
 * up into place one after another. Tapping a cell hands that item the parameters produced by clone
 * with the item's scene, while the cancel text only dismisses.
 */
package com.zenvovel.asdk.function.share;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.util.ResUtils;

import java.util.List;

public class ShareDialog extends Dialog {
  /**
   * Length in milliseconds of each cell's slide-in; startAnimLayout uses it too.
   */
  private int animDuration = 500;

  private Context mContext;

  private List<ShareItem> shareItems;
  private ShareParams shareParams;
  private ShareAdapter shareAdapter;

  private GridView gridView;
  private TextView cancelTv;

  public ShareDialog(Context context, List<ShareItem> shareItems, ShareParams shareParams) {
    super(context, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
    this.mContext = context;
    this.shareItems = shareItems;
    this.shareParams = shareParams;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_share_layout", "layout"));
    setCancelable(true);

    gridView = findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_share_gv", "id"));
    cancelTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_cancel_tv", "id"));

    // The adapter is built over the constructor's list, in the same order the click handler uses
    // to look items up by position.
    shareAdapter = new ShareAdapter(mContext, shareItems);
    gridView.setAdapter(shareAdapter);
    shareAdapter.notifyDataSetChanged();

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap gets params from clone with the tapped item's scene instead of the shared
        // shareParams field itself.
        ShareParams cloneShareParams = ShareDialog.this.shareParams.clone(shareItems.get(position).getScene());
        shareItems.get(position).executeShare(cloneShareParams);
        dismiss();
      }
    });

    cancelTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  @Override
  public void show() {
    super.show();
    Window window = getWindow();
    // getWindow can return null, so the gravity, width and animation style are applied only when a
    // window exists.
    if (null != window) {
      WindowManager.LayoutParams wl = window.getAttributes();
      wl.gravity = Gravity.BOTTOM;
      wl.width = getScreenPixelsWidth(mContext);
      window.setWindowAnimations(ResUtils.getIdentifier("popwindow_anim_style", "style"));
    }
    // Called after super.show, which runs onCreate on first show, so gridView is already set here.
    startAnimLayout();
    startAnim();
  }

  /**
   * 屏幕宽度(像素)
   */
  private int getScreenPixelsWidth(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.widthPixels;
  }

  private void startAnimLayout() {
    ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f, 1f);
    anim.setDuration(animDuration);
    anim.setInterpolator(new OvershootInterpolator());
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
      }
    });
    anim.start();
  }

  /**
   * Counts only the children the grid has laid out at this moment; cells created later are not
   * part of this animation.
   */
  private void startAnim() {
    final int offsetY = 600;
    long startDelay = 0;
    int count = gridView.getChildCount();
    // Each counted cell is first moved 600 px down and made transparent, so none shows at its
    // final place before its delayed animator starts.
    for (int j = 0; j < count; j++) {
      View child = gridView.getChildAt(j);
      child.setTranslationY(offsetY);
      child.setAlpha(0f);

    }
    for (int i = 0; i < count; i++) {
      final View child = gridView.getChildAt(i);
      // The value runs from 1 to 0, giving translation 600*value and alpha 1-value; at value 0.5 a
      // cell is 300 px low at half opacity. The overshoot interpolator carries the value briefly
      // below 0, which lifts the cell a little above its resting place before it settles.
      ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
      anim.setDuration(animDuration);
      anim.setInterpolator(new OvershootInterpolator());
      anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          float value = (float) animation.getAnimatedValue();
          child.setTranslationY(offsetY * value);
          child.setAlpha(1f - value);
        }
      });
      anim.setStartDelay(startDelay);
      anim.start();
      // Staggers the start times by 100 ms: cells 0, 1 and 2 begin at 0, 100 and 200 ms, and each
      // runs for animDuration.
      startDelay += 100;
    }
  }
}
