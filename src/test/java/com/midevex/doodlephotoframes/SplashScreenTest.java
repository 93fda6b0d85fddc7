/*
 * A Robolectric test that finds the launcher activity through the package manager instead of
 * naming it. It checks that this is the SplashScreen with six count buttons. It then checks that
 * tapping the fourth button sets Globals.photoCount to 4 and starts the frames screen.
 */
package com.midevex.doodlephotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherOffersSixCountsAndOpensTheFramesForTheChosenOne() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // asSubclass throws if the resolved launcher is not an Activity, and the cast below fails
        // if it is not the SplashScreen.
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

        SplashScreen splash = (SplashScreen) Robolectric.buildActivity(launcherClass).setup().get();
        LinearLayout counts = splash.findViewById(R.id.photo_counts);
        assertEquals(6, counts.getChildCount());
        // Child index 3 is the fourth button, labelled "4", which gives the 4 expected in
        // Globals.photoCount.
        Button four = (Button) counts.getChildAt(3);
        assertEquals("4", four.getText().toString());

        four.performClick();

        assertEquals(4, Globals.photoCount);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FramesActivity.class.getName(), next.getComponent().getClassName());
    }
}
