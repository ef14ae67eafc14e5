/*
 * Shows a title-less language picker on a transparent window. onCreate inflates the layout by
 * name, then fills a ListView through LanguageAdapter with four labels and attaches
 * LanguageItemClickListener. That listener reads this dialog's activity and locales fields to save
 * the choice and broadcast a refresh.
 */
package com.common.lib.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ListView;

import com.common.lib.R;
import com.common.lib.language.LanguageAdapter;
import com.common.lib.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchLanguageDialog extends Dialog {
    Activity activity;
    public LanguageAdapter adapter;
    private ListView listView;
    private List<String> languages = new ArrayList<>();
    /**
     * Indexed by list row. Rows 0 to 2 line up with the first three labels in initLanguageList,
     * and the listener handles row 3 through the system language.
     */
    final String[] locales = new String[]{"zh_CN", "en_US", "zh_TW", "ko"};

    public SwitchLanguageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void initLanguageList() {
        String[] strings = {activity.getString(R.string.simplified_Chinese), activity.getString(R.string.English),
                activity.getString(R.string.Chinese_Traditional), activity.getString(R.string.follow_system)};
        listView = findViewById(ResourceUtil.getViewId(activity,"switch_language_listview"));
        // Copies the four labels in row order; languages is appended to, not cleared, on each
        // call.
        for (int i = 0; i < 4; i++) {
            languages.add(strings[i]);
        }
        adapter = new LanguageAdapter(languages,activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LanguageItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(ResourceUtil.getLayoutId(activity,"dialog_swicthlanguage"), null));
        initLanguageList();
    }
}
