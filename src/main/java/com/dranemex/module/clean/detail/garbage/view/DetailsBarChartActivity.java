/*
 * Shows the stored pending garbage size, read from GarbageSizeStore once when the screen is built
 * and formatted by AppUtils.formetFileSize. The text does not refresh if the size changes while
 * the screen is open.
 */
package com.dranemex.module.clean.detail.garbage.view;

import android.widget.TextView;

import com.dranemex.module.clean.R;
import com.dranemex.module.clean.base.BaseActivity;
import com.dranemex.module.clean.common.utils.GarbageSizeStore;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AppUtils;

/**
 * The garbage found and not yet cleaned.
 */
public class DetailsBarChartActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_details_bar_chart;
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_garbage_total)).setText("垃圾总量 "
                + AppUtils.formetFileSize(GarbageSizeStore.getInstance().getGarbageSize(), false));
    }
}
