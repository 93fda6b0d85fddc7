/*
 * Robolectric tests of the editing screen: which frame layout and slots show the picked bitmaps,
 * dragging a photo inside its slot, effects applied to every slot, the bottom buttons' panels, and
 * changing or unlocking frames from the strip. TestSupport.openEditor takes the photo count first.
 * Globals holds the bitmaps, the frame image and the lock states that the assertions compare
 * against.
 */
package com.midevex.doodlephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private Edit_Activity editor;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Reads a slot's bitmap; assertSame on the result checks that the editor shows the Globals
     * bitmap itself. This fails with a cast exception when the drawable is not a BitmapDrawable.
     */
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    private int visibility(int id) {
        return editor.findViewById(id).getVisibility();
    }

    @Test
    public void photosSitInTheFrameSlotsAndADragMovesOne() {
        editor = TestSupport.openEditor(2, 0);

        // Two photos show the two-photo layout and hide the one-photo layout.
        assertEquals(View.VISIBLE, visibility(R.id.relative2));
        assertEquals(View.GONE, visibility(R.id.relative1));
        assertSame(Globals.bitmaps.get(0), shown(R.id.image2_1));
        assertSame(Globals.bitmaps.get(1), shown(R.id.image2_2));
        RelativeLayout collage = editor.findViewById(R.id.relative2);
        ImageView frame = editor.findViewById(R.id.image_double_frame);
        assertSame(Globals.currentBitmap, shown(R.id.image_double_frame));
        // The frame image is the collage's last child, so it is drawn over the photos.
        assertSame(frame, collage.getChildAt(collage.getChildCount() - 1));

        ImageView photo = editor.findViewById(R.id.image2_2);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // From (10, 10) to (40, 30): the image matrix must translate by (30, 20).
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 40, 30, 0));
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

        // Navigating back clears the picked paths and the bitmaps and finishes the editor.
        TestSupport.clickNavigation(editor.findViewById(R.id.toolbar_edit));
        assertTrue(Globals.selectedPaths.isEmpty());
        assertTrue(Globals.bitmaps.isEmpty());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theFramePositionPicksTheArrangement() {
        editor = TestSupport.openEditor(5, 0);
        assertEquals(View.VISIBLE, visibility(R.id.relative5_1));
        assertEquals(View.GONE, visibility(R.id.layout5_3));
        assertSame(Globals.bitmaps.get(4), shown(R.id.image5_15));

        // Globals is reset before the second editor so the first editor's state doesn't carry
        // over.
        TestSupport.reset();
        // Position 2 shows arrangement layout5_3 and hides the other two.
        editor = TestSupport.openEditor(5, 2);
        assertEquals(View.VISIBLE, visibility(R.id.layout5_3));
        assertEquals(View.GONE, visibility(R.id.relative5_1));
        assertEquals(View.GONE, visibility(R.id.relative5_2));
        assertSame(Globals.bitmaps.get(0), shown(R.id.image5_31));
    }

    @Test
    public void anEffectFiltersEverySlotAndTheFirstClearsThem() {
        editor = TestSupport.openEditor(3, 0);
        editor.findViewById(R.id.effects_layout).performClick();
        TestSupport.idle();
        RecyclerView effects = editor.findViewById(R.id.effects_recyclerview);
        int[] slots = {R.id.image3_1, R.id.image3_2, R.id.image3_3};

        // Effect 1 puts a LightingColorFilter that multiplies by R.color.effect0 on every slot.
        TestSupport.tapItem(effects, 1);
        for (int slot : slots) {
            LightingColorFilter filter = (LightingColorFilter) ((ImageView) editor.findViewById(slot)).getColorFilter();
            assertEquals(editor.getResources().getColor(R.color.effect0), filter.getColorMultiply());
        }
        TestSupport.tapItem(effects, 3);
        // Effect 3 uses a colour matrix filter instead.
        assertTrue(((ImageView) editor.findViewById(R.id.image3_2)).getColorFilter() instanceof ColorMatrixColorFilter);

        // Effect 0 removes the filter from every slot.
        TestSupport.tapItem(effects, 0);
        for (int slot : slots) {
            assertNull(((ImageView) editor.findViewById(slot)).getColorFilter());
        }
    }

    @Test
    public void eachButtonTogglesItsPanelAndATapOnTheCollageDeselectsClipArts() {
        editor = TestSupport.openEditor(1, 0);
        int normal = editor.getResources().getColor(R.color.normal);
        TextView framesWord = editor.findViewById(R.id.framestext);
        TextView stickersWord = editor.findViewById(R.id.emojistext);

        editor.findViewById(R.id.frames_layout).performClick();
        // The open panel's label turns white.
        assertEquals(View.VISIBLE, visibility(R.id.frames_editinglayout));
        assertEquals(Color.WHITE, framesWord.getCurrentTextColor());

        editor.findViewById(R.id.emojis_layout).performClick();
        // Opening another panel closes the first one and sets its label back to R.color.normal.
        assertEquals(View.GONE, visibility(R.id.frames_editinglayout));
        assertEquals(View.VISIBLE, visibility(R.id.stickers_editinglayout));
        assertEquals(normal, framesWord.getCurrentTextColor());
        assertEquals(Color.WHITE, stickersWord.getCurrentTextColor());

        // Pressing the open panel's button again closes it.
        editor.findViewById(R.id.emojis_layout).performClick();
        assertEquals(View.GONE, visibility(R.id.stickers_editinglayout));
        assertEquals(normal, stickersWord.getCurrentTextColor());

        editor.findViewById(R.id.emojis_layout).performClick();
        TestSupport.idle();
        TestSupport.tapItem(editor.findViewById(R.id.stickers_recyclerview), 0);
        RelativeLayout collage = editor.findViewById(R.id.imageeditinglayout);
        ClipArt1 clipArt = (ClipArt1) collage.getChildAt(collage.getChildCount() - 1);
        // A click on the collage deselects every clip-art, so the next touch at (1, 1), inside the
        // delete square, only reactivates the clip-art and keeps it in the collage.
        collage.performClick();
        TestSupport.drag(clipArt, 1, 1);
        assertSame(collage, clipArt.getParent());
    }

    @Test
    public void theFramesStripChangesAFreeFrameAndUnlocksALockedOneByAReward() {
        editor = TestSupport.openEditor(4, 0);
        assertEquals(View.VISIBLE, visibility(R.id.layout4_1));
        editor.findViewById(R.id.frames_layout).performClick();
        TestSupport.idle();
        RecyclerView strip = editor.findViewById(R.id.frames_recyclerview);

        // Position 2 switches to layout4_3 and puts the same bitmaps into its slots and the same
        // bitmap into the frame image.
        TestSupport.tapItem(strip, 2);
        assertEquals(View.VISIBLE, visibility(R.id.layout4_3));
        assertEquals(View.GONE, visibility(R.id.layout4_1));
        assertSame(Globals.bitmaps.get(3), shown(R.id.image4_34));
        assertSame(Globals.currentBitmap, shown(R.id.image_four_frame));

        // The frame is locked and no ad is served, so it stays locked and the layout doesn't
        // change.
        TestSupport.tapItem(strip, 4);
        assertTrue(Globals.lockedStates.get(4));
        assertEquals(View.VISIBLE, visibility(R.id.layout4_3));

        RewardedVideoAd.setServing(true);
        // With an ad served, the tap unlocks position 4, stores false under "four_five" and sets
        // FramesActivity.refreshOnResume.
        TestSupport.tapItem(strip, 4);
        assertFalse(Globals.lockedStates.get(4));
        assertFalse(editor.getSharedPreferences(editor.getPackageName(), 0).getBoolean("four_five", true));
        assertTrue(FramesActivity.refreshOnResume);

        // Once unlocked, the frame is applied on a tap like a free one.
        TestSupport.tapItem(strip, 4);
        assertEquals(View.VISIBLE, visibility(R.id.layout4_5));
        assertEquals(View.GONE, visibility(R.id.layout4_3));
    }
}
