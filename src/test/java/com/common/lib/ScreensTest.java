/*
 * Seeds DataStore with URL data and a logged-in user, then reads every activity the package
 * declares from the PackageManager and launches each through Robolectric with the same intent
 * extras. A screen counts as empty when its android.R.id.content view is not a ViewGroup or has no
 * children. The test expects exactly the two listed class names, in the order the package info
 * returns them, since assertEquals on lists compares order.
 */
package com.common.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.common.lib.entity.ActiveUrlInfo;
import com.common.lib.entity.UserInfo;
import com.common.lib.utils.FastJson;
import com.landenia.sdk.BaseChildApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every activity the manifest declares opens and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void everyScreenInflatesItsLayout() throws Exception {
        // Cleared first so login state or URLs left by another test cannot change what a screen
        // shows.
        DataStore.getInstance().clearData();
        // The instance is not kept; only its construction with the application happens here,
        // before the store is filled below.
        new BaseChildApi(RuntimeEnvironment.getApplication());
        DataStore.getInstance().setUrlData(FastJson.parseObject(
                "{\"pay\":\"http://test-web.sdk.example/pay\",\"support\":\"http://test-web.sdk.example/support?a=1\"}",
                ActiveUrlInfo.DataBean.class));
        // setLogin returns the store, so setUserInfo chains onto it; screens that read the current
        // user find an id, token, name and login channel.
        DataStore.getInstance().setLogin(true).setUserInfo(FastJson.parseObject(
                "{\"id\":\"1\",\"token\":\"t\",\"name\":\"player1\",\"login_channel\":\"3\"}", UserInfo.DataBean.class));
        // Without the GET_ACTIVITIES flag the returned package info would carry no activities
        // array.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> empty = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Every screen gets every extra, so any screen that reads url, extra_url, name or
            // email finds a value.
            Intent intent = new Intent().setClassName(info.packageName, info.name)
                    .putExtra("url", "http://test-web.sdk.example/page")
                    .putExtra("extra_url", "http://test-web.sdk.example/page")
                    .putExtra("name", "player1").putExtra("email", "p1@example.com");
            // setup drives the activity through create, start and resume, so a layout set in
            // onCreate is attached; Class.forName or asSubclass throw if a declared name is
            // missing or not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                    .setup().get();
            View content = activity.findViewById(android.R.id.content);
            // Both a non-ViewGroup content view and an empty one are recorded as empty.
            if (!(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0) {
                empty.add(info.name);
            }
        }
        // Only the two screens the code gives no view: the pay host and the empty platform screen.
        assertEquals(Arrays.asList("com.common.lib.sdk.AileenSdkplatformActivity",
                "com.common.lib.sdk.GooglePayActivity"), empty);
    }
}
