/*
 * Robolectric tests of the frame grid: how many frames a photo count offers, which frames show the
 * lock overlay, and what a tap on a free or locked frame does online, offline, and with or without
 * an ad served. open() sets Globals.photoCount and then builds and shows the activity.
 */
package com.midevex.doodlephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {

    private FramesActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private void open(int photos) {
        Globals.photoCount = photos;
        activity = Robolectric.buildActivity(FramesActivity.class).setup().get();
        TestSupport.idle();
        grid = activity.findViewById(R.id.frames_recycler);
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a position that has
     * no laid-out view.
     */
    private boolean lockShows(int position) {
        grid.scrollToPosition(position);
        TestSupport.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.whitespace_rel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void gridShowsTheFramesForTheCountAndAFreeFrameOpensTheGallery() {
        open(3);

        // Three photos offer six frames; position 0 is free, while positions 1 and 4 are locked.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertFalse(lockShows(0));
        assertTrue(lockShows(1));
        assertTrue(lockShows(4));
        FrameLayout banner = activity.findViewById(R.id.banner_viewfile);
        // Online, the banner holds an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // A free frame records its index, the frame number and the frame bitmap, then opens the
        // gallery.
        TestSupport.tapItem(grid, 2);

        assertEquals(2, Globals.frameIndex);
        assertEquals(3, Globals.frameNumber);
        assertNotNull(Globals.currentBitmap);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery_Activity.class.getName(), next.getComponent().getClassName());

        // Back resets photoCount to 0 and finishes the activity.
        TestSupport.clickNavigation(activity.findViewById(R.id.toolbar_album));
        assertEquals(0, Globals.photoCount);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedFrameWithNoAdServedStaysLocked() {
        open(1);

        // With no ad served, the progress dialog is created and then dismissed, the lock stays and
        // nothing is started.
        TestSupport.tapItem(grid, 7);

        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog);
        assertFalse(spinner.isShowing());
        assertTrue(Globals.lockedStates.get(7));
        assertTrue(lockShows(7));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rewardedAdUnlocksTheFrameForGood() {
        RewardedVideoAd.setServing(true);
        open(2);

        // With an ad served, position 2 unlocks and "two_three" is stored as false; other locked
        // frames, such as position 7, stay locked.
        TestSupport.tapItem(grid, 2);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("two_three", true));
        assertFalse(lockShows(2));
        assertTrue(lockShows(7));

        // A new activity still shows position 2 as unlocked.
        open(2);
        assertFalse(lockShows(2));
        assertTrue(lockShows(7));
    }

    @Test
    public void offlineLockedTapOnlyShowsTheDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network, so ConnectionDetector reports offline and no banner ad is
        // added.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(4);

        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.banner_viewfile)).getChildCount());
        // Offline, a tap on a locked frame only shows the no-connection alert.
        TestSupport.tapItem(grid, 1);

        assertEquals("Sorry No Internet Connection please try again later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(Globals.lockedStates.get(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
