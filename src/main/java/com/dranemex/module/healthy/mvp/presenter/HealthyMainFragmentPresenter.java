/*
 * Drives the health checklist screen: initItems fills the injected list with eight fixed reminder
 * items and routes both adapter click paths to handleItemClick. Without calendar permission, a
 * click only requests it, and the item's event is created if the request is granted. With
 * permission, the click creates the event only when no id is stored under the item's key, marks
 * the item clicked and opens HealthyAnimationActivity. The injected items and adapter must be set
 * before initItems runs, and the calendar work reads the root view's Context.
 */
package com.dranemex.module.healthy.mvp.presenter;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.mvp.BasePresenter;
import com.dranemex.module.healthy.R;
import com.dranemex.module.healthy.contract.HealthyMainModel;
import com.dranemex.module.healthy.contract.HealthyMainView;
import com.dranemex.module.healthy.mvp.model.bean.HealthyMainItem;
import com.dranemex.module.healthy.mvp.ui.activity.HealthyAnimationActivity;
import com.dranemex.module.healthy.mvp.ui.adapter.HealthyMainAdapter;
import com.dranemex.module.healthy.util.HealthyRemindUtils;
import com.dranemex.permissionsdk.sdk23permission.IntHolder;
import com.dranemex.permissionsdk.sdk23permission.PermissionRequester;
import com.dranemex.permissionsdk.sdk23permission.PermissionUtil;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionMessageActivity;
import com.dranemex.permissionsdk.sdk23permission.permission.PermissionRepairGuideActivity;
import com.garmedex.armscomponent.commonsdk.hiscommon.CommonApplication;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.AppUtils;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.Logger;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.PrefsUtil;
import com.garmedex.armscomponent.commonsdk.utils.PublicPermissionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import timber.log.Timber;

/**
 * 健康界面的presenter层
 */
public class HealthyMainFragmentPresenter extends BasePresenter<HealthyMainModel, HealthyMainView> {

    /**
     * Set after construction by HealthyMainPresenterMembersInjector, like the next four fields;
     * the constructor sets none of them.
     */
    RxErrorHandler rxErrorHandler;
    AppManager appManager;
    Application application;

    /**
     * The list the adapter displays. initItems appends eight items to it, so a second call adds
     * duplicates.
     */
    ArrayList<HealthyMainItem> items;
    HealthyMainAdapter adapter;
    /**
     * Icon per item position, read by initItems as iconResIds[i]; it needs at least eight entries,
     * and several rows share one drawable.
     */
    int[] iconResIds;

    public HealthyMainFragmentPresenter(HealthyMainModel model, HealthyMainView rootView) {
        super(model, rootView);
        iconResIds = new int[]{
                R.drawable.healthy_drink_water,
                R.drawable.healthy_eat_breakfast,
                R.drawable.healthy_eye_exercise,
                R.drawable.healthy_drink_water,
                R.drawable.healthy_do_exercise,
                R.drawable.healthy_eye_exercise,
                R.drawable.healthy_drink_water,
                R.drawable.healthy_layup_late};
    }

    /**
     * Builds the eight items in display order, gives the list to the adapter and registers click
     * handling. It must run only after items and adapter are injected, because adapter is used
     * without a null check.
     */
    public void initItems() {
        // Position i fixes the title, description, hour and key. The keys are preference names for
        // stored event ids and click flags, so renaming one orphans what is already stored.
        for (int i = 0; i < 8; i++) {
            HealthyMainItem item = new HealthyMainItem();
            if (i == 0) {
                item.setTitle("早上一杯水");
                item.setDesc("排除身体毒素");
                item.setChecked(false);
                item.setRemindHour(8);
                item.setKey("drink_morning_water_key");
                // Only the first two items get an explicit color; the others keep the int default
                // 0.
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
            } else if (i == 1) {
                item.setTitle("吃早餐");
                item.setDesc("维持稳定血糖水平");
                item.setChecked(false);
                item.setRemindHour(8);
                item.setKey("eat_morning_breakfast_key");
                item.setTextColor(CommonApplication.getAppContext().getResources().getColor(R.color.public_color_F23F14));
            } else if (i == 2) {
                item.setTitle("眼保健操");
                item.setChecked(false);
                item.setDesc("降低眼部疾病发生");
                item.setRemindHour(11);
                item.setKey("eye_healthy_key");
            } else if (i == 3) {
                item.setTitle("中午一杯水");
                item.setDesc("补充身体水分");
                item.setChecked(false);
                item.setRemindHour(12);
                item.setKey("drink_afternoon_water_key");
            } else if (i == 4) {
                item.setTitle("拉伸筋骨");
                item.setDesc("放松心情，改善体态");
                item.setChecked(false);
                item.setRemindHour(15);
                item.setKey("do_exersice_key");
            } else if (i == 5) {
                item.setTitle("远眺");
                item.setDesc("降低眼部疾病发生");
                item.setChecked(false);
                item.setRemindHour(16);
                item.setKey("look_far_key");
            } else if (i == 6) {
                item.setTitle("晚上一杯水");
                item.setDesc("补充身体水分");
                item.setChecked(false);
                item.setRemindHour(18);
                item.setKey("drink_night_water_key");
            } else if (i == 7) {
                item.setTitle("不熬夜");
                item.setDesc("增强身体免疫力");
                item.setChecked(false);
                item.setRemindHour(23);
                item.setKey("lay_up_late_key");
            }
            item.setIconRes(iconResIds[i]);
            // With a null list the items are built but discarded, and the adapter then receives
            // null.
            if (items != null) {
                items.add(item);
            }
        }

        adapter.setNewInstance(items);
        // Both the adapter's own callback and BaseQuickAdapter's row click lead to
        // handleItemClick, so the same logic runs whichever path fires.
        adapter.setItemClickListener(new HealthyMainAdapter.ItemClickListener() {

            @Override
            public void onItemClick(HealthyMainItem healthyMainItem) {
                handleItemClick(healthyMainItem);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // A position at or beyond the data size is ignored rather than throwing
                // IndexOutOfBoundsException.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    handleItemClick(adapter.getData().get(position));
                }
            }
        });

    }


    /**
     * 跳转动画
     */
    private void handleItemClick(HealthyMainItem healthyMainItem) {
        if (AppUtils.isFastClick()) {
            return;
        }
        //提醒
        long eventId = PrefsUtil.getInstance().getLong(healthyMainItem.getKey(), -1);
        // Without permission the click only starts the request: the item is not marked clicked and
        // no animation opens, so the user taps again after granting.
        if (!PermissionUtil.hasCalendarPermission()) {
            requestCalendarReminder(healthyMainItem.getKey(), healthyMainItem.getTitle(), healthyMainItem.getRemindHour());
        } else {
            // With permission, the event is created only when none is recorded; for example, a
            // stored id of 42 skips creation while -1 triggers it, and the animation opens in both
            // cases.
            if (eventId < 0) {
                requestCalendarReminder(healthyMainItem.getKey(), healthyMainItem.getTitle(), healthyMainItem.getRemindHour());
            }
            //标记当前功能已点击
            HealthyRemindUtils.setClicked(healthyMainItem.getKey(), true);
            Intent intent = new Intent(mRootView.getFragment().getContext(), HealthyAnimationActivity.class);
            intent.putExtra("clean_comefrom", "finish_comefrom_healthy_funcevent");
            intent.putExtra("clean_content", healthyMainItem.getKey());
            mRootView.getFragment().getContext().startActivity(intent);
        }

    }

    /**
     * Inserts a daily one-hour event into the first calendar account found, with a ten-minute
     * alert, and stores the new event id under key. A missing account returns silently; any
     * exception during the inserts is caught, logged and shown as a toast instead of propagating.
     */
    private void createCalendarEvent(String key, String title, int hourOfDay) {
        try {
            String calendarAccount = queryCalendarAccountName();
            Timber.tag(Logger.acan).d("HealthyDemoActivity  createCalendarEventWithReminder calendarAccount  : " + calendarAccount);
            // Nothing is inserted or recorded here, so the next click with permission tries again.
            if (calendarAccount == null) {
                return;
            }
            // 设置事件的开始时间和结束时间
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // The start is today at hourOfDay:00, but the five-field Calendar.set keeps the
            // current seconds and milliseconds. At 14:35:20.5 with hourOfDay 8 this gives today
            // 08:00:20.5, which is already past.
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(year, month, dayOfMonth, hourOfDay, 0);

            ContentResolver contentResolver = mRootView.getContext().getContentResolver();
            ContentValues eventValues = new ContentValues();
            //设置标题
            eventValues.put(CalendarContract.Events.TITLE, title);
            //设置描述
            eventValues.put(CalendarContract.Events.DESCRIPTION, "橙子描述");
            //此日历在日历列表中的id
            eventValues.put(CalendarContract.Events.CALENDAR_ID, queryCalendarId(calendarAccount));
            //设置事件发生的时区
            eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().getID());
            //设置事件开始时间。
            eventValues.put(CalendarContract.Events.DTSTART, beginTime.getTimeInMillis());
            //设置事件结束时间。
            eventValues.put(CalendarContract.Events.DTEND, beginTime.getTimeInMillis() + 60 * 60 * 1000);
            // 以天为单位重复，共 7 次
            eventValues.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=7");

            // The event ends 3,600,000 ms (one hour) after its start and repeats daily seven
            // times. Once its id is stored, handleItemClick never creates another one for that
            // key, even after the seven days end.
            Uri eventUri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, eventValues);
            // The new row's id is the last path segment of the returned URI; a null URI or a
            // non-numeric segment throws and ends in the catch.
            long eventID = Long.parseLong(eventUri.getLastPathSegment());
            //记录插入的事件id
            PrefsUtil.getInstance().putLong(key, eventID);
            // The id is already stored at this point, so a failure in the reminder insert still
            // leaves the event recorded; the alert fires 10 minutes before each occurrence.
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.MINUTES, 10);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values);

        } catch (Exception e) {
            // 显示友好的错误提示
            ToastUtils.showShort("无法设置提醒，请重试或联系支持。" + e.getMessage());
            Timber.tag(Logger.acan).d("HealthyDemoActivity  createCalendarEventWithReminder   : " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Returns the account name from the first row of the calendars table, or null when the query
     * gives no cursor or no rows.
     */
    private String queryCalendarAccountName() {
        String[] projection = new String[]{
                CalendarContract.Calendars._ID, // 日历ID
                CalendarContract.Calendars.ACCOUNT_NAME, // 账户名称
        };
        Cursor cursor = mRootView.getContext().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
        String calendarAccount = null;
        if (cursor != null && cursor.moveToFirst()) {
            calendarAccount = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
        }
        if (cursor != null) {
            cursor.close();
        }
        return calendarAccount;
    }

    /**
     * Returns the _ID of the first calendar whose ACCOUNT_NAME equals accountName, passed as a
     * bound argument, or -1 when the cursor is null or empty.
     */
    private long queryCalendarId(String accountName) {
        String[] projection = new String[]{
                CalendarContract.Calendars._ID,
        };
        String selection = CalendarContract.Calendars.ACCOUNT_NAME + " = ?";
        String[] selectionArgs = new String[]{accountName};
        Cursor cursor = mRootView.getContext().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, null);
        long calID = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                calID = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
            cursor.close();
        }
        Timber.tag(Logger.acan).d("HealthyDemoActivity  getCalendarId  calID : " + calID);
        return calID;
    }

    /**
     * When calendar permission is missing and the PERMISSION_CALENDAR_DENIED preference is not
     * true, this first shows an explanation screen. It then always calls PermissionRequester; only
     * onGranted creates the event.
     */
    public void requestCalendarReminder(String key, String title, int hourOfDay) {
        if (!PrefsUtil.getInstance().getBoolean("PERMISSION_CALENDAR_DENIED", false)) {
            if (!PermissionUtil.hasCalendarPermission()) {
                Timber.tag(Logger.acan).d("CleanMainPresenter  日历权限未开启 : ");
                Intent intent = new Intent(mRootView.getContext(), PermissionMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("permission_repair_key", 1003);
                mRootView.getContext().startActivity(intent);
            } else {
                Timber.tag(Logger.acan).d("CleanMainPresenter  日历权限已经开启 : ");
            }
        }


        // This runs whatever the branch above did, so even with permission already held, event
        // creation goes through this callback.
        PermissionRequester.requestCalendarPermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // Posts IntHolder(1) under this tag before creating the event; onResult posts
                // IntHolder(2) under the same tag, so subscribers can tell the two cases apart.
                EventBusManager.getInstance().post(new IntHolder(1), "pic_picmainviewmodel_message");
                createCalendarEvent(key, title, hourOfDay);
            }

            @Override
            public void onResult(List<String> permissions, boolean isSucc) {
                EventBusManager.getInstance().post(new IntHolder(2), "pic_picmainviewmodel_message");
            }

            @Override
            public void onDeniedPermanently() {
                // On permanent denial the user goes to the background-open setting and then to the
                // repair guide for key 1003; no event is created.
                PublicPermissionUtil.toSetOpenInBackgroundPermission(mRootView.getContext(), 0);

                Intent intent = new Intent(mRootView.getContext(), PermissionRepairGuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("permission_repair_key", 1003);
                PublicPermissionUtil.startGuideActivity(mRootView.getContext(), intent, 0, false, false);
            }
        });
    }
}
