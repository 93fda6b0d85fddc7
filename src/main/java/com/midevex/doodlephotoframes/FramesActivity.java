/*
 * The grid is built for the current Globals.photoCount, and a tap either opens Gallery_Activity
 * or, for a locked frame, plays a rewarded video. onCreate clears the shared Globals lists,
 * loadFrames fills frameIds together with Globals.selectedIds and Globals.folderNames, and
 * getSharedPreferencesStatus then builds Globals.lockedStates by grid position. The tap handler,
 * onRewarded and onResume all index these four lists by the same positions, so the lists must stay
 * aligned. The banner and the rewarded video are only requested when a connection was found during
 * onCreate.
 */
package com.midevex.doodlephotoframes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

/**
 * Shows the frame designs for the photo count in Globals.photoCount in a two-column grid. A frame
 * whose position is in Globals.selectedIds can be locked. Watching a rewarded video unlocks it for
 * good, and the unlock is stored in SharedPreferences under that frame's folder name.
 */
public class FramesActivity extends AppCompatActivity {

    Context context;
    ConnectionDetector connectionDetector;
    /**
     * This is sampled once in onCreate, so a connection gained or lost later is not seen by the
     * tap handler or the banner logic.
     */
    boolean isConnected;

    Toolbar toolbar;

    /**
     * The preferences file is named after the package. The editor is created once and reused for
     * every unlock commit in onRewarded.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * These are drawable ids in grid order. Their index is the frame position shared with
     * lockedStates, selectedIds and Globals.frameIndex.
     */
    ArrayList<Integer> frameIds = new ArrayList<>();

    PhotoGridAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Because this is static, code outside the activity can set it. onResume reloads the lock
     * states only when it is true, then resets it to false.
     */
    public static boolean refreshOnResume = false;
    ProgressDialog progressDialog;

    private RewardedVideoAd rewardedVideoAd;

    int screenWidth;
    int screenHeight;

    /**
     * The banner AdView is built in code with the banner size and a unit id from resources, and
     * the spacer is shrunk to 5 dp. Any exception, such as a missing container view, is logged and
     * the screen carries on without a banner.
     */
    private void loadBannerAd() {
        try {

            LinearLayout ban_lay = (LinearLayout) findViewById(R.id.banner_lay_viewfilet);
            ban_lay.setVisibility(View.VISIBLE);

            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.bannerspace_viewfile);
            relativeLayout.getLayoutParams().height = SplashScreen.dpToPx(5);

            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.Banner_Ad_id));
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner_viewfile);
            frameLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            Log.e("adview", adView.getAdUnitId());
        } catch (Exception e) {
            Log.e("Info", "MainActivity Ad Display Error" + e.getMessage());
        }
    }

    // Loading frame images
    private void loadFrames(int photoCount) {
        // photoCount is the number of photos a frame holds, 1 to 6. Any other value adds nothing
        // and leaves the grid empty. The two global lists are cleared first so they describe only
        // this set. frameIds is not cleared here and is filled once per activity instance.
        Globals.selectedIds.clear();
        Globals.folderNames.clear();
        // Counts 1 and 2 have ten designs each, and counts 3 to 6 have six.
        // getSharedPreferencesStatus only visits positions below frameIds.size(), so a listed id
        // at or above that size is never read.
        switch (photoCount) {
            case 1:
                frameIds.add(R.drawable.frame1_1);
                frameIds.add(R.drawable.frame1_2);
                frameIds.add(R.drawable.frame1_3);
                frameIds.add(R.drawable.frame1_4);
                frameIds.add(R.drawable.frame1_5);
                frameIds.add(R.drawable.frame1_6);
                frameIds.add(R.drawable.frame1_7);
                frameIds.add(R.drawable.frame1_8);
                frameIds.add(R.drawable.frame1_9);
                frameIds.add(R.drawable.frame1_10);
                Globals.selectedIds.addAll(Globals.oneIds);
                Globals.folderNames.addAll(Globals.oneNames);

                break;
            case 2:
                frameIds.add(R.drawable.frame2_1);
                frameIds.add(R.drawable.frame2_2);
                frameIds.add(R.drawable.frame2_3);
                frameIds.add(R.drawable.frame2_4);
                frameIds.add(R.drawable.frame2_5);
                frameIds.add(R.drawable.frame2_6);
                frameIds.add(R.drawable.frame2_7);
                frameIds.add(R.drawable.frame2_8);
                frameIds.add(R.drawable.frame2_9);
                frameIds.add(R.drawable.frame2_10);
                Globals.selectedIds.addAll(Globals.twoIds);
                Globals.folderNames.addAll(Globals.twoNames);
                break;

            case 3:
                frameIds.add(R.drawable.frame3_1);
                frameIds.add(R.drawable.frame3_2);
                frameIds.add(R.drawable.frame3_3);
                frameIds.add(R.drawable.frame3_4);
                frameIds.add(R.drawable.frame3_5);
                frameIds.add(R.drawable.frame3_6);
                Globals.selectedIds.addAll(Globals.threeIds);
                Globals.folderNames.addAll(Globals.threeNames);
                break;

            case 4:
                frameIds.add(R.drawable.frame4_1);
                frameIds.add(R.drawable.frame4_2);
                frameIds.add(R.drawable.frame4_3);
                frameIds.add(R.drawable.frame4_4);
                frameIds.add(R.drawable.frame4_5);
                frameIds.add(R.drawable.frame4_6);
                Globals.selectedIds.addAll(Globals.fourIds);
                Globals.folderNames.addAll(Globals.fourNames);
                break;

            case 5:

                frameIds.add(R.drawable.frame5_1);
                frameIds.add(R.drawable.frame5_2);
                frameIds.add(R.drawable.frame5_3);
                frameIds.add(R.drawable.frame5_4);
                frameIds.add(R.drawable.frame5_5);
                frameIds.add(R.drawable.frame5_6);
                Globals.selectedIds.addAll(Globals.fiveIds);
                Globals.folderNames.addAll(Globals.fiveNames);
                break;

            case 6:
                frameIds.add(R.drawable.frame6_1);
                frameIds.add(R.drawable.frame6_2);
                frameIds.add(R.drawable.frame6_3);
                frameIds.add(R.drawable.frame6_4);
                frameIds.add(R.drawable.frame6_5);
                frameIds.add(R.drawable.frame6_6);
                Globals.selectedIds.addAll(Globals.sixIds);
                Globals.folderNames.addAll(Globals.sixNames);
                break;
        }
    }

    /*No Internet dialog*/
    public void No_Internet_Dialouge() {
        // On Lollipop and later the Material alert theme is used. Both buttons only dismiss the
        // dialog, so the frame stays locked and nothing is retried.
        AlertDialog.Builder alertBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {

            alertBuilder = new AlertDialog.Builder(context);
        }
        alertBuilder.setMessage("Sorry No Internet Connection please try again later.");
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.create();
        alertBuilder.show();
    }

    /**
     * Appends one entry per frame to lockedStates, where true means locked. Positions not in
     * selectedIds are always false. For listed positions, count walks folderNames in step, so
     * folderNames must follow the ascending order of positions in selectedIds. For example, ids
     * [2, 5] with names [a, b] make position 2 read key a and position 5 read key b. A key never
     * written reads as true, so a listed frame starts locked.
     */
    public void getSharedPreferencesStatus() {
        int count = 0;
        for (int i = 0; i < frameIds.size(); i++) {
            Log.e("Info ", "value of i => " + i);
            if (Globals.selectedIds.contains(i)) {

                // This appends rather than sets, so lockedStates must be empty beforehand.
                // onCreate clears it for that reason.
                Globals.lockedStates.add(preferences.getBoolean(Globals.folderNames.get(count), true));
                count = count + 1;
            } else {
                Globals.lockedStates.add(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);


        context = this;

        // The Globals lists outlive this activity. Without clearing, a previous screen's entries
        // would come before the new ones and shift every position.
        Globals.lockedStates.clear();
        Globals.folderNames.clear();
        Globals.selectedIds.clear();

        connectionDetector = new ConnectionDetector(FramesActivity.this);
        isConnected = connectionDetector.isConnectingToInternet();

        preferences = this.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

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
                // photoCount is reset on up navigation. A FramesActivity started again without a
                // new count matches no case in loadFrames and shows an empty grid.
                Globals.photoCount = 0;
                finish();
            }
        });

        // Must run before getSharedPreferencesStatus, which sizes lockedStates from frameIds.
        loadFrames(Globals.photoCount);

        getSharedPreferencesStatus();
        Log.e("Info ", " Postion Number => " + Globals.selectedIds);
        Log.e("Info ", " Postion Name => " + Globals.folderNames);

        recyclerView = (RecyclerView) findViewById(R.id.frames_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // Each cell is sized from the screen: width / 2.1 and height / 2.5, truncated by the int
        // casts. On a 1080x1920 screen a cell is 514 wide and 768 high.
        double height = getApplicationContext().getResources().getDisplayMetrics().heightPixels / 2.5;
        double width = getApplicationContext().getResources().getDisplayMetrics().widthPixels / 2.1;
        adapter = new PhotoGridAdapter(FramesActivity.this, frameIds, (int) height, (int) width);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(FramesActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position is kept globally because onRewarded runs later from the ad SDK and
                // needs to know which frame to unlock.
                Globals.frameIndex = position;
                // frameNumber gets the 1-based position, so the third frame gives 3.
                Globals.frameNumber = position + 1;

                // The frame is decoded before the lock check, so currentBitmap holds the tapped
                // frame even when that frame is locked.
                Globals.currentBitmap = BitmapFactory.decodeResource(getResources(), frameIds.get(position));

                if (Globals.lockedStates.get(position)) {
                    if (isConnected) {
                        // The ad and the dialog are created below this listener's registration,
                        // but the handler only runs on a tap, after onCreate has finished, so both
                        // exist by then. onRewardedVideoAdLoaded shows the video.
                        progressDialog.show();
                        rewardedVideoAd.loadAd(getString(R.string.Rewarded_Frame_Id), new AdRequest.Builder().build());
                    } else {

                        No_Internet_Dialouge();
                    }
                } else {
                    Intent intent = new Intent(FramesActivity.this, Gallery_Activity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));


        if (isConnected) {
            loadBannerAd();
        }

        // The rewarded ad instance is tied to this activity. onPause, onResume and onDestroy pass
        // this activity to the SDK's matching calls.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Set the adListener for Rewarded video
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The spinner is dismissed only after the video is shown, so the screen stays
                // blocked during the load.
                rewardedVideoAd.show();
                progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            // count walks selectedIds and folderNames in step, advancing once per listed position
            // met in ascending order, until the entry equal to frameIndex is found. For example,
            // with ids [2, 5], names [a, b] and frameIndex 5: at i=2 the entry is 2, not 5, so
            // count becomes 1; at i=5 the entry is 5, so key b is written false. The tap is not
            // repeated, so the user must tap the unlocked frame again to open the gallery.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.e("click Position", Globals.frameIndex + "** " + frameIds.size() + Globals.folderNames);
                int count = 0;
                for (int i = 0; i < frameIds.size(); i++) {
                    if (Globals.selectedIds.contains(i)) {
                        if (Globals.selectedIds.get(count) == Globals.frameIndex) {
                            Log.e("Info ", "Key Value ==>" + Globals.folderNames.get(count));
                            preferencesEditor.putBoolean(Globals.folderNames.get(count), false);
                            // commit writes synchronously, so the unlock is on disk before the
                            // grid is redrawn.
                            preferencesEditor.commit();
                            Globals.lockedStates.set(Globals.frameIndex, false);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        count++;
                    }
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // On a load failure the spinner is only dismissed. The frame stays locked and no
                // message is shown.
                progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardedVideoAd.destroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardedVideoAd.pause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            // Index i pairs each selectedIds position with the folderNames key at the same index.
            // set() needs lockedStates to be already sized, which getSharedPreferencesStatus did
            // in onCreate. A key never written still reads as locked.
            for (int i = 0; i < Globals.selectedIds.size(); i++) {
                Globals.lockedStates.set(Globals.selectedIds.get(i), preferences.getBoolean(Globals.folderNames.get(i), true));
            }
            adapter.notifyDataSetChanged();
            refreshOnResume = false;
        }
        rewardedVideoAd.resume(this);
    }
}
