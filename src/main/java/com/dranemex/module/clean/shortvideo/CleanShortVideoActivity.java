/*
 * Loads its layout without fitting the system windows and puts one CleanShortVideoNewsFragment
 * into the fl_short_video container.
 */
package com.dranemex.module.clean.shortvideo;

import com.dranemex.module.clean.R;
import com.dranemex.module.clean.base.BaseActivity;

/**
 * Hosts the short-video clean page.
 */
public class CleanShortVideoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        setFitsSystemWindows(false);
        return R.layout.activity_clean_short_video;
    }

    @Override
    public void initData() {
        // After a recreation the fragment manager restores the old fragment, so a new one is added
        // only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_short_video) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_short_video, new CleanShortVideoNewsFragment()).commit();
        }
    }
}
