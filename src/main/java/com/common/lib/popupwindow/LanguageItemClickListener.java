/*
 * Applies the language row tapped in SwitchLanguageDialog by picking a locale code, saving it with
 * LanguagePrefs, broadcasting a refresh event and closing the dialog.
 */
package com.common.lib.popupwindow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.common.lib.LanguagePrefs;
import com.common.lib.utils.LocaleUtil;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final SwitchLanguageDialog dialog;

    LanguageItemClickListener(SwitchLanguageDialog switchLanguageDialog) {
        this.dialog = switchLanguageDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String language;
        // the last entry follows the system language
        if (position == 3) {
            language = LocaleUtil.getSystemLanguage();
        } else {
            // Rows 0 to 2 map straight into locales, so row 1 gives "en_US".
            language = this.dialog.locales[position];
        }
        LanguagePrefs.setLanguage(this.dialog.activity, language);
        // Sent after the preference is saved, so receivers of this action see the new language.
        Intent intent = new Intent("com.example.action");
        intent.putExtra("msg", "EVENT_REFRESH_LANGUAGE");
        this.dialog.activity.sendBroadcast(intent);
        this.dialog.dismiss();
    }
}
