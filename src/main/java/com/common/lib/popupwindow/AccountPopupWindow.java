/*
 * Focusable popup that lists saved accounts. The adapter reads the caller's list on every call, so
 * the list must hold AileenSelectPhone items despite the generic T. Row clicks go to the caller's
 * item listener. Each row's delete icon gets a PhoneItemClickListener with that row's account and
 * position, and it reaches removeUserInfoListener through the adapter's popup.
 */
package com.common.lib.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.listener.RemoveUserinfoListner;
import com.common.lib.utils.ResourceUtil;

import java.util.List;

/**
 * 已保存账号下拉列表：点击一行选中账号，点击行尾删除图标经确认后移除该账号
 */
public class AccountPopupWindow<T> extends PopupWindow {

    /**
     * Used for inflating layouts and for every name-based resource lookup.
     */
    final Context context;
    /** 账号列表（与调用方共用同一个集合） */
    final List<T> accounts;
    final RemoveUserinfoListner removeUserInfoListener;

    public AccountPopupWindow(Context context, List<T> accounts, AdapterView.OnItemClickListener itemClickListener, RemoveUserinfoListner removeUserInfoListener) {
        super(context);
        this.context = context;
        this.accounts = accounts;
        this.removeUserInfoListener = removeUserInfoListener;
        // Layouts and view ids are found by name through ResourceUtil at runtime, so renaming a
        // resource breaks these strings.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "account_popup"), null);
        setContentView(view);
        // Being focusable with a background set lets outside touches and the back key close the
        // popup.
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = view.findViewById(ResourceUtil.getViewId(context, "account_listview"));
        // With a null list no adapter is set and the list stays empty; the click listener is still
        // attached below.
        if (accounts != null) {
            listView.setAdapter(new AccountAdapter<>(this));
        }
        listView.setOnItemClickListener(itemClickListener);
    }

    static class AccountAdapter<T> extends BaseAdapter {

        /**
         * Accounts are read through the popup on every call, so changes to that shared list show
         * on the ListView's next refresh.
         */
        final AccountPopupWindow<T> popup;

        AccountAdapter(AccountPopupWindow<T> popup) {
            this.popup = popup;
        }

        @Override
        public int getCount() {
            return popup.accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return popup.accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when an account is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a row is only inflated when none is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(popup.context).inflate(ResourceUtil.getLayoutId(popup.context, "account_item"), parent, false);
            }
            // The cast fails with a ClassCastException if the list holds anything but
            // AileenSelectPhone.
            AileenSelectPhone phone = (AileenSelectPhone) popup.accounts.get(position);
            ((TextView) convertView.findViewById(ResourceUtil.getViewId(popup.context, "account_textview"))).setText(phone.getName());
            // A new listener is set on each bind because recycled rows must carry the current
            // account and position, not the ones from their previous row.
            convertView.findViewById(ResourceUtil.getViewId(popup.context, "account_delete"))
                    .setOnClickListener(new PhoneItemClickListener(this, phone, position));
            return convertView;
        }
    }
}
