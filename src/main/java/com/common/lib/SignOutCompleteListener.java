/*
 * Completion hook for a sign-out task. It runs the same way whether or not the task succeeded: it
 * builds a JSON object with code 0 and renders it to a string inside this method.
 */
package com.common.lib;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

class SignOutCompleteListener implements OnCompleteListener<Void> {
    final BaseCommonApi api;
    SignOutCompleteListener(BaseCommonApi api) {
        this.api = api;
    }
    @Override
    public void onComplete(Task<Void> task) {
        JSONObject jsonObjectResult = new JSONObject();
        try {
            jsonObjectResult.put("code", 0);
            jsonObjectResult.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
