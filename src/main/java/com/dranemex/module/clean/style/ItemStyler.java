/*
 * Restyles a list of ItemBean entries in place, setting each item's icon, text colour or typeface
 * from six progress flags plus isCleanStarted. applyStyles reads the flags in the order
 * isCleanGarbage, isDeepClean, isStuckOptimize, isDustClean, isApkManager, isScanEnd, and pairs
 * each flag with one item key: short video, sdql clean, qq, stuck optimize, dust clean and apk
 * manager. The item paired with the first false flag is highlighted with public_color_F23F14 and
 * its icon. The item paired with the second false flag gets the same highlight only when
 * isCleanStarted is true. Every other item goes to styleItem, which bolds it or mutes it from a
 * stored size.
 */
package com.dranemex.module.clean.style;

import android.graphics.Typeface;

import com.seldeno.adlibrary.bean.ItemBean;
import com.dranemex.module.clean.R;
import com.dranemex.module.clean.common.utils.CleanPreferences;
import com.garmedex.armscomponent.commonsdk.hiscommon.CommonApplication;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;

import java.util.List;

/**
 * Holds no state of its own. Both methods are static and read colours through CommonApplication's
 * application context, so callers need no Activity or View.
 */
public class ItemStyler {
    /**
     * Changes the items in mDatas directly and returns nothing. mDatas must not be null, and every
     * item's getKey() must be non-null because equals is called on it. A highlighted item gets
     * only setIcon and setTextColor, never setTypeface, and styleItem never sets an icon. So a
     * typeface or icon set on an earlier call stays on the item when the same list is styled
     * again.
     */
    public static void applyStyles(
            List<ItemBean> mDatas,
            boolean isCleanGarbage,
            boolean isDeepClean,
            boolean isStuckOptimize,
            boolean isDustClean,
            boolean isApkManager,
            boolean isScanEnd,
            boolean isCleanStarted
    ) {
        // An empty list leaves nothing changed. Each item is styled from its own key and the flags
        // alone, so list order has no effect, and two items with the same key end up styled the
        // same way.
        for (int i = 0; i < mDatas.size(); i++) {
            ItemBean item = mDatas.get(i);
            // With isCleanGarbage and isDeepClean both false, the other four flags are ignored
            // here. Example: with every flag false and isCleanStarted false, short video gets its
            // icon and F23F14, while sdql clean falls to styleItem, which makes it bold only if
            // deep_clean_total_size is above 0.
            if (!isCleanGarbage && !isDeepClean) {
                if (item.getKey().equals("item_shortvideo_key")) {
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                    item.setIcon(R.drawable.clean_short_video_icon);
                } else if (item.getKey().equals("item_sdql_clean_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_sqql_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (!isCleanGarbage && isDeepClean && !isStuckOptimize) {
                if (item.getKey().equals("item_shortvideo_key")) {
                    item.setIcon(R.drawable.clean_short_video_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_qq_key") && isCleanStarted) {
                    // The isCleanStarted test sits inside the else-if. Before cleaning starts, a
                    // qq item therefore reaches the final else, and styleItem sets its weight and
                    // colour from clean_qq_total_size.
                    item.setIcon(R.drawable.clean_qq_garbage_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (!isCleanGarbage && isDeepClean && isStuckOptimize && !isDustClean) {
                if (item.getKey().equals("item_shortvideo_key")) {
                    item.setIcon(R.drawable.clean_short_video_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_stuck_optimize_key") && isCleanStarted) {
                    // When isCleanStarted is false, a stuck optimize item reaches styleItem, which
                    // has no case for this key, so the item keeps whatever icon, colour and
                    // typeface it already had.
                    item.setIcon(R.drawable.clean_stuck_optimize_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (!isCleanGarbage && isDeepClean && isStuckOptimize && isDustClean && !isApkManager) {
                if (item.getKey().equals("item_shortvideo_key")) {
                    item.setIcon(R.drawable.clean_short_video_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_dust_clean_key") && isCleanStarted) {
                    // Dust clean is likewise untouched by styleItem, so before cleaning starts it
                    // keeps its earlier look instead of being muted.
                    item.setIcon(R.drawable.clean_sjcc_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (!isCleanGarbage && isDeepClean && isStuckOptimize && isDustClean && isApkManager && !isScanEnd) {
                if (item.getKey().equals("item_shortvideo_key")) {
                    item.setIcon(R.drawable.clean_short_video_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_apkmanager_key") && isCleanStarted) {
                    // Before cleaning starts, the apk manager item is styled from
                    // clean_garbage_apk_size_disk in styleItem instead.
                    item.setIcon(R.drawable.clean_download_manager_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (!isCleanGarbage && isDeepClean && isStuckOptimize && isDustClean && isApkManager && isScanEnd) {
                // isCleanGarbage is false and every later flag is true, so there is no second
                // false flag. Only short video is highlighted, and isCleanStarted has no effect in
                // this branch.
                if (item.getKey().equals("item_shortvideo_key")) {
                    item.setIcon(R.drawable.clean_short_video_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && !isDeepClean && !isStuckOptimize) {
                // Here isCleanGarbage is true and isDeepClean is false, so sdql clean replaces
                // short video as the fixed highlight. Short video goes to styleItem and is bold in
                // 222222 when clean_video_total_size is above 0, otherwise regular in 999999.
                if (item.getKey().equals("item_sdql_clean_key")) {
                    item.setIcon(R.drawable.clean_sqql_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_qq_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_qq_garbage_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && !isDeepClean && isStuckOptimize && !isDustClean) {
                // Example: flags true, false, true, false with isCleanStarted true, so sdql clean
                // and stuck optimize both get their icons and F23F14. With isCleanStarted false,
                // stuck optimize falls through to styleItem and stays as it was.
                if (item.getKey().equals("item_sdql_clean_key")) {
                    item.setIcon(R.drawable.clean_sqql_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_stuck_optimize_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_stuck_optimize_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && !isDeepClean && isStuckOptimize && isDustClean && !isApkManager) {
                if (item.getKey().equals("item_sdql_clean_key")) {
                    item.setIcon(R.drawable.clean_sqql_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_dust_clean_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_sjcc_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && !isDeepClean && isStuckOptimize && isDustClean && isApkManager && !isScanEnd) {
                if (item.getKey().equals("item_sdql_clean_key")) {
                    item.setIcon(R.drawable.clean_sqql_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_apkmanager_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_download_manager_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && !isDeepClean && isStuckOptimize && isDustClean && isApkManager && isScanEnd) {
                // No false flag follows isDeepClean, so sdql clean is the only highlight whatever
                // isCleanStarted holds.
                if (item.getKey().equals("item_sdql_clean_key")) {
                    item.setIcon(R.drawable.clean_sqql_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && !isStuckOptimize && !isDustClean) {
                // Once isCleanGarbage and isDeepClean are both true, the fixed highlight moves to
                // qq. Short video and sdql clean are then styled from their stored sizes.
                if (item.getKey().equals("item_qq_key")) {
                    item.setIcon(R.drawable.clean_qq_garbage_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_stuck_optimize_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_stuck_optimize_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && !isStuckOptimize && isDustClean && !isApkManager) {
                if (item.getKey().equals("item_qq_key")) {
                    item.setIcon(R.drawable.clean_qq_garbage_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_dust_clean_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_sjcc_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && !isStuckOptimize && isDustClean && isApkManager && !isScanEnd) {
                if (item.getKey().equals("item_qq_key")) {
                    item.setIcon(R.drawable.clean_qq_garbage_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_apkmanager_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_download_manager_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && !isStuckOptimize && isDustClean && isApkManager && isScanEnd) {
                // qq is the sole highlight because no flag after isStuckOptimize is false.
                if (item.getKey().equals("item_qq_key")) {
                    item.setIcon(R.drawable.clean_qq_garbage_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && isStuckOptimize && !isDustClean && !isApkManager) {
                // With the first three flags true, stuck optimize is the fixed highlight. Its icon
                // and colour can only come from these branches, because styleItem has no case for
                // this key.
                if (item.getKey().equals("item_stuck_optimize_key")) {
                    item.setIcon(R.drawable.clean_stuck_optimize_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_dust_clean_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_sjcc_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && isStuckOptimize && !isDustClean && isApkManager && !isScanEnd) {
                if (item.getKey().equals("item_stuck_optimize_key")) {
                    item.setIcon(R.drawable.clean_stuck_optimize_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_apkmanager_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_download_manager_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && isStuckOptimize && !isDustClean && isApkManager && isScanEnd) {
                if (item.getKey().equals("item_stuck_optimize_key")) {
                    item.setIcon(R.drawable.clean_stuck_optimize_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && isStuckOptimize && isDustClean && !isApkManager && !isScanEnd) {
                // Dust clean is fixed once the first four flags are true. Apk manager joins it
                // after isCleanStarted; until then its style comes from
                // clean_garbage_apk_size_disk.
                if (item.getKey().equals("item_dust_clean_key")) {
                    item.setIcon(R.drawable.clean_sjcc_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else if (item.getKey().equals("item_apkmanager_key") && isCleanStarted) {
                    item.setIcon(R.drawable.clean_download_manager_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && isStuckOptimize && isDustClean && !isApkManager && isScanEnd) {
                // isScanEnd is true here while isApkManager is false, so there is no second false
                // flag and dust clean is highlighted alone.
                if (item.getKey().equals("item_dust_clean_key")) {
                    item.setIcon(R.drawable.clean_sjcc_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else if (isCleanGarbage && isDeepClean && isStuckOptimize && isDustClean && isApkManager && !isScanEnd) {
                // isScanEnd is the only false flag, so apk manager is highlighted alone.
                if (item.getKey().equals("item_apkmanager_key")) {
                    item.setIcon(R.drawable.clean_download_manager_icon);
                    item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
                } else {
                    styleItem(item);
                }
            } else {
                // All six flags are true, so no item is highlighted and every item is styled by
                // styleItem.
                styleItem(item);
            }
        }
    }

    /**
     * Styles an item that is not highlighted. It is bold in public_color_222222 when its stored
     * size is above 0, and regular in public_color_999999 when the size is 0 or below; each lookup
     * passes 0L as its default. Only four keys are handled. Any other key, including stuck
     * optimize and dust clean, is left unchanged, and no icon is set here.
     */
    private static void styleItem(ItemBean item) {
        if (item.getKey().equals("item_shortvideo_key")) {
            if (CleanPreferences.getInstance().getLong("clean_video_total_size", 0L) > 0) {
                item.setTypeface(Typeface.DEFAULT_BOLD);
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_222222));
            } else {
                item.setTypeface(Typeface.DEFAULT);
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_999999));
            }
        } else if (item.getKey().equals("item_sdql_clean_key")) {
            // This size is read from PrefsUtil, while the other three keys read CleanPreferences,
            // so the sdql clean weight depends on the value held in that separate store.
            if (PrefsUtil.getInstance().getLong("deep_clean_total_size", 0L) > 0) {
                item.setTypeface(Typeface.DEFAULT_BOLD);
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_222222));
            } else {
                item.setTypeface(Typeface.DEFAULT);
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_999999));
            }
        } else if (item.getKey().equals("item_qq_key")) {
            if (CleanPreferences.getInstance().getLong("clean_qq_total_size", 0L) > 0) {
                item.setTypeface(Typeface.DEFAULT_BOLD);
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_222222));
            } else {
                item.setTypeface(Typeface.DEFAULT);
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_999999));
            }
        } else if (item.getKey().equals("item_apkmanager_key")) {
            if (CleanPreferences.getInstance().getLong("clean_garbage_apk_size_disk", 0L) > 0) {
                item.setTypeface(Typeface.DEFAULT_BOLD);
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_222222));
            } else {
                item.setTypeface(Typeface.DEFAULT);
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_999999));
            }
        }
    }
}
