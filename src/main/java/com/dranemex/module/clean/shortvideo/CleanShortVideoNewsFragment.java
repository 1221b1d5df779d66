/*
 * Scans short-video files, groups them by source into selectable rows, deletes the checked ones
 * and then opens a result screen. Views are bound in initView, and initData starts the scan, which
 * runs scanVideos through ThreadTaskUtil and reports back only through FragmentHandler messages on
 * the main looper. During a fresh scan, onVideoScanned posts a running total (what 77). The end of
 * the scan (what 33) fills the source rows and seeds the selection. The checkbox handlers keep
 * selectedTotalSize and selectedItems in step. The clean button runs deleteCheckedVideos before
 * jumpToResult, because jumpToResult reads the pendingDeleteVideos list that deleteCheckedVideos
 * fills.
 */
package com.dranemex.module.clean.shortvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.dranemex.module.clean.R;
import com.dranemex.module.clean.activity.CleanNoGarbageAnimActivity;
import com.dranemex.module.clean.activity.CleaningGarbageActivity;
import com.dranemex.module.clean.data.manager.CleanStatusManager;
import com.dranemex.module.clean.common.entity.CleanShortVideoInfo;
import com.dranemex.module.clean.common.entity.CleanVideoHeadInfo;
import com.dranemex.module.clean.common.entity.CleanVideoforEvenBusInfo;
import com.dranemex.module.clean.common.utils.MusicLoader;
import com.dranemex.module.clean.common.utils.CleanVideoCacheManager;
import com.dranemex.module.clean.common.utils.CleanPreferences;
import com.dranemex.module.clean.common.utils.CleanFileUtils;
import com.dranemex.module.clean.common.utils.CleanSourceFilter;
import com.dranemex.module.clean.common.utils.CleanEmptyStateHelper;
import com.dranemex.module.clean.common.view.GradientColorTextView;
import com.dranemex.module.clean.common.view.view.SuperChargeShimmerLayout;
import com.garmedex.armscomponent.commonsdk.hiscommon.CommonApplication;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AppUtils;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.Logger;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.ThreadTaskUtil;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.immersionBar.ImmersionBar;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.safeApi.SafeThrowException;
import com.open.umeng.push.UMengAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * One screen for short-video cleanup. It keeps its scan state, selection totals and per-source
 * head nodes in instance fields, and keeps its node lists in static fields.
 */
public class CleanShortVideoNewsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initView and, if still absent, in startScan, because the scan posts every result
     * through it.
     */
    private FragmentHandler handler;
    private static final String TAG = CleanShortVideoNewsFragment.class.getSimpleName();
    /**
     * Assigned by the FragmentHandler constructor and read in handleMessage, so messages reach
     * this fragment only while it is still reachable.
     */
    private WeakReference<CleanShortVideoNewsFragment> fragmentRef;
    /**
     * These lists are static: they are shared by every instance of this fragment and outlive it.
     * startScan clears allVideoItems, and the scan's end refills selectedItems from it.
     */
    public static ArrayList<BaseNode> allVideoItems = new ArrayList<>();
    /**
     * Holds the nodes the user has chosen to clean. The checkbox handlers add and remove head
     * nodes here, and deleteCheckedVideos removes the nodes it has queued.
     */
    public static ArrayList<BaseNode> selectedItems = new ArrayList<>();
    ImmersionBar immersionBar;

    private TextView garbageUnitText;           //垃圾大小单位
    private TextView garbageDetailText;         //垃圾详情
    private ImageView garbageDetailArrow;       //垃圾详情的箭头
    private TextView cleanBtnText;              //清理按钮文字
    private ViewGroup garbageDetailContainer;   //垃圾详情容器
    private LottieAnimationView cleaningAnimView;
    private RelativeLayout cleaningMainLayout;
    private GradientColorTextView garbageSizeText;
    private ImageView backButton;
    private TextView titleText;
    /**
     * msgAnimMax and msgAnimNext are message codes at the very top of the int range, which keeps
     * them apart from the small codes 33, 55 and 77.
     */
    private final int msgAnimMax = Integer.MAX_VALUE;
    private long garbageSize;
    private final int msgAnimNext = Integer.MAX_VALUE - 1;
    private final int animDelayMs = 200;

    /**
     * Puts scanState back to -1, which onClick treats as not finished. Called from onDestroyView.
     */
    private void cancelScanningAnim() {
        Logger.exi(Logger.acan, "CleanShortVideoNewsFragment-cancelScanningAnim");
        scanState = -1;
    }

    private TextView fastCleanText;
    Button fastCleanButton;
    private SuperChargeShimmerLayout shimmerLayout;
    private View rootView;

    /**
     * scanState moves from -1 (initial or cancelled) to stateFinished when message 33 is handled,
     * and to stateCleaning just before jumpToResult from the clean button.
     */
    private final int stateFinished = 2;
    private final int stateCleaning = 5;
    private long scanStartTime;
    private long deletedSize;
    private long checkedSize;
    private TextView congratulationText;
    private TextView resultMessageText;


    private RelativeLayout allLayout;
    private RelativeLayout allRightLayout;
    private ImageView allCheckBox;
    private ImageView allCacheIcon;
    private TextView allSizeText;
    AnimationDrawable loadingAnimation;
    private RelativeLayout bottomButtonLayout;

    /**
     * Enables the clean button and runs the shimmer only while something is selected. At zero it
     * disables the button, greys the label and resets the label to plain text with no size, so
     * unchecking everything leaves no stale size on the button.
     */
    private void updateFastCleanState() {

        if (selectedTotalSize > 0) {

            setShimmer(true);
            fastCleanButton.setEnabled(true);
            fastCleanText.setTextColor(getContext().getResources().getColor(R.color.public_color_222222));
        } else {
            setShimmer(false);
            fastCleanButton.setEnabled(false);
            fastCleanText.setTextColor(getContext().getResources().getColor(R.color.public_color_999999));
            fastCleanText.setText("一键清理");
        }
    }

    /**
     * Joins the paths of the queued videos with newlines and no trailing newline: two files give
     * "pathA\npathB". It then picks the target screen from the scan total.
     */
    private void jumpToResult() {
        Logger.exi(Logger.acan, "CleanShortVideoNewsFragment-dealNoGarbageFinishLogic");
        Intent intent = null;

        StringBuilder stringBuilder = new StringBuilder();
        if (pendingDeleteVideos.size() > 0) {
            for (int i = 0; i < pendingDeleteVideos.size(); i++) {
                stringBuilder.append(pendingDeleteVideos.get(i).getUrl());
                if (i != pendingDeleteVideos.size() - 1) {
                    stringBuilder.append("\n");
                }
            }
        }

        // garbageSize is the scanned total, not the amount deleted. An empty scan therefore lands
        // here with an empty path string, while a clean after a non-empty scan takes the else
        // branch, which carries no path list.
        if (garbageSize <= 0) {
            intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_short_video");
            intent.putExtra("clean_content", "clean_content_short_video");
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_wx_to_cleandone_data", stringBuilder.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(getActivity(), CleaningGarbageActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_short_video");
            intent.putExtra("clean_content", "clean_content_short_video");
            intent.putExtra("garbageSize", garbageSize);

        }

        // Updates the shared clean status before the next screen starts.
        CleanStatusManager.getInstance().setStatus(2);

        startActivity(intent);
        // Finishing the host activity takes this screen out of the back stack, so Back from the
        // result does not return to a stale scan.
        getActivity().finish();
    }

    /**
     * Bound to the main looper, so doHandlerMsg always runs on the UI thread even when messages
     * are sent from the scan task. It delegates through fragmentRef and drops a message once the
     * fragment is no longer reachable.
     */
    private class FragmentHandler extends Handler {
        private FragmentHandler(CleanShortVideoNewsFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<CleanShortVideoNewsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Main-thread dispatcher for every message code this fragment sends to itself.
     */
    private void doHandlerMsg(Message msg) {
        // Messages can still arrive after the user leaves, so no view is touched once the host
        // activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        switch (msg.what) {
            // End of scan: reveal the right-hand column of each row, replace the loading icon,
            // stop its frame animation, then either show results or leave at once when nothing was
            // found.
            case 33:
                Logger.exi(Logger.acan, "CleanShortVideoNewsFragment-doHandlerMsg", "扫描完==", garbageSize);
                allRightLayout.setVisibility(View.VISIBLE);
                allCacheIcon.setVisibility(View.GONE);
                wxsphRightLayout.setVisibility(View.VISIBLE);
                dyRightLayout.setVisibility(View.VISIBLE);
                ksRightLayout.setVisibility(View.VISIBLE);
                taobaoRightLayout.setVisibility(View.VISIBLE);
                otherRightLayout.setVisibility(View.VISIBLE);
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
                if (garbageSize > 0) {
                    String[] garbageSizeAndUnitText = AppUtils.formetSizeThreeNumberWithUnit(garbageSize);
                    if (garbageSizeAndUnitText.length == 2) {
                        setGarbageSizeAndUnit(garbageSizeAndUnitText[0], garbageSizeAndUnitText[1]);
                    }
                    showHeadInfoData();

                    // Clear, then add all head nodes, so the selection matches the five
                    // checkboxes, which initView starts as selected.
                    selectedItems.clear();
                    selectedItems.addAll(allVideoItems);

                } else {
                    jumpToResult();
                }

                // Set even when jumpToResult has already run, so detail clicks are accepted from
                // now on.
                scanState = stateFinished;
                Timber.tag("wocao").d("CleanShortVideoNewsFragment   CLEAN_SHORT_VIDEO_KEY  : " + allVideoItems.size());
                // Sums the select size of each head node into checkedSize; an empty list shows the
                // empty state instead.
                calcCheckedSize(allVideoItems, false);

                Logger.exi(Logger.acan, "XYZ-CleanShortVideoNewsFragment-doHandlerMsg-209-", "扫描时间" + (System.currentTimeMillis() - scanStartTime));


                break;
            // msgAnimMax and msgAnimNext reset cleanBtnText to wrap-content and schedule each
            // other 200 ms apart. Once started, the pair loops until onDestroyView removes pending
            // messages or one of the views or the handler is null.
            case msgAnimMax:
                if (fastCleanText != null && handler != null && cleanBtnText != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cleanBtnText.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    cleanBtnText.setLayoutParams(layoutParams);
                    handler.sendEmptyMessageDelayed(msgAnimNext, animDelayMs);
                } else {
                    // Returning here sends no follow-up message, which ends the 200 ms loop.
                    return;
                }
                break;
            case msgAnimNext:
                if (fastCleanText != null && handler != null && cleanBtnText != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cleanBtnText.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    cleanBtnText.setLayoutParams(layoutParams);
                    handler.sendEmptyMessageDelayed(msgAnimMax, animDelayMs);
                } else {
                    return;
                }
                break;
            // Recomputes checkedSize from the current node list with fromDelete set to true.
            case 55:
                Timber.tag("wocao").d("CleanShortVideoNewsFragment   CLEAN_SHORT_VIDEO_DELETE_FINISH_KEY  : " + allVideoItems.size());
                calcCheckedSize(allVideoItems, true);
                break;
            // Live counter update from onVideoScanned. obj is the already formatted {number, unit}
            // pair, and it is applied only when it has exactly two entries.
            case 77:
                String[] garbageSizeAndUnitText = (String[]) msg.obj;
                if (garbageSizeAndUnitText.length == 2) {
                    setGarbageSizeAndUnit(garbageSizeAndUnitText[0], garbageSizeAndUnitText[1]);
                }
                break;
            default:
                break;
        }
    }


    private RelativeLayout wxsphLayout;
    private RelativeLayout wxsphRightLayout;
    private ImageView wxsphCheckBox;
    private TextView wxsphSizeText;

    private RelativeLayout dyLayout;
    private RelativeLayout dyRightLayout;
    private ImageView dyCheckBox;
    private TextView dySizeText;

    private RelativeLayout ksLayout;
    private RelativeLayout ksRightLayout;
    private ImageView ksCheckBox;
    private TextView ksSizeText;

    private RelativeLayout taobaoLayout;
    private RelativeLayout taobaoRightLayout;
    private ImageView taobaoCheckBox;
    private TextView taobaoSizeText;

    private RelativeLayout otherLayout;
    private RelativeLayout otherRightLayout;
    private ImageView otherCheckBox;
    private TextView otherSizeText;

    CleanVideoHeadInfo wxsphInfo = new CleanVideoHeadInfo();
    CleanVideoHeadInfo dyInfo = new CleanVideoHeadInfo();
    CleanVideoHeadInfo ksInfo = new CleanVideoHeadInfo();
    CleanVideoHeadInfo taobaoInfo = new CleanVideoHeadInfo();
    CleanVideoHeadInfo otherInfo = new CleanVideoHeadInfo();

    List<CleanVideoHeadInfo> otherHeadInfos = new ArrayList<>();

    /**
     * Clears the shared static node list before each scan so heads from an earlier scan are not
     * shown twice. It then hands scanVideos to ThreadTaskUtil.
     */
    private void startScan() {
        if (handler == null) {
            handler = new FragmentHandler(this);
        }
        if (allVideoItems == null)
            return;
        allVideoItems.clear();
        scanStartTime = System.currentTimeMillis();

        ThreadTaskUtil.executeNormalTask("-CleanShortVideoFragment-getAllShortVideoList-461--", this::scanVideos);
    }

    /**
     * A non-zero size shows the checkbox and the formatted size in dark text. Zero hides the
     * checkbox with INVISIBLE, which keeps its layout space so the row does not shift, and shows
     * "未发现" in grey.
     */
    private void showSizeOrNotFound(TextView sizeText, ImageView checkBox, long size){
        if (size != 0) {
            checkBox.setVisibility(View.VISIBLE);
            setSizeText(sizeText, size);
            sizeText.setTextColor(getContext().getResources().getColor(R.color.public_color_222222));
        } else {
            checkBox.setVisibility(View.INVISIBLE);
            sizeText.setText("未发现");
            sizeText.setTextColor(getContext().getResources().getColor(R.color.public_color_CCCCCC));
        }
    }

    /**
     * Same display as showSizeOrNotFound, but reads the size from a head node and treats a null
     * head like size zero.
     */
    private void showHeadSizeOrNotFound(TextView sizeText, ImageView checkBox, CleanVideoHeadInfo headInfo){
        if (headInfo == null || headInfo.getSize() == 0) {
            checkBox.setVisibility(View.INVISIBLE);
            sizeText.setText("未发现");
            sizeText.setTextColor(getContext().getResources().getColor(R.color.public_color_CCCCCC));
        } else {
            checkBox.setVisibility(View.VISIBLE);
            setSizeText(sizeText, headInfo.getSize());
            sizeText.setTextColor(getContext().getResources().getColor(R.color.public_color_222222));
        }
    }

    /**
     * Called once per video found during a fresh scan. It adds that file to the running
     * garbageSize and sends the formatted total as message 77. For example, files of 3 MB and then
     * 2 MB send about 3 MB and then about 5 MB.
     */
    private void onVideoScanned(CleanVideoforEvenBusInfo videoforEvenBusInfo) {
        garbageSize += videoforEvenBusInfo.getVideoSize();
        Logger.exi(Logger.acan, "CleanShortVideoNewsFragment getAllShortVideoList  ", videoforEvenBusInfo.getFilePath(), " size ", videoforEvenBusInfo.getVideoSize());
        String[] garbageSizeAndUnitText = AppUtils.formetSizeThreeNumberWithUnit(garbageSize);
        Message msg = handler.obtainMessage();
        msg.what = 77;
        msg.obj = garbageSizeAndUnitText;
        handler.sendMessage(msg);
    }

    /**
     * Does the scan work and reports only through handler messages. It returns early if there is
     * no handler or the fragment is no longer added.
     */
    private void scanVideos() {
        if (handler == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        MusicLoader musicLoader = new MusicLoader();
        //缓存还在
        if (CleanVideoCacheManager.getInstance().isScanFinished() && !CleanVideoCacheManager.getInstance().isCleaned()) {
            // The cached list is reused only when the last scan finished and no clean has happened
            // since. The cached total replaces garbageSize, and no per-file messages are sent on
            // this path.
            List<CleanShortVideoInfo> files = CleanVideoCacheManager.getInstance().getVideoList();
            garbageSize = CleanVideoCacheManager.getInstance().getTotalSize();
            videoCount = files.size();

            buildFinalList(files, allVideoItems);

            Message message = handler.obtainMessage();
            message.what = 33;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(66);
            // Both flags are reset before scanning, so the cache branch is not taken again until
            // this scan marks itself finished at the end.
            CleanVideoCacheManager.getInstance().setScanFinished(false);
            CleanVideoCacheManager.getInstance().setCleaned(false);

            musicLoader.setScanning(true);
            // Registers onVideoScanned so the header counter grows while loadShortVideos works.
            musicLoader.setScanListener(TAG, this::onVideoScanned);
            List<CleanShortVideoInfo> files = musicLoader.loadShortVideos();

            Message msg = Message.obtain();
            // A null result still sends 33, so the screen leaves its loading state. The scan is
            // also marked finished, so the next open takes the cache branch.
            if (files == null) {
                SafeThrowException.send("扫描出来的垃圾为空，无法展示扫描结果!");
                msg.what = 33;
                handler.sendMessage(msg);
                musicLoader.setScanning(false);
                CleanVideoCacheManager.getInstance().setScanFinished(true);
                return;
            }

            videoCount = files.size();
            // Stores the scanned totals. deleteCheckedVideos later lowers these same keys by what
            // it queues.
            CleanPreferences.getInstance().putLong("clean_video_total_size", garbageSize);
            CleanPreferences.getInstance().putInt("clean_video_total_num", videoCount);

            buildFinalList(files, allVideoItems);

            msg.what = 33;
            handler.sendMessage(msg);

            // The finished flag is set only after 33 is sent and the list has been cached in
            // buildFinalList, so a later open can reuse the result.
            musicLoader.setScanning(false);
            CleanVideoCacheManager.getInstance().setScanFinished(true);
        }
    }

    private int videoCount;


    /**
     * Setting alpha to 1 undoes the 0.5 dimming that initView applies to its "0" "B" placeholder,
     * so the first real value appears at full strength.
     */
    private void setGarbageSizeAndUnit(String garbageSizeText, String garbageUnitText) {
        Logger.exi(Logger.acan, "CleanShortVideoNewsFragment-setGarbageSizeAndUnitText", "garbageSize", garbageSizeText, "garbageUnit", garbageUnitText);
        if (this.garbageSizeText != null && this.garbageUnitText != null) {
            this.garbageSizeText.setAlpha(1);
            this.garbageUnitText.setAlpha(1);
            this.garbageSizeText.setText(garbageSizeText);
            this.garbageUnitText.setText(garbageUnitText);
        }
    }

    //大小+单位
    private void setSizeText(TextView sizeText, long size) {
        // Joins number and unit with no space: {"12.3", "MB"} becomes "12.3MB". Any other array
        // length gives an empty text.
        String[] sizes = AppUtils.formetSizeThreeNumberWithUnit(size);
        sizeText.setText(sizes.length == 2 ? sizes[0] + sizes[1] : "");
    }

    /**
     * A non-zero selection shows "已选" plus the size and ticks the master checkbox. Zero shows the
     * full allSize without the prefix and unticks it. For example, with selected 0 and allSize 50
     * MB, the text is the 50 MB figure and the box is cleared.
     */
    private void setSelectedSizeText(TextView sizeText, long size, String unit) {
        String head = "";
        if (size != 0) {
            allCheckBox.setSelected(true);
            head = "已选";
        } else {
            size = allSize;
            allCheckBox.setSelected(false);
        }

        String[] sizes = AppUtils.formetSizeThreeNumberWithUnit(size);
        sizeText.setText(head + (sizes.length == 2 ? sizes[0] + sizes[1] : ""));
    }


    private void setShimmer(boolean animStart) {
        if (animStart) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Filled by showHeadInfoData with every checked child video.
     */
    List<CleanShortVideoInfo> checkedVideos = new ArrayList<>();

    /**
     * allSize is the sum of checked child sizes found by showHeadInfoData. selectedTotalSize is
     * the running size of the current selection. otherSize is the summed size of heads that match
     * none of the four named sources.
     */
    long allSize = 0;
    long selectedTotalSize = 0;
    long otherSize = 0;

    /**
     * Adds the select size of each head node that has a child list into checkedSize. Non-head
     * nodes are ignored, and an empty list shows the empty state instead.
     */
    private void calcCheckedSize(List<BaseNode> availableLists, boolean fromDelete) {
        checkedSize = 0;
        if (availableLists.size() == 0) {
            CleanEmptyStateHelper.showEmpty(null);
        } else {
            for (BaseNode node : availableLists) {
                if (node instanceof CleanVideoHeadInfo) {
                    CleanVideoHeadInfo item = (CleanVideoHeadInfo) node;
                    if (item.getChildNode() != null) {
                        checkedSize = checkedSize + item.getSelectSize();
                    }
                }
            }
        }

    }


    /**
     * Fills the source rows from the scanned head nodes and totals every checked child into
     * allSize. Heads are routed by the subtitle that buildFinalList copied from each video's
     * source.
     */
    private void showHeadInfoData() {

        checkedVideos.clear();
        for (BaseNode node : allVideoItems) {
            if (node instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo videoHeadInfo = (CleanVideoHeadInfo) node;
                // Four source labels get their own row and keep the matched head for later
                // checkbox toggles. Any other label is collected into otherHeadInfos and shown
                // together in the last row.
                if (videoHeadInfo.getSubTitle().equals("淘宝")) {
                    taobaoInfo = videoHeadInfo;
                    setSizeText(taobaoSizeText, videoHeadInfo.getSize());
                } else if (videoHeadInfo.getSubTitle().equals("微信视频号")) {
                    wxsphInfo = videoHeadInfo;
                    setSizeText(wxsphSizeText, videoHeadInfo.getSize());
                } else if (videoHeadInfo.getSubTitle().equals("抖音")) {
                    dyInfo = videoHeadInfo;
                    setSizeText(dySizeText, videoHeadInfo.getSize());
                } else if (videoHeadInfo.getSubTitle().equals("快手")) {
                    ksInfo = videoHeadInfo;
                    setSizeText(ksSizeText, videoHeadInfo.getSize());
                } else {
                    otherHeadInfos.add(videoHeadInfo);
                    otherSize += videoHeadInfo.getSize();
                }

                if (videoHeadInfo.getChildNode() != null) {
                    for (int i = 0; i < videoHeadInfo.getChildNode().size(); i++) {
                        CleanShortVideoInfo videoInfo = (CleanShortVideoInfo) videoHeadInfo.getChildNode().get(i);
                        if (videoInfo.isChecked()) {
                            checkedVideos.add(videoInfo);
                            Logger.exi(Logger.ZYTAG, "CleanShortVideoNewsFragment-showShortVideoInfoData-other getUrl= ", videoInfo.getUrl(), videoInfo.getSize());

                            allSize += videoInfo.getSize();
                        }
                    }
                }
            }
        }

        // buildFinalList marks every video checked, so the starting selection equals the whole
        // total.
        selectedTotalSize = allSize;
        setSizeText(otherSizeText, otherSize);
        setSelectedSizeText(allSizeText, allSize, "");
        fastCleanText.setText("一键清理" + AppUtils.formetFileSize(allSize, false));

        // Runs after the loop, so rows with a zero or missing head switch to the "未发现" style and
        // hide their checkbox.
        showHeadSizeOrNotFound(wxsphSizeText, wxsphCheckBox, wxsphInfo);
        showHeadSizeOrNotFound(dySizeText, dyCheckBox, dyInfo);
        showHeadSizeOrNotFound(ksSizeText, ksCheckBox, ksInfo);
        showHeadSizeOrNotFound(taobaoSizeText, taobaoCheckBox, taobaoInfo);
        showSizeOrNotFound(otherSizeText, otherCheckBox, otherSize);

        updateFastCleanState();
    }


    /**
     * Groups a flat video list by source into head nodes, marks every head and video checked,
     * caches the input list and appends each non-empty head to items. For example, A 10 MB, A 20
     * MB and B 5 MB give head A with two children, size and select size 30, and head B with 5.
     */
    private void buildFinalList(List<CleanShortVideoInfo> list, ArrayList<BaseNode> items) {
        HashMap<String, CleanVideoHeadInfo> headInfoHashMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CleanShortVideoInfo item = list.get(i);
            // Videos from filtered sources are skipped entirely and get no head.
            if (CleanSourceFilter.shouldFilter(item.getFromSoure())) {
                continue;
            } else {
                CleanVideoHeadInfo headInfo;
                if (headInfoHashMap.get(item.getFromSoure()) == null) {
                    headInfo = new CleanVideoHeadInfo();
                } else {
                    headInfo = headInfoHashMap.get(item.getFromSoure());
                }

                // The head's image path is overwritten by each video, so it ends as the path of
                // the last video in that group. Each video also links back to its head.
                headInfo.setChecked(true);
                item.setChecked(true);
                headInfo.getChildNode().add(item);
                headInfo.setSelectImgUrl(item.getUrl().getAbsolutePath());
                headInfo.setSize(headInfo.getSize() + item.getSize());
                headInfo.setSelectSize(headInfo.getSelectSize() + item.getSize());
                headInfo.setSubTitle(item.getFromSoure());
                item.setHeadInfo(headInfo);
                headInfoHashMap.put(item.getFromSoure(), headInfo);


            }


        }

        //对数据进行分类，将一堆散乱的数据形成headInfo+listData类似的格式
        if (headInfoHashMap.size() > 0) {
            // Only heads with at least one child that are not already in items are appended.
            // HashMap iteration order is unspecified, so the order of groups is not fixed.
            Set<String> keySet = headInfoHashMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                //对每一组进行判断做处理，去掉不应该显示和状态不对的数据
                if (headInfoHashMap.get(key) != null && headInfoHashMap.get(key).getChildNode() != null && headInfoHashMap.get(key).getChildNode().size() > 0 && !items.contains(headInfoHashMap.get(key))) {
                    Logger.exi(Logger.acan, "CleanShortVideoNewsFragment buildFinalList list info " + headInfoHashMap.get(key).toString());
                    items.add(headInfoHashMap.get(key));
                }
            }
        }

        // The full input list is cached, filtered entries included, so the cache branch of
        // scanVideos filters them again when it regroups.
        CleanVideoCacheManager.getInstance().setVideoList(list);
        headInfoHashMap.clear();
        Logger.exi(Logger.acan, "CleanShortVideoNewsFragment buildFinalList list size " + items.size());
    }

    /**
     * Filled by deleteCheckedVideos and read by jumpToResult to build the path list.
     */
    List<CleanShortVideoInfo> pendingDeleteVideos = new ArrayList<>();
    int scanState = -1;


    /**
     * Adds or subtracts the head's full size. For example, at 50 MB selected, unchecking a 20 MB
     * head leaves 30 MB. It then refreshes the master text, the button label and the button state.
     */
    public void onHeadChecked(boolean checked, CleanVideoHeadInfo item) {
        if (checked) {
            selectedTotalSize += item.getSize();
            selectedItems.add(item);
        } else {
            selectedTotalSize -= item.getSize();
            selectedItems.remove(item);
        }

        setSelectedSizeText(allSizeText, selectedTotalSize, "");
        fastCleanText.setText("一键清理" + AppUtils.formetFileSize(selectedTotalSize, false));
        updateFastCleanState();
    }

    /**
     * The other row stands for several heads, so every entry of otherHeadInfos is added or removed
     * together and the total moves by the size passed in.
     */
    public void onOtherChecked(boolean checked, CleanVideoHeadInfo item, long size){
        if (checked) {
            selectedTotalSize += size;
            selectedItems.addAll(otherHeadInfos);
        } else {
            selectedTotalSize -= size;
            selectedItems.removeAll(otherHeadInfos);
        }
        setSelectedSizeText(allSizeText, selectedTotalSize, "");
        fastCleanText.setText("一键清理" + AppUtils.formetFileSize(selectedTotalSize, false));
        updateFastCleanState();
    }

    private String cleanFrom = "";

    public void setCleanFrom(String string) {
        this.cleanFrom = string;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        startScan();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_shortvideo_news, container, false);
        if (immersionBar != null) {
            ImmersionBar.setStatusBarView(getActivity(), rootView.findViewById(R.id.v_status_bar));
            immersionBar.statusBarColor(R.color.transparent)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
        garbageSizeText = rootView.findViewById(R.id.tv_short_video_garbage_size);
        garbageUnitText = rootView.findViewById(R.id.tv_short_video_garbage_unit);
        garbageDetailText = rootView.findViewById(R.id.tv_clean_short_video_garbage_detail);
        garbageDetailArrow = rootView.findViewById(R.id.iv_clean_short_video_garbage_detail_arrow);
        cleanBtnText = rootView.findViewById(R.id.tv_clean_btn_text);
        cleaningAnimView = rootView.findViewById(R.id.video_cleaning_anim);
        garbageDetailContainer = rootView.findViewById(R.id.rl_garbage_detail_container);
        cleaningMainLayout = rootView.findViewById(R.id.video_cleaning_main_id);

        fastCleanButton = rootView.findViewById(R.id.btn_fastclean);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        fastCleanText = rootView.findViewById(R.id.tv_btn_text);
        bottomButtonLayout = rootView.findViewById(R.id.rl_buttom_button);


        fastCleanText.setText("一键清理");
        fastCleanButton.setOnClickListener(this);


        allLayout = rootView.findViewById(R.id.rl_clean_video_all);
        allRightLayout = rootView.findViewById(R.id.rl_clean_video_all_right);
        allCacheIcon = rootView.findViewById(R.id.iv_clean_video_all_cache);
        allCheckBox = rootView.findViewById(R.id.rl_clean_video_all_cb);
        allSizeText = rootView.findViewById(R.id.rl_clean_video_all_size);
        allCheckBox.setSelected(true);
        allCheckBox.setOnClickListener(this);
        // The icon's drawable must be an AnimationDrawable, or this cast throws. Message 33 stops
        // the animation.
        loadingAnimation = (AnimationDrawable) allCacheIcon.getDrawable();
        loadingAnimation.start();

        wxsphLayout = rootView.findViewById(R.id.rl_clean_video_wxsph);
        wxsphRightLayout = rootView.findViewById(R.id.rl_clean_video_wxsph_right);
        wxsphCheckBox = rootView.findViewById(R.id.rl_clean_video_wxsph_cb);
        wxsphSizeText = rootView.findViewById(R.id.rl_clean_video_wxsph_size);
        wxsphCheckBox.setSelected(true);
        wxsphCheckBox.setOnClickListener(this);

        dyLayout = rootView.findViewById(R.id.rl_clean_video_dy);
        dyRightLayout = rootView.findViewById(R.id.rl_clean_video_dy_right);
        dyCheckBox = rootView.findViewById(R.id.rl_clean_video_dy_cb);
        dySizeText = rootView.findViewById(R.id.rl_clean_video_dy_size);
        dyCheckBox.setSelected(true);
        dyCheckBox.setOnClickListener(this);

        ksLayout = rootView.findViewById(R.id.rl_clean_video_ks);
        ksRightLayout = rootView.findViewById(R.id.rl_clean_video_ks_right);
        ksCheckBox = rootView.findViewById(R.id.rl_clean_video_ks_cb);
        ksSizeText = rootView.findViewById(R.id.rl_clean_video_ks_size);
        ksCheckBox.setSelected(true);
        ksCheckBox.setOnClickListener(this);

        taobaoLayout = rootView.findViewById(R.id.rl_clean_video_taobao);
        taobaoRightLayout = rootView.findViewById(R.id.rl_clean_video_taobao_right);
        taobaoCheckBox = rootView.findViewById(R.id.rl_clean_video_taobao_cb);
        taobaoSizeText = rootView.findViewById(R.id.rl_clean_video_taobao_size);
        taobaoCheckBox.setSelected(true);
        taobaoCheckBox.setOnClickListener(this);

        otherLayout = rootView.findViewById(R.id.rl_clean_video_other);
        otherRightLayout = rootView.findViewById(R.id.rl_clean_video_other_right);
        otherCheckBox = rootView.findViewById(R.id.rl_clean_video_other_cb);
        otherSizeText = rootView.findViewById(R.id.rl_clean_video_other_size);
        otherCheckBox.setSelected(true);
        otherCheckBox.setOnClickListener(this);

        if (garbageSizeText != null && garbageUnitText != null) {
            garbageSizeText.setGradientColors(AppUtils.getColor(R.color.color_3578fa), AppUtils.getColor(R.color.color_3578fa), false);
            // Shows "0" "B" half transparent until the first real size arrives through
            // setGarbageSizeAndUnit.
            setGarbageSizeAndUnit("0", "B");
            garbageSizeText.setAlpha(0.5f);
            garbageUnitText.setAlpha(0.5f);
        }

        congratulationText = rootView.findViewById(R.id.tv_clean_result_congratulation);
        resultMessageText = rootView.findViewById(R.id.tv_clean_result_message);
        titleText = rootView.findViewById(R.id.tv_title);
        titleText.setTextColor(AppUtils.getColor(R.color.public_black));
        backButton = rootView.findViewById(R.id.back);
        titleText.setText(R.string.clean_short_video_title);
        backButton.setImageResource(R.drawable.cleanapp_icon_back);
        // Made here so the handler exists before any scan result; startScan creates one only when
        // none exists.
        handler = new FragmentHandler(this);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        if (garbageDetailText != null) {
            garbageDetailText.setOnClickListener(this);
        }
        if (garbageDetailContainer != null) {
            garbageDetailContainer.setOnClickListener(this);
        }

        return rootView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clean_short_video_garbage_detail || id == R.id.rl_garbage_detail_container) {
            //如果在扫描中的话，点击不做任何事情
            if (scanState != stateFinished) {
                return;
            }
        } else if (id == R.id.btn_fastclean) {
            // Guards on the selection list, not on the selected size.
            if (selectedItems.size() == 0)
                ToastUtils.showShort("请选择想要清理的文件");
            else {

                UMengAgent.onEvent(CommonApplication.getAppContext(), "sclean_home_click_clean");
                // Marks the cache as cleaned so the next visit rescans instead of showing deleted
                // files.
                CleanVideoCacheManager.getInstance().setCleaned(true);

                deleteCheckedVideos();
                // Runs after deleteCheckedVideos, so it replaces the per-file decrements that
                // method wrote to the same key. For example, allSize 50 MB with 30 MB selected
                // stores 20 MB.
                CleanPreferences.getInstance().putLong("clean_video_total_size", allSize - selectedTotalSize);

                scanState = stateCleaning;
                jumpToResult();
            }

        } else if (id == R.id.rl_clean_video_all_cb) {
            // Toggles the master box first, then applies the new state to all five rows and sets
            // the selection totals to either allSize or zero.
            allCheckBox.setSelected(!allCheckBox.isSelected());
            if (allCheckBox.isSelected()) {
                wxsphCheckBox.setSelected(true);
                dyCheckBox.setSelected(true);
                ksCheckBox.setSelected(true);
                taobaoCheckBox.setSelected(true);
                otherCheckBox.setSelected(true);

                selectedItems.addAll(allVideoItems);

                selectedTotalSize = allSize;
                setSelectedSizeText(allSizeText, selectedTotalSize, "");
                fastCleanText.setText("一键清理" + AppUtils.formetFileSize(selectedTotalSize, false));
            } else {
                wxsphCheckBox.setSelected(false);
                dyCheckBox.setSelected(false);
                ksCheckBox.setSelected(false);
                taobaoCheckBox.setSelected(false);
                otherCheckBox.setSelected(false);

                selectedTotalSize = 0;
                selectedItems.clear();

                setSelectedSizeText(allSizeText, selectedTotalSize, "");
                fastCleanText.setText("一键清理" + AppUtils.formetFileSize(selectedTotalSize, false));
            }
            updateFastCleanState();
        } else if (id == R.id.rl_clean_video_wxsph_cb) {
            // Each source box toggles first and then passes its new state with the head node that
            // showHeadInfoData stored for that source.
            wxsphCheckBox.setSelected(!wxsphCheckBox.isSelected());
            onHeadChecked(wxsphCheckBox.isSelected(), wxsphInfo);
        } else if (id == R.id.rl_clean_video_dy_cb) {
            dyCheckBox.setSelected(!dyCheckBox.isSelected());
            onHeadChecked(dyCheckBox.isSelected(), dyInfo);
        } else if (id == R.id.rl_clean_video_ks_cb) {
            ksCheckBox.setSelected(!ksCheckBox.isSelected());
            onHeadChecked(ksCheckBox.isSelected(), ksInfo);
        } else if (id == R.id.rl_clean_video_taobao_cb) {
            taobaoCheckBox.setSelected(!taobaoCheckBox.isSelected());
            onHeadChecked(taobaoCheckBox.isSelected(), taobaoInfo);
        } else if (id == R.id.rl_clean_video_other_cb) {
            otherCheckBox.setSelected(!otherCheckBox.isSelected());
            // The other row is driven by the summed otherSize rather than by a single head's size.
            onOtherChecked(otherCheckBox.isSelected(), otherInfo, otherSize);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
    }


    @Override
    public void onDestroyView() {
        cancelScanningAnim();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        EventBusManager.getInstance().post("refreshGarbageData", "clean_cleaninggarbage_refresh");
        super.onPause();
    }

    @Override
    public void onResume() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.public_color_fffbde)
                .statusBarDarkFont(true, 0.2f)
                .init();
        super.onResume();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }


    /**
     * Moves every checked video from the selection into pendingDeleteVideos, then updates the
     * stored totals and deletes the files. A checked head queues its checked children and leaves
     * the selection whole. An unchecked head stays, but its checked children are queued, removed
     * from it and subtracted from its sizes.
     */
    private void deleteCheckedVideos() {
        pendingDeleteVideos.clear();

        int i;
        for (i = 0; i < selectedItems.size(); ++i) {
            BaseNode node = selectedItems.get(i);
            if (node instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo item = (CleanVideoHeadInfo) node;
                // The iterator is taken before the branch. In the unchecked-head branch,
                // iterator.remove drops children from the head's own list while it walks.
                Iterator iterator = item.getChildNode().iterator();
                if (item.isChecked()) {
                    while (iterator.hasNext()) {
                        CleanShortVideoInfo obj = (CleanShortVideoInfo) iterator.next();
                        if (obj.isChecked()) {
                            pendingDeleteVideos.add(obj);
                        }
                    }
                    selectedItems.remove(i);
                } else {
                    while (iterator.hasNext()) {
                        CleanShortVideoInfo info = (CleanShortVideoInfo) iterator.next();
                        if (info.isChecked()) {
                            pendingDeleteVideos.add(info);
                            item.setSize(item.getSize() - info.getSize());
                            item.setSelectSize(item.getSelectSize() - info.getSize());
                            iterator.remove();
                        }
                    }
                    continue;
                }


            } else if (node instanceof CleanShortVideoInfo) {
                CleanShortVideoInfo item = (CleanShortVideoInfo) node;
                if (item.isChecked()) {
                    pendingDeleteVideos.add(item);
                    selectedItems.remove(i);
                } else {
                    continue;
                }
            } else {
                continue;
            }
            // Steps the index back after a removal so the element that shifted down is not
            // skipped. For selection [A, B], removing A at index 0 sets i to -1, the loop
            // increments it back to 0, and B is then read.
            i--;
        }
        deletedSize = 0;
        if (pendingDeleteVideos.size() > 0) {
            // The stored count drops by the number queued. For example, a stored 10 with 3 queued
            // becomes 7.
            CleanPreferences.getInstance().putInt("clean_video_total_num", CleanPreferences.getInstance().getInt("clean_video_total_num", 0) - pendingDeleteVideos.size());
            for (i = 0; i < pendingDeleteVideos.size(); i++) {
                try {

                    // The stored size is lowered before the existence check, so files that are
                    // already missing still reduce it.
                    CleanPreferences.getInstance().putLong("clean_video_total_size", CleanPreferences.getInstance().getLong("clean_video_total_size", 0L) - pendingDeleteVideos.get(i).getSize());

                    // Only existing files are deleted. deletedSize is added outside this check, so
                    // it counts missing files too. The catch lets one failing file leave the rest
                    // of the loop running.
                    if (pendingDeleteVideos.get(i).getUrl().exists()) {
                        CleanFileUtils.deleteFile(pendingDeleteVideos.get(i).getUrl());

                    }
                    deletedSize += pendingDeleteVideos.get(i).getSize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
