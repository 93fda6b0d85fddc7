/*
 * Helpers shared by the app's Robolectric tests. reset clears the app's static state. openEditor
 * goes through the frames screen and into the editor with solid-colour fake photos. drag and
 * tapItem send one-finger touches. Tests call reset before openEditor. tapItem relies on idle to
 * lay out the RecyclerView and waits 400 ms afterwards, so that the next tap is not paired with
 * it.
 */
package com.midevex.doodlephotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Shared state reset and touch helpers for the app's tests. */
final class TestSupport {

    private TestSupport() {
    }

    /** Globals are static and outlive a test, as they outlive a screen in the app. */
    static void reset() {
        Globals.photoCount = 0;
        Globals.frameNumber = 0;
        Globals.frameIndex = 0;
        Globals.currentBitmap = null;
        Globals.selectedPaths.clear();
        Globals.bitmaps.clear();
        Globals.lockedStates.clear();
        FramesActivity.refreshOnResume = false;
        RewardedVideoAd.setServing(false);
        MatrixTouchListener.currentMatrix.reset();
        // commit writes synchronously, so the cleared preferences are in place before the next
        // screen reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.midevex.doodlephotoframes", 0).edit().clear().commit();
    }

    /** A photo's colour in the editor's tests: none of them is the clip-art controls' red or blue. */
    static final int[] PHOTO_COLORS = {0xFF4CAF50, 0xFFFFEB3B, 0xFF9C27B0, 0xFF795548, 0xFFFF9800, 0xFF607D8B};

    /**
     * Opens the editor as the app does: the frames screen for the count, a tap on a frame, the
     * gallery's picks and decoded photos.
     */
    static Edit_Activity openEditor(int photos, int framePosition) {
        // This is set before the frames screen is built, because that screen lists frames for this
        // count.
        Globals.photoCount = photos;
        FramesActivity frames = Robolectric.buildActivity(FramesActivity.class).setup().get();
        idle();
        tapItem(frames.findViewById(R.id.frames_recycler), framePosition);
        for (int i = 0; i < photos; i++) {
            Globals.selectedPaths.add("photo" + i + ".png");
            // Sizes and colours follow the index: 3 photos give 60x50 green, 70x50 yellow and
            // 80x50 purple. More than 6 photos runs past PHOTO_COLORS and throws.
            Bitmap photo = Bitmap.createBitmap(60 + 10 * i, 50, Bitmap.Config.ARGB_8888);
            photo.eraseColor(PHOTO_COLORS[i]);
            Globals.bitmaps.add(photo);
        }
        Edit_Activity editor = Robolectric.buildActivity(Edit_Activity.class).setup().get();
        idle();
        return editor;
    }

    /** What a view draws, as a bitmap of its size. */
    static Bitmap render(View view) {
        // The view must already be laid out, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Runs what the main thread has due, a layout pass included. */
    static void idle() {
        // This advances the main looper's fake clock by 20 ms and runs every task that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Touches a view's parent with one finger at (x, y) of the parent: down, moves, up. */
    static void drag(View target, float x, float y, float... moveTo) {
        // Every event goes to target itself, so x and y are in target's own coordinates. Move i of
        // the pairs is stamped at t+10, t+30, t+50 and so on. An odd trailing value in moveTo is
        // ignored. The up event lands where the last move was, or where the down was if there were
        // no moves.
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
        // Scrolling first makes the RecyclerView bind the item. Without it,
        // findViewHolderForAdapterPosition returns null for an off-screen position and the next
        // line throws.
        recycler.scrollToPosition(position);
        idle();
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        // The item's left and top are relative to the RecyclerView, so this taps the item's centre
        // in the RecyclerView's coordinates.
        drag(recycler, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        // Past the double-tap timeout, so that the next tap is a tap of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * This clicks the toolbar's first ImageButton child as its navigation button, and throws
     * AssertionError if there is none.
     */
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
