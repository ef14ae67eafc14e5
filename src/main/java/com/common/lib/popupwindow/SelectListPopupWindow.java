/*
 * Shows a focusable, wrap-sized popup that lists items and passes row taps to the caller's
 * listener. The constructor inflates the "select_code" layout and wires the list, and an inner
 * adapter reads the items list on every call. Although the class is typed by T, each row casts its
 * item to AreaCode.DataBean.ListBean and shows its name, so any other item type fails when drawn.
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

import com.common.lib.entity.AreaCode;
import com.common.lib.utils.ResourceUtil;

import java.util.List;

public class SelectListPopupWindow<T> extends PopupWindow  {

  private ListView listView;

  private SelectAdapter adapter;

  private final List<T> items ;

  private final LayoutInflater inflater ;

  private final Context context;

  public SelectListPopupWindow(Context context,List<T> items,AdapterView.OnItemClickListener itemClickListener){
     super(context);
     inflater = LayoutInflater.from(context);
     // The list is kept by reference. getCount, getItem and getView all read this same list.
     this.items = items;
     this.context = context;
     init(itemClickListener);
  }

  private void init(AdapterView.OnItemClickListener itemClickListener){
    View view = inflater.inflate(ResourceUtil.getLayoutId(context,"select_code"),null);
    setContentView(view);
    setFocusable(true);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    listView = view.findViewById(ResourceUtil.getViewId(context,"select_listview"));
    adapter = new SelectAdapter();
    // With a null list no adapter is attached, so the list stays empty instead of getCount()
    // failing on items.size().
    if(items != null){
       listView.setAdapter(adapter);
    }
    // The listener gets the ListView position, which is also the value getItemId returns for that
    // row.
    listView.setOnItemClickListener(itemClickListener);
  }

  private class SelectAdapter extends BaseAdapter {

      @Override
      public int getCount() {
        return items.size();
      }

      @Override
      public Object getItem(int position) {
        return items.get(position);
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // This throws ClassCastException if T is anything other than AreaCode.DataBean.ListBean.
        AreaCode.DataBean.ListBean item = (AreaCode.DataBean.ListBean) items.get(position);
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored as the view's tag, so the text view lookup
        // runs only once per row view.
        if (convertView == null) {
          convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "selectcode_item"), parent,
              false);
          holder = new ViewHolder();
          holder.textView = convertView.findViewById(ResourceUtil.getViewId(context, "account_textview"));
          convertView.setTag(holder);
        } else {
          holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(item.getName());
        return convertView;
      }

      public class ViewHolder {
        TextView textView;
      }
    }

}
