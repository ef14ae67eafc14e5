/*
 * Creates the Egret player and registers every game call name before starting it. It then builds
 * SDKManager and a VideoHelper on the engine's root layout. Each registered call is wrapped to run
 * on the UI thread, and its message is passed on as a raw string, except for submitUserOnlineTime,
 * which is parsed as JSON here. Every lifecycle callback calls super first and then SDKManager.
 * The exceptions are onBackPressed, which skips super, and onDestroy, which calls super last.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game activity: hosts the Egret engine, takes the game's calls from its external interface to
 * SDKManager, and hands the activity's callbacks on to SDKManager.
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    // Address of the game's start page.
    private static final String GAME_URL = "https://game.quavalin.example/index.html";

    private EgretNativeAndroid nativeAndroid;
    private SDKManager sdkManager;
    private VideoHelper videoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        // The game's calls are registered before the engine starts, so none is lost.
        setExternalInterfaces();
        // The registered lambdas read the sdkManager field when a call arrives, not when they are
        // registered, so it can be created after them.
        sdkManager = new SDKManager(this, nativeAndroid);
        // If the engine fails to start, onCreate returns with no content view and videoHelper
        // stays null. sdkManager already exists, so the lifecycle methods below still call it and
        // the engine.
        if (!nativeAndroid.initialize(GAME_URL)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
        // Wraps the same root layout that was just set as the content, so the videos it removes
        // come from the game screen.
        videoHelper = new VideoHelper(nativeAndroid.getRootFrameLayout());
    }

    /**
     * Package-private, so classes in this package can reach the helper. It returns null when the
     * engine failed to start.
     */
    VideoHelper getVideoHelper() {
        return videoHelper;
    }

    private void setExternalInterfaces() {
        // Each name is the string the game calls on its side. For calls that take no parameter,
        // the message is ignored.
        setExternalInterface("sdkLogin", msg -> sdkManager.sdkLogin());
        setExternalInterface("sdkLogout", msg -> sdkManager.sdkLogout());
        // Passed on as the raw message string, unparsed.
        setExternalInterface("sdkPay", msg -> sdkManager.sdkPay(msg));
        setExternalInterface("subUserInfo", msg -> sdkManager.subUserInfo(msg));
        setExternalInterface("adjustEvent", msg -> sdkManager.adjustEvent(msg));
        setExternalInterface("sdkShare", msg -> sdkManager.sdkShare());
        setExternalInterface("submitGiftCode", msg -> sdkManager.submitGiftCode(msg));
        // The only call parsed here. Both fields are read as ints, so invalid JSON, a missing key
        // or a value that is not a number ends in the catch, and nothing is sent.
        setExternalInterface("submitUserOnlineTime", msg -> {
            // The game sends {"wow_uid":role id,"time":online time}.
            try {
                JSONObject jsonObject = new JSONObject(msg);
                sdkManager.submitUserOnlineTime(jsonObject.getInt("wow_uid"), jsonObject.getInt("time"));
            } catch (JSONException e) {
                Log.e(TAG, "submitUserOnlineTime: 解析json失败 --- > " + msg);
            }
        });
        setExternalInterface("showUserCenter", msg -> sdkManager.showUserCenter());
        setExternalInterface("showCustomerService", msg -> sdkManager.showCustomerService());
        setExternalInterface("showQiYuDialog", msg -> sdkManager.showQiYuDialog());
        setExternalInterface("translateText", msg -> sdkManager.translateText(msg));
        // Routes the game's finish call to SDKManager.finish, not to this activity's finish.
        setExternalInterface("finish", msg -> sdkManager.finish());
    }

    /**
     * The SDK shows toasts and opens screens, so each game call runs on the UI thread.
     */
    private void setExternalInterface(String name, final INativePlayer.INativeInterface call) {
        // runOnUiThread runs the call at once when already on the UI thread and otherwise posts
        // it, so calls posted from one thread keep their order.
        nativeAndroid.setExternalInterface(name, new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // msg is final, so the posted Runnable can still read it after callback
                        // has returned.
                        call.callback(msg);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed is never called, so Back does not close this activity by itself.
     */
    @Override
    public void onBackPressed() {
        // The SDK's exit dialog decides whether the game closes.
        sdkManager.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkManager.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdkManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine resumes before SDKManager is told. onPause pauses it in the same order.
        nativeAndroid.resume();
        sdkManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        sdkManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkManager.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkManager.onRestart();
    }

    @Override
    protected void onDestroy() {
        // SDKManager is told first, while the engine still runs. super comes last, the reverse of
        // the other callbacks.
        sdkManager.onDestroy();
        nativeAndroid.exitGame();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdkManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
