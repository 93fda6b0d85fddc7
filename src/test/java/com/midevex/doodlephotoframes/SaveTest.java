/*
 * Robolectric tests of the editor's done action. One places a sticker and checks that the collage
 * is written as a JPEG in the external storage's Photo Collage folder, passed to the media
 * scanner, announced by toast and handed by path to the final screen. The other deletes that
 * folder so the write fails, and checks that no screen opens. Each test calls TestSupport.reset
 * first, because the app's Globals keep their values from one test to the next.
 */
package com.midevex.doodlephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * True when each RGB channel differs by less than 8, which allows for JPEG's small colour
     * shifts; alpha is ignored. For example, 0xFF4CAF50 against 0xFF50AA55 differs by 4, 5 and 5,
     * so it is near.
     */
    private static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 8 && Math.abs(Color.green(pixel) - Color.green(color)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8;
    }

    @Test
    public void doneSavesTheCollageAsAJpegThatTheFinalScreenShows() {
        TestSupport.reset();
        Edit_Activity editor = TestSupport.openEditor(3, 0);
        // This opens the sticker list, and idle lays it out so that tapItem can find a view holder
        // at position 7.
        editor.findViewById(R.id.emojis_layout).performClick();
        TestSupport.idle();
        // The test expects position 7 to place sticker8, whose centre pixel it looks for in the
        // saved image below.
        TestSupport.tapItem(editor.findViewById(R.id.stickers_recyclerview), 7);
        RelativeLayout collage = editor.findViewById(R.id.imageeditinglayout);

        shadowOf(editor).clickMenuItem(R.id.edit_done);

        Intent finalScreen = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), finalScreen.getComponent().getClassName());
        File saved = new File(finalScreen.getStringExtra("final_image_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Collage"), saved.getParentFile());
        // The name must be Image-, two groups of six digits joined by an underscore, and .jpg.
        assertTrue(saved.getName().matches("Image-\\d{6}_\\d{6}\\.jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertEquals("Image Saved Successfully......", ShadowToast.getTextOfLatestToast());

        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG has the collage layout's size, so the whole layout was drawn, not a single
        // photo.
        assertEquals(collage.getWidth(), jpeg.getWidth());
        assertEquals(collage.getHeight(), jpeg.getHeight());
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker8);
        int sticker = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        int controls = 0;
        int photo = 0;
        int stickerPixels = 0;
        for (int y = 0; y < jpeg.getHeight(); y++) {
            for (int x = 0; x < jpeg.getWidth(); x++) {
                int pixel = jpeg.getPixel(x, y);
                // Strong red marks the clip-art controls, which must be left out of the saved
                // image; PHOTO_COLORS holds no such red.
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    controls++;
                }
                if (near(pixel, TestSupport.PHOTO_COLORS[1])) {
                    photo++;
                }
                if (near(pixel, sticker)) {
                    stickerPixels++;
                }
            }
        }
        assertEquals(0, controls);
        // Over 1000 pixels near the second photo's yellow and near the sticker's centre colour
        // show that both were drawn.
        assertTrue(photo > 1000);
        assertTrue(stickerPixels > 1000);

        // The final screen is built from the same intent, so it loads the image from
        // final_image_path.
        FinalScreenActivity screen = Robolectric.buildActivity(FinalScreenActivity.class, finalScreen).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.final_image)).getDrawable()).getBitmap();
        assertEquals(jpeg.getWidth(), shown.getWidth());
        assertEquals(jpeg.getHeight(), shown.getHeight());
    }

    @Test
    public void aFailedWriteOpensNoFinalScreen() {
        TestSupport.reset();
        Edit_Activity editor = TestSupport.openEditor(1, 0);
        // delete succeeds only on an existing empty folder, so opening the editor must have left
        // it so; without the folder the save cannot write.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Photo Collage").delete());
        // This drops activities started while the editor opened, so that one of them cannot pass
        // for the final screen.
        shadowOf(editor).clearNextStartedActivities();

        shadowOf(editor).clickMenuItem(R.id.edit_done);

        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image Not Saved......", ShadowToast.getTextOfLatestToast());
    }
}
