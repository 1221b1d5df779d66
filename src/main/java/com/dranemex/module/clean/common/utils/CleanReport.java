/*
 * Sends one analytics event per call. The event name is a fixed start or finish prefix plus the
 * content tag, for example clean_finish_ followed by the delete task's content tag.
 */
package com.dranemex.module.clean.common.utils;

import android.content.Context;

import com.open.umeng.push.UMengAgent;

/**
 * Analytics events of a clean: its start and its finish, by what was cleaned.
 */
public class CleanReport {

    public static void onCleanStart(Context context, String sourceTag, String content, long size) {
        UMengAgent.onEvent(context, "clean_start_" + content);
    }

    public static void onCleanFinish(Context context, String content, String sourceTag, long size) {
        UMengAgent.onEvent(context, "clean_finish_" + content);
    }
}
