/*
 * Image folders are built from MediaStore once storage permission is available, and each folder is
 * shown as a row holding a grid of thumbnails. Taps add or remove paths in the shared
 * Globals.selectedPaths, capped at Globals.photoCount. The done menu item runs ImageSaveTask,
 * which decodes those paths into Globals.bitmaps off the main thread, then opens Edit_Activity and
 * finishes this screen. Up navigation clears selectedPaths before closing.
 */
package com.midevex.doodlephotoframes;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Lets the user pick Globals.photoCount images grouped by folder, then decodes them into
 * Globals.bitmaps and opens Edit_Activity.
 */
public class Gallery_Activity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * This holds the most recent decode and is written only inside ImageSaveTask.doInBackground,
     * one path at a time.
     */
    Bitmap bitmap;
    FolderAdapter folderAdapter;
    ImageGridAdapter imageAdapter;
    ProgressDialog progressDialog;
    ListView folderList;
    ConnectionDetector connectionDetector;
    boolean isConnected;

    int screenWidth;
    int screenHeight;
    boolean found;
    public ArrayList<ImageFolder> folders = new ArrayList<>();

    /**
     * The banner AdView is built in code as in FramesActivity, but shown in this layout's
     * banner_lay_viewfilet1 container. Any exception is logged and the screen works without a
     * banner.
     */
    private void loadBannerAd() {
        try
        {

            LinearLayout ban_lay = (LinearLayout) findViewById(R.id.banner_lay_viewfilet1);
            ban_lay.setVisibility(View.VISIBLE);

            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.bannerspace_viewfile);
            relativeLayout.getLayoutParams().height = SplashScreen.dpToPx(5);
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.Banner_Ad_id));
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner_viewfile);
            frameLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            Log.e("adview",adView.getAdUnitId());

        }
        catch (Exception e)
        {
            Log.e("Info","MainActivity Ad Display Error"+e.getMessage());
        }
    }

    /**
     * Images are grouped by bucket display name, so two buckets with the same display name merge
     * into one folder. Because rows are sorted newest-first by date taken, folders appear in the
     * order of their newest image, and paths within a folder are newest first. For example, rows
     * A/x, B/y, A/z give [A: x, z] and [B: y].
     */
    public ArrayList<ImageFolder> fn_imagespath() {
        folders.clear();
        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getApplicationContext().getContentResolver().query(allImagesuri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        int folder, j = 0;
        ImageFolder mImageFolder;
        ArrayList<String> al_path;
        String name, path;
        // getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks the
        // column, rather than returning -1.
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        while (cursor.moveToNext()) {
            path = cursor.getString(column_index_data);
            Log.e("Column", path);
            Log.e("Folder", cursor.getString(column_index_folder_name));

            // a result from an earlier row or call must not carry over
            found = false;
            // The search is linear over the folders found so far. On a match, break leaves folder
            // at that index for the append below.
            for (folder = 0; folder < folders.size(); folder++) {
                if (folders.get(folder).getFolderName().equals(cursor.getString(column_index_folder_name))) {
                    found = true;
                    break;
                } else {
                    found = false;
                }
            }

            if (found == true) {

                // The existing paths are copied into a new list, the path is appended, and the
                // list is set back through setImagePaths.
                al_path = new ArrayList<>();
                al_path.addAll(folders.get(folder).getImagePaths());
                al_path.add(path);
                folders.get(folder).setImagePaths(al_path);
            } else {
                al_path = new ArrayList<>();
                al_path.add(path);
                mImageFolder = new ImageFolder();


                mImageFolder.setFolderName(cursor.getString(column_index_folder_name));
                mImageFolder.setImagePaths(al_path);
                folders.add(mImageFolder);
            }

        }
        cursor.close();
        for (folder = 0; folder < folders.size(); folder++) {
            Log.e("FOLDER", folders.get(folder).getFolderName());
            for (j = 0; j < folders.get(folder).getImagePaths().size(); j++) {
                Log.e("FILE", folders.get(folder).getImagePaths().get(j));
            }
        }

        // A new adapter is built on every call, so a second call replaces the list rather than
        // adding to it.
        folderAdapter = new FolderAdapter(this, folders);

        folderList.setAdapter(folderAdapter);

        return folders;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        connectionDetector = new ConnectionDetector(this);
        isConnected = connectionDetector.isConnectingToInternet();

        /*CODE For the Screen Width And height*/
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        /*Toolbar settings*/
        toolbar = (Toolbar) findViewById(R.id.toolbar_album);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globals.selectedPaths.clear();
                finish();
            }
        });

        folderList = (ListView) findViewById(R.id.gv_folder);
        // The list loads directly unless both WRITE and READ are denied.
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if ((permissionCheck != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // When either rationale flag is false, both permissions are requested under code 100
            // and the result arrives in onRequestPermissionsResult. When both flags are true, no
            // request is made and fn_imagespath is not run.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Gallery_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(Gallery_Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        } else {
            Log.e("Else", "Else");
            fn_imagespath();
        }

        if(isConnected)
        {
            loadBannerAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The done item is the only menu action handled here. Other items go to the default
        // handling.
        if (item.getItemId() == R.id.done) {
            // Requires at least photoCount picks. The grid's click handler stops at photoCount, so
            // this is normally an exact count. With photoCount 0 it proceeds with no images.
            if (Globals.selectedPaths.size() >= Globals.photoCount) {
                new ImageSaveTask().execute();
            } else {
                Toast.makeText(getApplicationContext(), " select  " + Globals.photoCount + "  images...", Toast.LENGTH_LONG).show();
            }
            Log.e("bitmaps...", "  " + Globals.selectedPaths.size());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This runs on the AsyncTask model: onPreExecute shows the dialog on the main thread,
     * doInBackground decodes, and onPostExecute moves on to Edit_Activity.
     */
    private class ImageSaveTask extends AsyncTask<Void, Integer, Void> {

        public ImageSaveTask() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("doInBackground.....", "doInBackground.....");
            for (int i = 0; i < Globals.selectedPaths.size(); i++) {
                try {

                    // The first attempt decodes at full size.
                    bitmap = BitmapFactory.decodeFile(Globals.selectedPaths.get(i));

                } catch (Exception | OutOfMemoryError e) {

                    // If the full-size decode throws, including OutOfMemoryError, the same path is
                    // decoded once more with inSampleSize 3 to use less memory. An error in this
                    // retry is not caught.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 3;
                    bitmap = BitmapFactory.decodeFile(Globals.selectedPaths.get(i), options);
                }
                // Each result is appended to the shared Globals.bitmaps, which is not cleared
                // here, in the same order as selectedPaths.
                Globals.bitmaps.add(bitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            Intent intent = new Intent(Gallery_Activity.this, Edit_Activity.class);
            startActivity(intent);
            // finish removes the gallery from the back stack, so leaving Edit_Activity returns to
            // the frames screen.
            finish();
        }

        @Override
        protected void onPreExecute() {
            Log.e("Creating Video.....", "Creating Video.....");

            progressDialog = new ProgressDialog(Gallery_Activity.this);
            progressDialog.setMessage("Creating View....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


    /**
     * Each row shows one ImageFolder's name above a GridView of that folder's paths.
     */
    class FolderAdapter extends ArrayAdapter<ImageFolder> {
        ArrayList<ImageFolder> folders = new ArrayList<>();
        ArrayList<String> selectedPaths = new ArrayList<>();

        Context context;

        ViewHolder holder;

        public FolderAdapter(Context context, ArrayList<ImageFolder> folders) {
            super(context, R.layout.adapter_photosfolder, folders);
            this.folders = folders;
            this.context = context;
        }

        @Override
        public int getViewTypeCount() {

            // Returning one view type per folder, together with getItemViewType returning the
            // position, means a recycled row is only reused for the same position. The count is at
            // least 1, because ListView rejects zero types.
            if (folders.size() > 0) {

                return folders.size();
            } else {
                return 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getCount() {
            Log.e("ADAPTER LIST SIZE", "" + folders.size());
            return folders.size();
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The holder is stored in the row's tag so that a recycled row skips inflation and
            // findViewById.
            if (convertView == null) {

                holder = new ViewHolder();

                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.adapter_photosfolder, parent, false);
                holder.folderName = (TextView) convertView.findViewById(R.id.folder_name);
                holder.imageGrid = (GridView) convertView.findViewById(R.id.folders_grid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.folderName.setText(folders.get(position).getFolderName());

            // A new grid adapter is built on each bind. The imageAdapter field ends up holding the
            // one for the last row bound.
            imageAdapter = new ImageGridAdapter(context, folders.get(position).getImagePaths());

            holder.imageGrid.setAdapter(imageAdapter);
            holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    final ImageView topImage = (ImageView) view.findViewById(R.id.top_image_grid);
                    // Once photoCount paths are chosen, tapping an unselected thumbnail only shows
                    // a toast, and tapping a selected one removes it. For example, with photoCount
                    // 2 and two paths picked, a third image is refused, while a picked image is
                    // cleared.
                    if ((Globals.selectedPaths.size()) >= Globals.photoCount) {
                        if (topImage.getVisibility() == View.GONE) {
                            Toast.makeText(context, "  select only" + Globals.photoCount + "  images..", Toast.LENGTH_SHORT).show();
                        } else {
                            topImage.setVisibility(View.GONE);
                            // The tag is read as the image's path. Casting it to String makes
                            // remove(Object) run instead of remove(int), so the first equal path
                            // is removed.
                            Globals.selectedPaths.remove((String) topImage.getTag());
                        }
                    } else {
                        if (topImage.getVisibility() != View.VISIBLE) {
                            topImage.setVisibility(View.VISIBLE);
                            Globals.selectedPaths.add((String) topImage.getTag());
                        } else {
                            topImage.setVisibility(View.GONE);
                            Globals.selectedPaths.remove((String) topImage.getTag());
                        }
                    }

                    Log.e("utils.bitmaps size...", "  " + Globals.selectedPaths);
                }
            });
            return convertView;
        }

        private class ViewHolder {

            TextView folderName;
            GridView imageGrid;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {

                // Each granted entry calls fn_imagespath, which clears folders first, so a repeat
                // call rebuilds the list rather than doubling it. Each denied entry shows its own
                // toast.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        fn_imagespath();

                    } else {
                        // permission denied
                        Toast.makeText(getApplicationContext(),
                                "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                                Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
        }
    }

}
