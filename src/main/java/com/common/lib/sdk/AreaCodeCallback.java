/*
 * Handles the server reply to an area-code request for BindPhoneActivity. When the code is 1 and
 * data.list is not empty, it maps the whole reply to AreaCode with Gson, stores the list on the
 * activity and opens a dropdown of it under the area selector. AreaCodeItemClickListener later
 * indexes that stored list by the tapped row.
 */
package com.common.lib.sdk;

import android.util.Log;

import com.common.lib.entity.AreaCode;
import com.common.lib.net.CallBackUtil;
import com.common.lib.popupwindow.SelectListPopupWindow;
import com.common.lib.utils.CacheCleaner;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AreaCodeCallback extends CallBackUtil.CallBackStringWarp {
    final BindPhoneActivity activity;

    AreaCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void onFailureData(int errorCode, String message) {
        CacheCleaner.showRequestFailed(this.activity.activity);
    }

    public void onResponseData(String response) {
        Log.e("BindPhoneActivity", "onResponseData:response    ---- > " + response);

        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            // The raw JSON is checked before Gson runs, so a reply with an empty or absent list
            // never replaces the stored list or opens an empty popup.
            if(code == 1) {
                JSONObject data = json.optJSONObject("data");
                JSONArray list = data.optJSONArray("list");
                if(list != null && list.length() > 0) {
                    AreaCode areaCode = (new Gson()).fromJson(response, AreaCode.class);
                    this.activity.areaCodes = areaCode.getData().getList();
                    // A new popup is built on every successful reply, always bound to the list
                    // stored just above.
                    this.activity.areaCodePopup = new SelectListPopupWindow<>(this.activity, this.activity.areaCodes, this.activity.itemClickListener);
                    this.activity.areaCodePopup.showAsDropDown(this.activity.areaSelectLayout);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
