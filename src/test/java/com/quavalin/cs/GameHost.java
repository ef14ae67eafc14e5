/*
 * Drives the app under Robolectric from the game's side: it starts SdkStandInServer once per JVM
 * and routes plain HTTP to it through proxy system properties, launches the splash and the main
 * activity it hands over to, and pushes game calls into the engine object that MainActivity holds.
 * Each call idles the main looper afterwards, so posted work runs before anyone asserts, and
 * received reads back, filtered by name, what the engine recorded as sent to the game. nextStarted
 * turns the next queued start intent into a live, fully set-up activity, so callers can walk from
 * screen to screen.
 */
package com.quavalin.cs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.common.lib.sdk.AileenSDKProtocolActivity;
import com.common.lib.utils.ResourceUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.SdkStandInServer;

/**
 * Plays the host's part for runs and tests: the SDK server stand-in on 127.0.0.1 (reached through the
 * JVM's proxy settings, as DEBUG_MODE 1 names the test host), the launcher, and the game's calls.
 */
public class GameHost {
    /**
     * Built when GameHost is first touched, so the proxy properties are in place before any
     * activity sends a request; the one server then serves every test in the JVM.
     */
    public static final SdkStandInServer SERVER = startServer();

    /** The device: robolectric.properties names it as the application, so every run has an Android id. */
    public static class Device extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // The value is stored through Settings.System under the Secure key name; activation
            // requests are checked for "adid=device-42".
            Settings.System.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        }
    }

    private static SdkStandInServer startServer() {
        try {
            // Port 0 lets the system pick a free port; only after start does getPort give the
            // bound one that the proxy setting needs.
            SdkStandInServer server = new SdkStandInServer(0);
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            // Empty, so no host bypasses the proxy, not even the local one. Only the http.*
            // properties are set, so the redirect covers plain HTTP.
            System.setProperty("http.nonProxyHosts", "");
            return server;
        } catch (IOException e) {
            // A start failure fails class initialisation, so every caller of GameHost errors
            // instead of running without a server.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until cond holds or ms pass; answers whether it held. */
    public static boolean waitFor(BooleanSupplier cond, long ms) {
        // Deadline on the wall clock. The condition is checked after each idle and before the
        // deadline test, so it is evaluated at least once even with ms 0. The 20 ms sleep lets the
        // server and other threads make progress, and an interrupt answers false.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Launches the splash, lets it hand over and starts the activity it asked for. */
    public static MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The looper is paused, so its clock is advanced by two seconds to let the splash's
        // delayed hand-over run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // This consumes the queued intent; if the splash started nothing, next is null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The game calls sdkLogin; where the consent screen opens, the user ticks both terms and enters. */
    public static void sdkLogin(MainActivity main) {
        call(main, "sdkLogin", "");
        // Peek, not get, leaves the intent queued: nextStarted consumes it for the consent screen,
        // and otherwise the caller still finds it, for example the chooser.
        Intent next = shadowOf(main).peekNextStartedActivity();
        if (next != null && AileenSDKProtocolActivity.class.getName().equals(next.getComponent().getClassName())) {
            agree(nextStarted(main));
        }
    }

    /** On the consent screen, the user agrees to both terms and enters. */
    public static void agree(Activity consent) {
        consent.findViewById(ResourceUtil.getViewId(consent, "tv_protocol_all_agree")).performClick();
        consent.findViewById(ResourceUtil.getViewId(consent, "tv_protocol_enter")).performClick();
    }

    public static EgretNativeAndroid engine(MainActivity activity) {
        // Reads the activity's private field by name.
        return ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    /** The game calls an interface the activity registered. */
    public static void call(MainActivity activity, String name, String message) {
        engine(activity).callFromGame(name, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game received under this name, latest last. */
    public static List<String> received(MainActivity activity, String name) {
        List<String> out = new java.util.ArrayList<>();
        // Each entry holds the interface name first and the message second, in the order sent.
        for (String[] sent : engine(activity).getSentToGame()) {
            if (sent[0].equals(name)) {
                out.add(sent[1]);
            }
        }
        return out;
    }

    public static Activity nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Consumes the next start intent and runs the new activity through its full setup
        // lifecycle; answers null when nothing was started.
        return intent == null ? null : Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Unchecked cast; a class that is not an Activity would only fail when it is built.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
