/*
 * Hosts two pages in a ViewPager, each one created by asking the router for its path, in PAGES
 * order. A path that yields no Fragment is left out, so the pager may hold fewer than two pages.
 * The static, volatile stopScan flag is shared across the whole process: CleanMainPresenter clears
 * it when a scan starts, and because it is volatile, a write is seen by other threads at once.
 */
package com.dranemex.module.clean.home.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dranemex.module.clean.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the cleaner home and the health home as pages, fetched through the router. It
 * also holds the flag that stops a garbage scan.
 */
public class FragmentViewPagerMainActivity extends BaseActivity {
    private static final String[] PAGES = {"/clean/CleanMainFragmentScrollView", "/healthy/HealthyMainFragment"};
    /**
     * Static, so the flag outlives any single activity instance and is shared by every scan in the
     * process.
     */
    private static volatile boolean stopScan;

    public static void setStopScan(boolean stop) {
        stopScan = stop;
    }

    public static boolean isStopScan() {
        return stopScan;
    }

    /**
     * Empty, because this activity injects nothing.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_fragment_view_pager_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        final List<Fragment> pages = new ArrayList<>();
        for (String path : PAGES) {
            // navigation(this) creates the page behind the path; a result that is not a Fragment
            // is skipped.
            Object page = ARouter.getInstance().build(path).navigation(this);
            if (page instanceof Fragment) {
                pages.add((Fragment) page);
            }
        }
        ViewPager viewPager = findViewById(R.id.vp_main);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the
        // other stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The pager gets the same prebuilt fragment instances, which the list holds for
                // the activity's life.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }
}
