package com.dranemex.module.healthy.mvp.ui.fragment;

import com.dranemex.module.healthy.mvp.model.bean.HealthyMainItem;
import com.dranemex.module.healthy.mvp.ui.adapter.HealthyMainAdapter;

import java.util.ArrayList;

/**
 * Sets the fragment's package-private adapter and dataList. Both must be set before initData and onResume
 * use them.
 */
public final class HealthyMainFragmentAccess {

    public static void setAdapter(HealthyMainFragment fragment, HealthyMainAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static void setDataList(HealthyMainFragment fragment, ArrayList<HealthyMainItem> dataList) {
        fragment.dataList = dataList;
    }
}
