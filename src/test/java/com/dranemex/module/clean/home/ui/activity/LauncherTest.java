/*
 * Checks that the app's launcher intent resolves to FragmentViewPagerMainActivity. It then starts
 * that activity and checks that its view pager holds exactly two pages: the cleaner home at index
 * 0 and the health home at index 1.
 */
package com.dranemex.module.clean.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dranemex.module.clean.R;
import com.dranemex.module.clean.home.ui.fragment.CleanMainFragmentScrollView;
import com.dranemex.module.healthy.mvp.ui.fragment.HealthyMainFragment;
import com.garmedex.frame.app.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheCleanerAndTheHealthHomes() {
        Application app = RuntimeEnvironment.getApplication();
        // Scoping the MAIN/LAUNCHER intent to the app's own package means the resolved name comes
        // from this app's manifest entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(FragmentViewPagerMainActivity.class.getName(), launcher.activityInfo.name);

        // Frames are paused before setup, so the pages are inspected without any frame running in
        // between.
        Frames.pause();
        FragmentViewPagerMainActivity activity = Robolectric.setupActivity(FragmentViewPagerMainActivity.class);
        // The adapter must be a FragmentPagerAdapter for getItem to be checked by type; any other
        // adapter fails this cast.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp_main)).getAdapter();
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof CleanMainFragmentScrollView);
        assertTrue(pages.getItem(1) instanceof HealthyMainFragment);
    }
}
