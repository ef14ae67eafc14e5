/*
 * Adapter that shows a list of strings, one per row, inflating each row from a layout found by
 * name and filling its text view. It keeps the caller's list by reference, and getCount and
 * getView read it on each call.
 */
package com.common.lib.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.lib.utils.ResourceUtil;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public LanguageAdapter(List<String> items,Context context){
        this.items = items;
        this.context =context;
    }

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
        // The row position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;

        // A null convertView means no recycled row is available, so one is inflated and its
        // TextView cached in a ViewHolder tag; a recycled row reuses that cached holder instead of
        // searching again.
        if (convertView == null) {
            // attachToRoot is false: the parent only supplies layout params, and the list view
            // attaches the row itself.
            convertView = LayoutInflater.from(context)
                    .inflate(ResourceUtil.getLayoutId(context,"switchlanguage_item"), viewGroup, false);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(ResourceUtil.getViewId(context,"language_item_text"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(items.get(position));


        return convertView;
    }

    /**
     * Caches the row's TextView so findViewById runs once per inflated row.
     */
    public  class ViewHolder {
        TextView text;
    }
}
