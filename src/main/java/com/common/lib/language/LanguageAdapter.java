package com.common.lib.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.lib.utils.ResourceUtil;

import java.util.List;

/**
 * Adapter for a list of language names; each row shows items.get(position) as its text.
 */
public class LanguageAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    /**
     * The list is held, not copied, so later changes to it show after notifyDataSetChanged.
     */
    public LanguageAdapter(List<String> items,Context context){
        this.items = items;
        this.context =context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;

        // Layout and view ids are looked up by name at runtime through ResourceUtil; the
        // ViewHolder tag keeps the TextView so recycled rows skip that lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(ResourceUtil.getLayoutId(context,"switchlanguage_item"), viewGroup, false);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(ResourceUtil.getViewId(context,"language_item_text"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(items.get(i));


        return convertView;
    }

    public  class ViewHolder {
        TextView text;
    }
}
