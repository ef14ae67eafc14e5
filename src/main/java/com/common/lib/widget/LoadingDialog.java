/*
 * Keeps at most one loading dialog in the static current field. show replaces it, dismiss closes
 * it, and setState shows a result and then posts the instance itself as a delayed Runnable. The
 * run step closes the dialog before it calls the listener, so the listener sees no dialog left.
 * current is a plain static field with no locking, while the delayed step always runs on the main
 * thread.
 */
package com.common.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import com.common.lib.utils.DimenUtils;

/**
 * Modal spinner (AileenCircleProgress) shown while a request runs. A result state (2 done, 3 error)
 * turns the spinner into a check or a cross, closes the dialog a second later and then calls the
 * listener. With no dialog open the listener is called at once.
 */
public class LoadingDialog implements Runnable {
    /**
     * Bound to the main Looper, so the delayed close runs on the UI thread whichever thread posted
     * it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The dialog being shown, or null. Each instance is its own Runnable, so this field is also
     * the key for removeCallbacks.
     */
    private static LoadingDialog current;
    private final Dialog dialog;
    private final AileenCircleProgress progress;
    private DialogDismissListener listener;

    public interface DialogDismissListener {
        void dismiss();
    }

    private LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the spinner visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so Back does not close it. Only dismiss or the delayed run step do.
        dialog.setCancelable(false);
        progress = new AileenCircleProgress(context);
        // 60 dp, turned into pixels, for both sides of the square content.
        int size = DimenUtils.dp2px(context, 60);
        dialog.setContentView(progress, new ViewGroup.LayoutParams(size, size));
    }

    public static void show(Context context) {
        // Closing the previous dialog first also drops its pending delayed close, so an old result
        // cannot close the new dialog.
        dismiss();
        current = new LoadingDialog(context);
        current.dialog.show();
    }

    public static void dismiss() {
        if (current != null) {
            // The pending run is removed before current is cleared, so it never fires for a dialog
            // that is already closed.
            handler.removeCallbacks(current);
            if (current.dialog.isShowing()) {
                current.dialog.dismiss();
            }
            current = null;
        }
    }

    public static void setState(int state, DialogDismissListener listener) {
        // With no dialog open, the listener still runs at once on the caller's thread, so the
        // caller's flow goes on.
        if (current == null) {
            if (listener != null) {
                listener.dismiss();
            }
            return;
        }
        current.listener = listener;
        // The state value goes to the progress view unchanged. 2 and 3 are the result states.
        current.progress.setState(state);
        handler.removeCallbacks(current);
        // Example: setState(2) at 0 s and then setState(3) at 0.5 s cancels the first close. The
        // dialog closes at 1.5 s, and only the second listener runs, because the field was
        // overwritten.
        handler.postDelayed(current, 1000);
    }

    public static void setState(int state) {
        setState(state, null);
    }

    /**
     * Closes the dialog once the result has been shown, then hands on to the listener.
     */
    @Override
    public void run() {
        // dismiss sets current to null, but this instance keeps its own listener field, so the
        // call below still reaches it.
        dismiss();
        if (listener != null) {
            listener.dismiss();
        }
    }

    // The callers use these names for the same calls.
    public static void showLoading(Context context) { show(context); }
    public static void dismissLoading() { dismiss(); }
    public static void dismissDialog() { dismiss(); }
    public static void dismiss(int state) { setState(state); }
    public static void dismissLoading(int state) { setState(state); }
    public static void showResult(int state) { setState(state); }
    public static void showState(int state) { setState(state); }
    public static void showStatus(int state) { setState(state); }
    public static void dismissLoading(int state, DialogDismissListener l) { setState(state, l); }
    public static void showResultWithCallback(int state, DialogDismissListener l) { setState(state, l); }
    public static void showState(int state, DialogDismissListener l) { setState(state, l); }
    public static void showStatusWithCallback(int state, DialogDismissListener l) { setState(state, l); }
}
