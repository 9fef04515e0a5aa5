/*
 * A non-cancelable dialog that shows a looping image animation from SDK resources. The resources
 * are looked up by name through ResUtils.
 */
package com.zenvovel.asdk.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenvovel.asdk.core.util.ResUtils;

/**
 * Loading dialog
 */
public class LoadingDialog extends Dialog {

    Context context;

    public LoadingDialog(Context context) {
        // The theme is resolved by name at runtime, so the resource must exist in the app's
        // package.
        super(context, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getIdentifier("zenvovel_asdk_dialog_loading", "layout"));
        // Back-press and outside taps do not dismiss the dialog, so callers must dismiss it
        // themselves.
        setCancelable(false);
        ImageView iv = (ImageView) findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_loading_iv", "id"));
        // The cast requires the image's drawable to be an AnimationDrawable; any other type throws
        // ClassCastException here.
        final AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();
    }
}
