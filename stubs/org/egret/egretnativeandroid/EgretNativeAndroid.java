// Stand-in for the Egret engine's EgretNativeAndroid (the native host of an Egret game). No game
// runs here: initialize only records the game URL, and the root view is an empty FrameLayout.
// It keeps the interfaces the activity registers and what the app sends to the game, so a run can
// play the game's part:
//   callFromGame(name, message) calls the interface registered under that name, as the game's
//     egret.ExternalInterface.call(name, message) would (on the caller's thread);
//   getSentToGame() lists what callExternalInterface sent, as {name, message} pairs in order.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid(stand-in)";

    private final FrameLayout rootLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String[]> sentToGame = new ArrayList<>();

    public EgretNativeAndroid(Context context) {
        rootLayout = new FrameLayout(context);
    }

    public synchronized void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public boolean initialize(String gameUrl) {
        Log.i(TAG, "initialize " + gameUrl);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public synchronized void callExternalInterface(String name, String message) {
        Log.i(TAG, "to game: " + name + " " + message);
        sentToGame.add(new String[]{name, message});
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
    }

    /** Plays the game's call of the interface registered as name; false if none is registered. */
    public boolean callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback;
        synchronized (this) {
            callback = interfaces.get(name);
        }
        if (callback == null) {
            Log.w(TAG, "game called " + name + ": nothing registered");
            return false;
        }
        callback.callback(message);
        return true;
    }

    /** What the app sent to the game so far, as {name, message} pairs in order. */
    public synchronized List<String[]> getSentToGame() {
        return new ArrayList<>(sentToGame);
    }
}
