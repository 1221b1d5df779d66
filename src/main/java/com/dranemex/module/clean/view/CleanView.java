/*
 * Declares what a cleaning screen exposes through the IView contract: showing a result, scan state
 * and animation, setting the total size and main button, and reporting whether the Wx and speed
 * entries were clicked.
 */
package com.dranemex.module.clean.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jess.arms.mvp.IView;

public interface CleanView extends IView {

    void showCleanResult(String type, long size, boolean isSafeClean);

    boolean isWxClicked();

    void updateWxCard();

    Fragment getFragment();

    Context getContext();

    boolean isSpeedClicked();

    void setTotalSize(long totalSize);

    void showScanning();

    void playScanAnimation(String animationName, boolean isCirculate);

    void setMainButton(int color, String cleanButtonText);
}
