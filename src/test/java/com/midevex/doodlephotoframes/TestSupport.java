package com.midevex.doodlephotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.time.Duration;

/** Shared state reset and touch helpers for the app's tests. */
final class TestSupport {

    private TestSupport() {
    }

    /** Globals are static and outlive a test, as they outlive a screen in the app. */
    static void reset() {
        Globals.photoWidth = 0;
        Globals.photoHeight = 0;
        Globals.frameIndex = 0;
        Globals.currentBitmap = null;
        Globals.selectedPaths.clear();
        Globals.bitmaps.clear();
        Globals.checkedStates.clear();
        FramesActivity.refreshOnResume = false;
        RewardedVideoAd.setServing(false);
    }

    /** Runs what the main thread has due, a layout pass included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Touches a view's parent with one finger at (x, y) of the parent: down, moves, up. */
    static void drag(View target, float x, float y, float... moveTo) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i + 1 < moveTo.length; i += 2) {
            x = moveTo[i];
            y = moveTo[i + 1];
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * (moveTo.length + 1), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the item at an adapter position of a laid-out RecyclerView, as a finger does. */
    static void tapItem(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        idle();
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        drag(recycler, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        idle();
    }

    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }
}
