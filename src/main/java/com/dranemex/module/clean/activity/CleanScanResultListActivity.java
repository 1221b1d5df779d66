/*
 * Lists the groups from a garbage scan, one inflated row per group with a check box, a size and a
 * remove control, and keeps a running total of the checked groups below them. start puts a
 * snapshot of the caller's list into the intent, and initData reads it back. Toggles and removals
 * change the groups held here. They reach the rest of the app only through the event-bus posts in
 * changed and onBackPressed.
 */
package com.dranemex.module.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranemex.module.clean.R;
import com.dranemex.module.clean.base.BaseActivity;
import com.dranemex.module.clean.common.entity.CleanGarbageSizeInfo;
import com.dranemex.module.clean.common.entity.OnelevelGarbageInfo;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AppUtils;
import com.jess.arms.integration.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The garbage a scan found, a group a row, each with its size and a check. A change to a group is
 * posted to the home; back posts the checked total.
 */
public class CleanScanResultListActivity extends BaseActivity {
    /**
     * Empty by default, so the screen shows no rows rather than failing when the intent carries no
     * groups.
     */
    private List<OnelevelGarbageInfo> groups = new ArrayList<>();

    public static void start(Activity activity, List<OnelevelGarbageInfo> groups, long garbageSize) {
        Intent intent = new Intent(activity, CleanScanResultListActivity.class);
        // The copy is taken while holding the list's lock, so a synchronized list such as the
        // scanner's cannot change mid-copy. The copy is an ArrayList so it can go into the intent
        // as a Serializable.
        synchronized (groups) {
            intent.putExtra("garbage_groups", new ArrayList<>(groups));
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_scan_result_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        Object extra = getIntent().getSerializableExtra("garbage_groups");
        if (extra != null) {
            groups = (List<OnelevelGarbageInfo>) extra;
        }
        final ViewGroup container = findViewById(R.id.ll_garbage_groups);
        for (final OnelevelGarbageInfo group : groups) {
            final View row = LayoutInflater.from(this).inflate(R.layout.clean_scan_result_item, container, false);
            CheckBox check = row.findViewById(R.id.cb_garbage_group);
            // Groups with an empty app name, which the scanner gives to files outside any package
            // folder, show only their type.
            check.setText(group.getAppName().isEmpty() ? group.getGarbagetype() : group.getGarbagetype() + " " + group.getAppName());
            check.setChecked(group.isChecked());
            // A toggle updates the group first, so the event and the recomputed total both see the
            // new state.
            check.setOnCheckedChangeListener((button, checked) -> {
                group.setChecked(checked);
                changed(group);
            });
            ((TextView) row.findViewById(R.id.tv_garbage_group_size)).setText(AppUtils.formetFileSize(group.getTotalSize(), false));
            // Removal only flags the group and drops its row. The group stays in groups, so every
            // total here must skip removed groups.
            row.findViewById(R.id.tv_garbage_group_remove).setOnClickListener(v -> {
                group.setRemoved(true);
                container.removeView(row);
                changed(group);
            });
            container.addView(row);
        }
        showTotal();
    }

    /**
     * Posts the group itself under the delete tag for both a toggle and a removal, so listeners
     * must read isChecked and isRemoved to tell which happened.
     */
    private void changed(OnelevelGarbageInfo group) {
        EventBusManager.getInstance().post(group, "clean_cleanscanresultlistactivity_delete");
        showTotal();
    }

    /**
     * Sums getTotalSize over groups that are checked and not removed. For example, checked groups
     * of 3 MB and 2 MB plus a removed 4 MB group give 5 MB.
     */
    private long checkedSize() {
        long size = 0;
        for (OnelevelGarbageInfo group : groups) {
            if (group.isChecked() && !group.isRemoved()) {
                size += group.getTotalSize();
            }
        }
        return size;
    }

    private void showTotal() {
        ((TextView) findViewById(R.id.tv_garbage_total)).setText("已选" + AppUtils.formetFileSize(checkedSize(), false));
    }

    /**
     * Counts files with the same checked-and-not-removed rule that checkedSize uses for bytes. It
     * posts both numbers in one CleanGarbageSizeInfo before the screen closes.
     */
    @Override
    public void onBackPressed() {
        int files = 0;
        for (OnelevelGarbageInfo group : groups) {
            if (group.isChecked() && !group.isRemoved()) {
                files += group.getFiles().size();
            }
        }
        EventBusManager.getInstance().post(new CleanGarbageSizeInfo(checkedSize(), files), "clean_cleanscanresultlistactivity_onback");
        super.onBackPressed();
    }
}
