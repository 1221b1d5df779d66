/*
 * Sets the shared cleaning layout's info text, then plays a scan-finished animation through
 * CleaningGarbageActivity.playThenClose, which finishes this screen when the animation ends.
 */
package com.dranemex.module.clean.activity;

import android.widget.TextView;

import com.dranemex.module.clean.R;
import com.dranemex.module.clean.base.BaseActivity;

/**
 * The animation for a phone with nothing to clean; it closes when done.
 */
public class CleanNoGarbageAnimActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_anim;
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_clean_info)).setText("手机很干净，无需清理");
        CleaningGarbageActivity.playThenClose(this, findViewById(R.id.clean_anim), "main_scan_completed.json");
    }
}
