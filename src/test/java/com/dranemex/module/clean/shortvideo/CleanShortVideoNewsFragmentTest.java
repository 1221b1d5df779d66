/*
 * Exercises the short-video cleaner screen over three cached videos. Two are under one app's
 * Android/data cache, including a nested folder, and one is under another app's. The tests check
 * per-source sizes, the all-ticked default, untick and clean behaviour, and the toast when nothing
 * is ticked. Setup clears storage, writes the files and opens the activity, then waits until the
 * scan shows its all-tick row.
 */
package com.dranemex.module.clean.shortvideo;

import static com.garmedex.frame.app.Device.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranemex.module.clean.R;
import com.dranemex.module.clean.activity.CleaningGarbageActivity;
import com.dranemex.module.clean.common.utils.CleanVideoCacheManager;
import com.garmedex.frame.app.Device;
import com.garmedex.frame.app.Frames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CleanShortVideoNewsFragmentTest {
    private CleanShortVideoActivity host;
    private File douyin1;
    private File douyin2;
    private File kuaishou;

    /**
     * Every test opens the screen on the same three files, written after storage is cleared so no
     * earlier file adds to the sizes.
     */
    @Before
    public void scanTwoApps() throws Exception {
        Frames.pause();
        Device.clearStorage();
        CleanVideoCacheManager.getInstance().setCleaned(true);
        douyin1 = file("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 3000);
        // The nested feed folder must count too: 3000 + 2000 = 5000 bytes for this source, shown
        // as 4.88KB.
        douyin2 = file("Android/data/com.ss.android.ugc.aweme/cache/feed/v2.mp4", 2000);
        kuaishou = file("Android/data/com.smile.gifmaker/cache/k1.mp4", 4000);
        open();
    }

    /**
     * The all-tick row becomes visible only once the scan result is shown, so tests read sizes
     * only after this wait.
     */
    private void open() throws InterruptedException {
        host = Robolectric.buildActivity(CleanShortVideoActivity.class).setup().get();
        Frames.until(() -> host.findViewById(R.id.rl_clean_video_all_right).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void scanShowsEachSourceAllTickedAndCleansTheTicked() throws InterruptedException {
        assertEquals("4.88KB", text(R.id.rl_clean_video_dy_size));
        // 4000 bytes / 1024 = 3.906…, shown as 3.91KB. Sources with no files show the not-found
        // text.
        assertEquals("3.91KB", text(R.id.rl_clean_video_ks_size));
        assertEquals("未发现", text(R.id.rl_clean_video_taobao_size));
        assertEquals("未发现", text(R.id.rl_clean_video_wxsph_size));
        assertEquals("未发现", text(R.id.rl_clean_video_other_size));
        // The total is 5000 + 4000 = 9000 bytes = 8.789… KB, shown as 8.79 in the header, the
        // selected row and the clean button.
        assertEquals("8.79", text(R.id.tv_short_video_garbage_size));
        assertEquals("已选8.79KB", text(R.id.rl_clean_video_all_size));
        assertEquals("一键清理8.79KB", text(R.id.tv_btn_text));
        assertTrue(host.findViewById(R.id.rl_clean_video_dy_cb).isSelected());
        assertTrue(host.findViewById(R.id.rl_clean_video_ks_cb).isSelected());

        // A second visit shows the cached scan, and only its own ticks count.
        host.findViewById(R.id.back).performClick();
        assertTrue(host.isFinishing());
        open();
        // Unticking the first source leaves only the second's 4000 bytes selected, so 3.91KB.
        host.findViewById(R.id.rl_clean_video_dy_cb).performClick();
        assertEquals("已选3.91KB", text(R.id.rl_clean_video_all_size));
        assertEquals("一键清理3.91KB", text(R.id.tv_btn_text));

        // Only the ticked source's file is deleted. The result intent still carries the full
        // scanned 9000 bytes as garbageSize, and the screen finishes.
        host.findViewById(R.id.btn_fastclean).performClick();
        assertFalse(kuaishou.exists());
        assertTrue(douyin1.exists() && douyin2.exists());
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(9000, result.getLongExtra("garbageSize", 0));
        assertTrue(host.isFinishing());
    }

    @Test
    public void withNothingTickedTheCleanOnlyAsks() {
        // The all-tick toggle clears every tick, which disables the clean button and drops the
        // size from its label.
        host.findViewById(R.id.rl_clean_video_all_cb).performClick();
        assertFalse(host.findViewById(R.id.btn_fastclean).isEnabled());
        assertEquals("一键清理", text(R.id.tv_btn_text));
        host.findViewById(R.id.btn_fastclean).performClick();
        // Clicking the disabled button still shows a toast after 100 ms of frames, deletes nothing
        // and keeps the screen open.
        Frames.play(Duration.ofMillis(100));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("请选择想要清理的文件", ((TextView) toast.findViewById(android.R.id.message)).getText().toString());
        assertTrue(douyin1.exists() && kuaishou.exists());
        assertFalse(host.isFinishing());
    }
}
