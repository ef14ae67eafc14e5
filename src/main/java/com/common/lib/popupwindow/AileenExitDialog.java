/*
 * Shows an exit prompt as a title-less dialog on a transparent window, inflating its layout and
 * finding its buttons by resource name through ResourceUtil. The confirm button is wired to
 * ConfirmExitClickListener and the cancel button to CancelExitClickListener, which dismisses the
 * dialog.
 */
package com.common.lib.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;

import com.common.lib.utils.ResourceUtil;

public class AileenExitDialog extends Dialog {
    Activity context;
    private Button exit_cancel_btn;
    private Button exit_confirm_btn;

    public AileenExitDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs only after setContentView, since findViewById returns null before the layout exists and
     * the listener calls would then throw.
     */
    private void initview() {
        exit_confirm_btn = findViewById(ResourceUtil.getViewId(context,"exit_confirm_btn"));
        exit_cancel_btn = findViewById(ResourceUtil.getViewId(context,"exit_cancel_btn"));
        exit_confirm_btn.setOnClickListener(new ConfirmExitClickListener(this));
        exit_cancel_btn.setOnClickListener(new CancelExitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(ResourceUtil.getLayoutId(context,"dialog_exit"), null));
        initview();
    }
}
