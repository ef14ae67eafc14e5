/*
 * Drives the app under Robolectric the way a game host would, printing each stage. After
 * GameHost.launch, the test waits until the DataStore singleton holds url data with a pay page,
 * and only then makes the game's sdkLogin call through GameHost.call. If the activity started next
 * is the protocol screen, the test agrees to it and reads the screen after that. The run ends by
 * counting the messages the engine sent to the game.
 */
package com.quavalin.cs;

import android.app.Activity;

import com.common.lib.DataStore;
import com.common.lib.sdk.AileenSDKProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host launches the app, the game makes its first call (sdkLogin), and the run
 * prints what the app shows. Run with: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        System.out.println("SDK server stand-in on 127.0.0.1:" + GameHost.SERVER.getPort());
        MainActivity main = GameHost.launch();
        System.out.println("Splash handed over to: " + main.getClass().getName());
        // The next print dereferences getUrlData(), so it depends on this condition having come
        // true.
        GameHost.waitFor(() -> DataStore.getInstance().getUrlData() != null
                && DataStore.getInstance().getUrlData().getPay() != null, 10000);
        System.out.println("Activated; server's pay page: " + DataStore.getInstance().getUrlData().getPay());
        GameHost.call(main, "sdkLogin", "");
        Activity screen = GameHost.nextStarted(main);
        System.out.println("Game called sdkLogin; the app shows: "
                + (screen == null ? "nothing" : screen.getClass().getSimpleName()));
        if (screen instanceof AileenSDKProtocolActivity) {
            GameHost.agree(screen);
            screen = GameHost.nextStarted(screen);
            System.out.println("The user agreed to both terms; the app shows: " + screen.getClass().getSimpleName());
        }
        System.out.println("The game received: " + GameHost.engine(main).getSentToGame().size() + " messages");
    }
}
