package com.dranemex.module.clean.dustclean;

import android.animation.Animator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.dranemex.module.clean.R;
import com.dranemex.module.clean.base.BaseActivity;
import com.dranemex.module.clean.common.utils.CleanReport;
import com.garmedex.armscomponent.commonres.animation.LottieAnimationHelper;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.Logger;
import com.garmedex.armscomponent.commonsdk.hiscommon.commonutils.immersionBar.ImmersionBar;

import timber.log.Timber;

/**
 * Plays a one-shot Lottie cleaning animation with looping sound and vibration, then reports the
 * finish and closes itself. onAnimationEnd is the only place in this class that calls finish().
 */
public class DustCleanActivity extends BaseActivity {

    private LottieAnimationView cleaningAnim;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    /**
     * In this class sourceTag stays empty and totalSize stays 0, and both reports send them as
     * they are.
     */
    private long totalSize;

    // 手机震动 震动规则  开、暂停的时间
    long[] vibratePattern = new long[]{500, 500, 500, 500};
    //重复震动的起始下标
    int vibrateRepeat = 1;
    private String sourceTag = "";
    private String content = "";
    private String extra = "";

    private boolean paused = false;

    private void reportCleanStart() {
        CleanReport.onCleanStart(this, sourceTag, content, totalSize);
    }


    /**
     * 音频播放
     */
    private void playSound(Context context, int soundResId) {
        mediaPlayer = MediaPlayer.create(context, soundResId);
        // Looping is off, but onCompletion restarts the same player, so the sound repeats until
        // onAnimationEnd or onDestroy releases it.
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // 播放完成后重新播放
                DustCleanActivity.this.mediaPlayer.start();
            }
        });
    }

    /**
     * 设置手机震动
     * pattern  震动规则 等待   震动  等待 震动 时间（毫秒）
     * repeat   重复震动的起始下标
     */
    private void vibratePattern(long[] pattern, int repeat) {
        //获取手机震动服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Below M the service is never fetched, so vibrator stays null and there is no
        // vibration.
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // Timings alternate off and on, starting with off: wait 500, buzz 500, wait
                    // 500, buzz 500. Repeat index 1 then loops indices 1 to 3, so buzzing goes on
                    // until cancel() in onAnimationEnd or onDestroy.
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.tag(Logger.acan).d("DustCleanActivity  vibrateLoop   : " + e.getMessage());
                }
            } else {
                // Older APIs get a single 3000 ms buzz instead of the pattern.
                vibrator.vibrate(3000);
            }
        }
    }

    @Override
    public int getLayoutId() {
        setStatusBarColor(R.color.transparent);
        setFitsSystemWindows(false);
        return R.layout.activity_dust_clean;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent, and that null replaces the empty
            // default.
            content = getIntent().getStringExtra("clean_content");
        }
        reportCleanStart();
        cleaningAnim = findViewById(R.id.cleaning_anim);

        // The start and end callbacks bracket the sound and the vibration. The listener is
        // attached before playAnimation runs at the end of this method.
        cleaningAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //开始播放声音
                playSound(DustCleanActivity.this, R.raw.clean_sound);
                //开始手机震动
                vibratePattern(vibratePattern, vibrateRepeat);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sound and vibration are stopped before the report and finish(). Nulling
                // cleaningAnim after cancelAnimation() makes a repeated end callback skip this block.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (vibrator != null) {
                    vibrator.cancel();
                }
                if (cleaningAnim != null) {
                    cleaningAnim.cancelAnimation();
                    cleaningAnim = null;
                }
                CleanReport.onCleanFinish(DustCleanActivity.this, content, sourceTag, totalSize);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        LottieAnimationHelper.playAnimation(this, cleaningAnim, "dust_clean_anim.json");
    }


    /**
     * When the screen goes before the animation ends, the sound and the vibration stop here.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the back key from closing the screen
            // mid-animation.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.public_color_FFFBDE)
                .statusBarDarkFont(true, 0.2f)
                .init();
        super.onResume();
    }
}
