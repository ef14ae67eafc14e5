/*
 * A Dialog built in onCreate from a layout looked up by name, showing the account name it was
 * given. Confirm goes to DeleteAccountClickListener and cancel to DismissClickListener. Both
 * receive this dialog, so they reach the listener and dismiss through it.
 */
package com.common.lib.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TextView;

import com.common.lib.listener.Deleteaccountlistener;
import com.common.lib.utils.ResourceUtil;

/**
 * 删除已保存账号的确认框：确定时通知 listener，取消只关闭
 */
public class DeleteAccountConfirmDialog extends Dialog {
    Context context;
    private String name;
    /**
     * Package-visible so DeleteAccountClickListener can call it through the dialog.
     */
    final Deleteaccountlistener listener;

    public DeleteAccountConfirmDialog(Context context, String name, Deleteaccountlistener listener) {
        super(context);
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must run before setContentView; requesting a window feature after content is added
        // throws an AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(ResourceUtil.getLayoutId(context, "dialog_delete_account"), null));
        ((TextView) findViewById(ResourceUtil.getViewId(context, "delete_account_name"))).setText(name);
        findViewById(ResourceUtil.getViewId(context, "delete_confirm_btn")).setOnClickListener(new DeleteAccountClickListener(this));
        findViewById(ResourceUtil.getViewId(context, "delete_cancel_btn")).setOnClickListener(new DismissClickListener(this));
    }
}
