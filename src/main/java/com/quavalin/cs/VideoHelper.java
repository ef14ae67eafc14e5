/*
 * Scans the engine's root layout for VideoView children, stopping and removing each one it finds.
 * Other children are left alone.
 */
package com.quavalin.cs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Video shown over the game view. On logout (SDK events 3 and 4) any video still in the engine's
 * root layout is stopped and removed before the game goes back to its login screen.
 */
public class VideoHelper {
    private final FrameLayout rootLayout;

    public VideoHelper(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void removeVideo() {
        // Walks from the last child down, so a removal never shifts an index still to be visited.
        // Example: with children 0 to 3 and a video at 2, removing it leaves 0 and 1 where they
        // were for the next steps.
        for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
            View child = rootLayout.getChildAt(i);
            if (child instanceof VideoView) {
                ((VideoView) child).stopPlayback();
                rootLayout.removeView(child);
            }
        }
    }
}
