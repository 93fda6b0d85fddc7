/*
 * Robolectric tests of photo picking: folders and photos listed from MediaStore, picking and
 * unpicking up to Globals.photoCount, the done action loading bitmaps and opening the editor,
 * recycled grid cells, and the storage permission. DeviceMediaStore is registered under the
 * "media" authority, so the activity's MediaStore queries read the five PNGs written in setUp.
 * Newest first by date taken, Camera lists c2, c3, c1 and c4, as the assertions show.
 */
package com.midevex.doodlephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** The device's MediaStore, which belongs to the host, not the app: images over real files. */
    public static class DeviceMediaStore extends ContentProvider {
        SQLiteDatabase images;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, empty for each test.
            images = SQLiteDatabase.create(null);
            // Only the three columns that the inserts fill.
            images.execSQL("CREATE TABLE images (_data TEXT, bucket_display_name TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored; the projection, selection and sort order go straight to SQLite.
            return images.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the given uri.
            return Uri.withAppendedPath(uri, String.valueOf(images.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private DeviceMediaStore mediaStore;
    private Gallery_Activity activity;

    @Before
    public void setUp() throws IOException {
        TestSupport.reset();
        // "media" is MediaStore's authority, so EXTERNAL_CONTENT_URI resolves to this provider.
        mediaStore = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        // Camera: c1 is 100×60 taken at 10, c2 is 50×80 taken at 40, c3 is 40×40 taken at 20 and
        // c4 is 30×30 taken at 5; Screenshots: s1 is 70×70 taken at 30.
        addImage("Camera", "c1.png", 100, 60, 10);
        addImage("Camera", "c2.png", 50, 80, 40);
        addImage("Screenshots", "s1.png", 70, 70, 30);
        addImage("Camera", "c3.png", 40, 40, 20);
        addImage("Camera", "c4.png", 30, 30, 5);
    }

    private void addImage(String folder, String name, int width, int height, long taken) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // A solid green PNG of the given size, stored under the cache directory in a folder named
        // after the bucket.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        mediaStore.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void openGranted(int photos) {
        Globals.photoCount = photos;
        // Grants storage before the activity is built, so the folders are listed when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity = Robolectric.buildActivity(Gallery_Activity.class).setup().get();
        TestSupport.idle();
    }

    /**
     * The grid inside one folder's list row.
     */
    private GridView folderGrid(int folder) {
        return ((ListView) activity.findViewById(R.id.gv_folder)).getChildAt(folder).findViewById(R.id.folders_grid);
    }

    private View tapPhoto(int folder, int photo) {
        GridView grid = folderGrid(folder);
        View cell = grid.getChildAt(photo);
        // Position and id are both the photo index, since ImageGridAdapter uses positions as ids.
        grid.performItemClick(cell, photo, photo);
        return cell.findViewById(R.id.top_image_grid);
    }

    private String path(String folder, String name) {
        return new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), folder), name).getPath();
    }

    @Test
    public void grantedGalleryListsFoldersAndPickedPhotosOpenTheEditor() throws InterruptedException {
        Globals.photoCount = 2;
        activity = Robolectric.buildActivity(Gallery_Activity.class).setup().get();
        // Without storage permission, the activity asks for it with request code 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(100, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();

        ListView folders = activity.findViewById(R.id.gv_folder);
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Camera", ((TextView) folders.getChildAt(0).findViewById(R.id.folder_name)).getText().toString());
        assertEquals("Screenshots", ((TextView) folders.getChildAt(1).findViewById(R.id.folder_name)).getText().toString());
        // Camera's four photos, newest first: the first cell's overlay is tagged with c2's path.
        assertEquals(4, folderGrid(0).getChildCount());
        assertEquals(path("Camera", "c2.png"), folderGrid(0).getChildAt(0).findViewById(R.id.top_image_grid).getTag());

        // Picks c4 (Camera index 3), then s1.
        View overlay = tapPhoto(0, 3);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        tapPhoto(1, 0);
        assertEquals(2, Globals.selectedPaths.size());

        shadowOf(activity).clickMenuItem(R.id.done);
        Intent editor = null;
        // Waits up to 500 rounds of 10 ms, idling the main looper each round, until the editor is
        // started.
        for (int i = 0; i < 500 && editor == null; i++) {
            TestSupport.idle();
            editor = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Edit_Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, Globals.bitmaps.size());
        // The bitmaps follow the pick order: c4 is 30 px wide and s1 is 70 px high.
        assertEquals(30, Globals.bitmaps.get(0).getWidth());
        assertEquals(70, Globals.bitmaps.get(1).getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void atTheCapAnUnpickedPhotoOnlyToastsAndBackClearsThePicks() {
        openGranted(1);

        View first = tapPhoto(0, 1);
        // At a cap of one, a tap on a second photo only shows a toast, and that photo's overlay
        // stays hidden.
        View second = tapPhoto(0, 2);

        assertEquals("  select only1  images..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(1, Globals.selectedPaths.size());
        // Tapping the picked photo again unpicks it.
        tapPhoto(0, 1);
        assertEquals(View.GONE, first.getVisibility());
        assertTrue(Globals.selectedPaths.isEmpty());

        tapPhoto(1, 0);
        // Back clears the picks and finishes the activity.
        TestSupport.clickNavigation(activity.findViewById(R.id.toolbar_album));
        assertTrue(Globals.selectedPaths.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecycledCellTakesItsNewPhotoAndPickState() {
        openGranted(2);
        GridView grid = folderGrid(0);
        View cell = grid.getChildAt(1);
        tapPhoto(0, 1);

        // Rebinds c3's picked cell to position 2: the overlay's tag becomes c1's path and the
        // overlay hides, since c1 is not picked.
        View reused = grid.getAdapter().getView(2, cell, grid);
        View overlay = reused.findViewById(R.id.top_image_grid);
        assertEquals(path("Camera", "c1.png"), overlay.getTag());
        assertEquals(View.GONE, overlay.getVisibility());
        // A click on the reused cell picks c1 by its new tag.
        grid.performItemClick(reused, 2, 2);
        assertTrue(Globals.selectedPaths.contains(path("Camera", "c1.png")));
    }

    @Test
    public void doneWithTooFewPicksOnlyToasts() {
        openGranted(3);
        tapPhoto(0, 0);

        // One pick out of three: done only shows a toast and starts nothing.
        shadowOf(activity).clickMenuItem(R.id.done);

        assertEquals(" select  3  images...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionToasts() {
        Globals.photoCount = 2;
        activity = Robolectric.buildActivity(Gallery_Activity.class).setup().get();

        // Denied: a toast, and the folder list stays empty.
        activity.onRequestPermissionsResult(100, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to read or write to your storage."));
        assertEquals(0, ((ListView) activity.findViewById(R.id.gv_folder)).getChildCount());
    }
}
