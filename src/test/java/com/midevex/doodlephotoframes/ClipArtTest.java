/*
 * Robolectric tests of clip-arts in the editor: a sticker's drawing, move, resize and removal;
 * text clip-arts that take their colour and style from the text panel; a recycled colour swatch;
 * and the hue ring choosing a colour that is then handed to the text. Each test starts from
 * TestSupport.reset() and an editor opened for one photo, then reads the collage layout, where
 * clip-arts are added as children.
 */
package com.midevex.doodlephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClipArtTest {

    private Edit_Activity editor;
    private RelativeLayout collage;

    @Before
    public void setUp() {
        TestSupport.reset();
        editor = TestSupport.openEditor(1, 0);
        collage = editor.findViewById(R.id.imageeditinglayout);
    }

    /**
     * New clip-arts are added last; this returns null when the last child is something else.
     */
    private ClipArt1 lastClipArt() {
        View last = collage.getChildAt(collage.getChildCount() - 1);
        return last instanceof ClipArt1 ? (ClipArt1) last : null;
    }

    /**
     * Scans row by row and stops at the first pixel equal to color.
     */
    private static boolean holds(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aStickerTapAddsAClipArtThatMovesAndIsRemovedByItsDeleteControl() {
        editor.findViewById(R.id.emojis_layout).performClick();
        TestSupport.idle();
        RecyclerView stickers = editor.findViewById(R.id.stickers_recyclerview);
        assertEquals(20, stickers.getAdapter().getItemCount());
        int children = collage.getChildCount();

        // Position 4 holds sticker5.
        TestSupport.tapItem(stickers, 4);
        ClipArt1 sticker = lastClipArt();
        assertEquals(children + 1, collage.getChildCount());
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker5);
        Bitmap drawn = TestSupport.render(sticker);
        int center = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        // The bitmap is stretched over the inner bounds, so the view's centre shows the bitmap's
        // centre pixel.
        assertEquals(center, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        // At density 1 controlRadius is 12, so (12, 12) is the centre of the delete circle, which
        // is drawn red while the clip-art is active.
        assertEquals(Color.RED, drawn.getPixel(12, 12));

        float x = sticker.getX();
        float y = sticker.getY();
        // From (40, 40) to (70, 60): a move of (30, 20).
        TestSupport.drag(sticker, 40, 40, 70, 60);
        assertEquals(x + 30, sticker.getX(), 0.01f);
        assertEquals(y + 20, sticker.getY(), 0.01f);

        int width = sticker.getWidth();
        // Starts on the bottom-right pixel, inside the resize square, and moves 20 px right; the
        // width grows by 20 once the layout pass measures again.
        TestSupport.drag(sticker, width - 1, sticker.getHeight() - 1, width + 19, sticker.getHeight() - 1);
        TestSupport.idle();
        assertEquals(width + 20, sticker.getWidth());

        sticker.disableAll();
        // The clip-art is inactive, so the controls are no longer drawn.
        assertNotEquals(Color.RED, TestSupport.render(sticker).getPixel(12, 12));
        // The first touch on an inactive clip-art activates it and moves it, even on the delete
        // square, so it stays in the collage.
        TestSupport.drag(sticker, 1, 1);
        assertSame(collage, sticker.getParent());
        // Now active, a touch at (1, 1) lands in the delete square and removes the clip-art.
        TestSupport.drag(sticker, 1, 1);
        assertNull(sticker.getParent());
    }

    @Test
    public void theTextPanelAddsTheTextInItsColourAndStyle() {
        editor.findViewById(R.id.text_layout).performClick();
        TestSupport.idle();
        assertEquals(19, ((Spinner) editor.findViewById(R.id.textfontstyle)).getAdapter().getCount());
        EditText userText = editor.findViewById(R.id.userText);
        userText.setText("Hi");
        // Picks swatch 1, whose colour the text must later show as #293375; style index 3 gives
        // bold italic.
        TestSupport.tapItem(editor.findViewById(R.id.colorrecyclerview), 1);
        ((Spinner) editor.findViewById(R.id.textfontstyleboldoritealic)).setSelection(3);
        TestSupport.idle();
        assertEquals(Typeface.BOLD_ITALIC, userText.getTypeface().getStyle());

        editor.findViewById(R.id.textOk).performClick();
        TestSupport.idle();
        ClipArt1 text = lastClipArt();
        // Hides the border and controls before rendering, so only the text is checked.
        text.disableAll();
        assertTrue(holds(TestSupport.render(text), Color.parseColor("#293375")));
        assertEquals(View.GONE, editor.findViewById(R.id.texteditinglayout).getVisibility());

        int children = collage.getChildCount();
        userText.setText("");
        // An empty text still adds a clip-art: the child count grows by one.
        editor.findViewById(R.id.textOk).performClick();
        assertEquals(children + 1, collage.getChildCount());

        editor.findViewById(R.id.text_layout).performClick();
        // Cancel adds nothing and closes the panel.
        editor.findViewById(R.id.textCancel).performClick();
        assertEquals(children + 1, collage.getChildCount());
        assertEquals(View.GONE, editor.findViewById(R.id.texteditinglayout).getVisibility());
    }

    @Test
    public void aSwatchRecycledFromThePickerCellShowsItsPlainColour() {
        RecyclerView colors = editor.findViewById(R.id.colorrecyclerview);
        ColorSwatchAdapter adapter = (ColorSwatchAdapter) colors.getAdapter();
        // Position 0 is the cell that opens the picker (see the last test); rebinding the same
        // holder to position 5 must replace that look with a plain swatch.
        ColorSwatchAdapter.SwatchViewHolder holder = adapter.createViewHolder(colors, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 5);

        Drawable swatch = holder.swatch.getBackground();
        Bitmap drawn = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        swatch.setBounds(0, 0, 20, 20);
        swatch.draw(new Canvas(drawn));
        // The centre pixel of a 20×20 rendering of the background.
        assertEquals(Color.parseColor("#a4cde3"), drawn.getPixel(10, 10));
    }

    @Test
    public void aTouchOnThePickerRingPicksItsHueAndOkHandsItToTheText() {
        editor.findViewById(R.id.text_layout).performClick();
        TestSupport.idle();
        TestSupport.tapItem(editor.findViewById(R.id.colorrecyclerview), 0);
        // Tapping swatch 0 opens the picker dialog.
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        TestSupport.idle();
        ColorPicker picker = find(dialog.getWindow().getDecorView());
        assertEquals(Color.BLACK, picker.getColor());

        // The ring's middle, at 120 degrees clockwise from 3 o'clock: pure green.
        float radius = Math.min(picker.getWidth(), picker.getHeight()) * 0.4f;
        double angle = Math.toRadians(120);
        float x = picker.getWidth() / 2f + (float) (radius * Math.cos(angle));
        float y = picker.getHeight() / 2f + (float) (radius * Math.sin(angle));
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(Color.GREEN, picker.getColor());

        // The positive button hands the picked colour to the text field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(Color.GREEN, ((EditText) editor.findViewById(R.id.userText)).getCurrentTextColor());
    }

    /**
     * Searches the view tree depth-first; returns null when it finds no ColorPicker.
     */
    private static ColorPicker find(View view) {
        if (view instanceof ColorPicker) {
            return (ColorPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPicker found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
