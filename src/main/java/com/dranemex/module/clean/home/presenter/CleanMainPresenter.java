/*
 * Drives the cleaner home screen for a CleanView. loadData fills the shared grid adapter with six
 * fixed rows and routes each tap through requestPermission, whose granted path lands in
 * onPermissionReady and opens that row's function. startScan runs a GarbageScanner and passes its
 * progress and final size back to the view, keeping the scan state in public fields. pauseScan and
 * refreshData hold and resume the scan around the page's visibility. Each opening of a grid
 * function is stamped in CleanPreferences under its row key, so that refreshData can restyle the
 * rows opened today.
 */
package com.dranemex.module.clean.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dranemex.module.clean.R;
import com.dranemex.module.clean.common.utils.CleanPreferences;
import com.dranemex.module.clean.common.utils.GarbageScanner;
import com.dranemex.module.clean.common.utils.GarbageSizeStore;
import com.dranemex.module.clean.dustclean.DustCleanActivity;
import com.dranemex.module.clean.home.ui.activity.FragmentViewPagerMainActivity;
import com.dranemex.module.clean.home.ui.adapter.CleanMainAdapter;
import com.dranemex.module.clean.shortvideo.CleanShortVideoActivity;
import com.dranemex.module.clean.style.ItemStyler;
import com.dranemex.module.clean.view.CleanView;
import com.dranemex.permissionsdk.sdk23permission.MainPermissionSDK23GuideActivity;
import com.dranemex.permissionsdk.sdk23permission.PathUtil;
import com.dranemex.permissionsdk.sdk23permission.PermissionRequester;
import com.dranemex.permissionsdk.sdk23permission.PermissionUtil;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionDataActivity;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AndroidDataUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.DateUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.ThreadTaskUtil;
import com.garmedex.armscomponent.commonsdk.utils.Utils;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.open.umeng.push.UMengAgent;
import com.seldeno.adlibrary.bean.ItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The cleaner home: the garbage scan, the function grid and the two cards, and the permissions
 * they need.
 */
public class CleanMainPresenter extends BasePresenter<IModel, CleanView> {
    /**
     * The grid's rows, in the order ItemStyler pairs its flags with them.
     */
    private static final String[] KEYS = {"item_shortvideo_key", "item_sdql_clean_key", "item_qq_key",
            "item_stuck_optimize_key", "item_dust_clean_key", "item_apkmanager_key"};
    /**
     * TITLES, ICONS and CODES run parallel to KEYS: index i of each array describes the same row,
     * so all four must keep the same length and order.
     */
    private static final String[] TITLES = {"短视频清理", "深度清理", "QQ专清", "卡顿优化", "手机除尘", "安装包管理"};
    private static final int[] ICONS = {R.drawable.clean_short_video_icon, R.drawable.clean_sqql_icon, R.drawable.clean_qq_garbage_icon,
            R.drawable.clean_stuck_optimize_icon, R.drawable.clean_sjcc_icon, R.drawable.clean_download_manager_icon};
    /**
     * The request code of each row, the one onActivityResult maps back to its function.
     */
    private static final int[] CODES = {4391, 4402, 4390, 4393, 4401, 4400};

    /**
     * True while no scan is running: startScan clears it when a scan begins and onFinished sets it
     * again.
     */
    public boolean scanStopped = true;
    /**
     * True when the current scan came from startAutoScan with byUser false;
     * onAndroidDataPermissionGranted resets it to false.
     */
    public boolean byAutoScan;
    /**
     * When a scan finishes, both sizes are set to its final total, so cleanGarbageSize starts out
     * equal to scanGarbageSize.
     */
    public long cleanGarbageSize;
    public long scanGarbageSize;
    /**
     * One scanner per presenter: its scanning state keeps startScan from overlapping runs, and
     * release frees it.
     */
    public final GarbageScanner garbageScanner = new GarbageScanner();
    private final CleanMainAdapter adapter;
    /**
     * Rebuilt by each loadData; refreshData restyles these same ItemBean objects and then calls
     * notifyDataSetChanged, which relies on the adapter holding them.
     */
    private final List<ItemBean> items = new ArrayList<>();

    public CleanMainPresenter(CleanView rootView, CleanMainAdapter adapter) {
        super(rootView);
        this.adapter = adapter;
    }

    public void loadData() {
        // Clearing first keeps a repeated loadData from adding the six rows a second time.
        items.clear();
        for (int i = 0; i < KEYS.length; i++) {
            items.add(new ItemBean(KEYS[i], TITLES[i], ICONS[i]));
        }
        adapter.setNewInstance(items);
        // position indexes the parallel arrays, so a tap on row 0 sends code 4391 with key
        // item_shortvideo_key, and onPermissionReady later maps 4391 to openVideoClean. Every tap
        // asks for Android/data access as well as storage.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> requestPermission(true, CODES[position], KEYS[position]));
    }

    /**
     * A scan the app starts by itself, not from a tap.
     */
    public void startAutoScan(boolean byUser) {
        // byUser true marks the scan as started by the user, so byAutoScan becomes false.
        byAutoScan = !byUser;
        startScan();
    }

    public void startScan() {
        // A call made while a scan is running is ignored, so only one scan's callbacks ever reach
        // the view.
        if (garbageScanner.isScanning()) {
            return;
        }
        scanStopped = false;
        // Resets the activity-wide stop flag before the new scan starts.
        FragmentViewPagerMainActivity.setStopScan(false);
        mRootView.showScanning();
        mRootView.playScanAnimation("main_scaning.json", true);
        garbageScanner.startScan(new GarbageScanner.ScanCallback() {
            @Override
            public void onProgress(long totalSize) {
                // Each progress report passes the running total straight to the view.
                mRootView.setTotalSize(totalSize);
            }

            @Override
            public void onFinished(long totalSize) {
                // The state fields and the shared GarbageSizeStore are updated before the view is
                // told the result.
                scanStopped = true;
                scanGarbageSize = totalSize;
                cleanGarbageSize = totalSize;
                GarbageSizeStore.getInstance().setGarbageSize(totalSize);
                mRootView.showCleanResult("item_ljql_clean_key", totalSize, false);
                Context context = mRootView.getContext();
                // A non-zero total turns the main button orange with the clean label; a zero total
                // leaves it blue with the scan label.
                if (totalSize > 0) {
                    mRootView.setMainButton(R.color.clean_main_btn_txt_orange, context.getString(R.string.clean_title));
                } else {
                    mRootView.setMainButton(R.color.clean_main_btn_txt_blue, context.getString(R.string.scan_garbage));
                }
            }
        });
    }

    /**
     * Holds the scan, or one started while the page is away, until refreshData.
     */
    public void pauseScan() {
        garbageScanner.pause();
    }

    /**
     * Resumes a paused scan, restyles the grid by the functions opened today and fills the memory
     * and WeChat cards.
     */
    public void refreshData(boolean isCleanStarted, boolean rescan) {
        // resume undoes pauseScan and runs on every refresh, whether or not the scan was paused.
        garbageScanner.resume();
        // Each argument tells whether the row at that KEYS index was stamped today, in grid order;
        // isCleanStarted is passed through to the styler unchanged.
        ItemStyler.applyStyles(items, openedToday(0), openedToday(1), openedToday(2), openedToday(3), openedToday(4),
                openedToday(5), isCleanStarted);
        // The grid is redrawn after styling so that the tiles take their new colors and typefaces
        // from their ItemBeans.
        adapter.notifyDataSetChanged();
        mRootView.showCleanResult("item_speed_memory_key", 0, false);
        // The cache folder's size is summed on the calling thread with no suffix filter, walking
        // every subfolder.
        mRootView.showCleanResult("item_wechat_key", sizeOf(new File(PathUtil.resolvePath("Android/data/com.tencent.mm/cache")), null), false);
    }

    private static boolean openedToday(int row) {
        // A row that was never opened reads 0, a time long past, so isToday gives false for it.
        return DateUtil.isToday(CleanPreferences.getInstance().getLong("clean_open_" + KEYS[row], 0L));
    }

    private static void stampOpened(String key) {
        // The stamp key matches the one openedToday reads: clean_open_ followed by the row key,
        // e.g. clean_open_item_qq_key.
        CleanPreferences.getInstance().putLong("clean_open_" + key, System.currentTimeMillis());
    }

    /**
     * The size of the files under the folder, only those with the suffix when one is given.
     */
    private static long sizeOf(File dir, String suffix) {
        // listFiles returns null for a path that is not a readable folder, so a missing folder
        // adds 0.
        File[] files = dir.listFiles();
        long size = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    size += sizeOf(file, suffix);
                } else if (suffix == null || file.getName().toLowerCase().endsWith(suffix)) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * Stores the size of all installer files on the storage, in the background.
     */
    public void refreshApkDiskSize(boolean inBackground, final boolean refreshGrid) {
        // The walk over the whole storage root runs off the calling thread, and its result lands
        // only in CleanPreferences.
        ThreadTaskUtil.executeNormalTask("-CleanMainPresenter-apkDiskSize-", () ->
                CleanPreferences.getInstance().putLong("clean_garbage_apk_size_disk", sizeOf(new File(PathUtil.rootPath), ".apk")));
    }

    public void updateFunctionState(boolean speedClicked, boolean wxClicked) {
        // Both flags are written on every call, so a caller must pass the current value of the
        // flag it is not changing.
        CleanPreferences.getInstance().putBoolean("clean_speed_clicked", speedClicked);
        CleanPreferences.getInstance().putBoolean("clean_wx_clicked", wxClicked);
    }

    /**
     * Asks for storage, then, when Android/data is needed and not yet allowed, for that through
     * the system's folder picker (its result comes back under code); else runs code's function.
     */
    public void requestPermission(final boolean needAndroidData, final int code, String from) {
        final Context context = mRootView.getContext();
        // The event name carries the row key, e.g. clean_permission_item_qq_key.
        UMengAgent.onEvent(context, "clean_permission_" + from);
        PermissionRequester.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // With storage granted, a row that needs Android/data and lacks that access goes
                // to the system's picker instead of to its function.
                if (needAndroidData && !AndroidDataUtil.isHasAndroidDataPermission(context)) {
                    AndroidDataUtil.startToSystemForResult(mRootView.getFragment(), code);
                    // The guide is started after the system screen so that it opens above it.
                    PermissionDataActivity.start(context, 1103);
                } else {
                    onPermissionReady(code);
                }
            }

            @Override
            public void onResult(List<String> permissions, boolean isSucc) {
            }

            @Override
            public void onDeniedPermanently() {
                // When the system will no longer ask, the app's settings page is opened, and then
                // the SDK's guide for the storage permissions is opened on top of it.
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null)));
                MainPermissionSDK23GuideActivity.start(context, PermissionUtil.storagePermissions);
            }
        });
    }

    private void onPermissionReady(int code) {
        // 4386 and 4389 are not in CODES, so grid taps never reach them; an unknown code does
        // nothing.
        switch (code) {
            case 4386:
                onAndroidDataPermissionGranted();
                break;
            case 4389:
                openWxClean();
                break;
            case 4390:
                openQqClean();
                break;
            case 4391:
                openVideoClean();
                break;
            case 4393:
                openOptimise();
                break;
            case 4400:
                openApkManage();
                break;
            case 4401:
                openDustClean();
                break;
            case 4402:
                openDeepClean();
                break;
            default:
                break;
        }
    }

    public void onAndroidDataPermissionGranted() {
        // Resetting byAutoScan marks the scan that follows as not automatic.
        byAutoScan = false;
        startScan();
    }

    /**
     * Unlike the grid functions, this records no opening stamp.
     */
    public void openWxClean() {
        Utils.navigation("/clean/WxCleanActivity");
    }

    public void openQqClean() {
        stampOpened("item_qq_key");
        Utils.navigation("/clean/QqCleanActivity");
    }

    public void openVideoClean() {
        stampOpened("item_shortvideo_key");
        // This one is started from the view's context rather than through the router.
        mRootView.getContext().startActivity(new Intent(mRootView.getContext(), CleanShortVideoActivity.class));
    }

    public void openMemorySpeed() {
        Utils.navigation("/clean/MemorySpeedActivity");
    }

    public void openOptimise() {
        stampOpened("item_stuck_optimize_key");
        Utils.navigation("/clean/StuckOptimizeActivity");
    }

    public void openApkManage() {
        stampOpened("item_apkmanager_key");
        Utils.navigation("/clean/ApkManageActivity");
    }

    public void openDustClean() {
        stampOpened("item_dust_clean_key");
        Intent intent = new Intent(mRootView.getContext(), DustCleanActivity.class);
        intent.putExtra("clean_content", "clean_content_dust_clean");
        mRootView.getContext().startActivity(intent);
    }

    public void openDeepClean() {
        stampOpened("item_sdql_clean_key");
        Utils.navigation("/clean/DeepCleanActivity");
    }

    public void release() {
        // Frees the scanner; it is meant to be called when the view goes away.
        garbageScanner.release();
    }
}
