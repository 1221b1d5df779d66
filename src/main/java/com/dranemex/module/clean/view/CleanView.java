package com.dranemex.module.clean.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jess.arms.mvp.IView;

/**
 * Operations a clean screen exposes to the code driving it, including its Android context and
 * fragment.
 */
public interface CleanView extends IView {

    void showCleanResult(String type, long size, boolean fromLaunch);

    boolean isFirstLaunch();

    void showCleanFinished();

    Fragment getFragment();

    Context getContext();

    boolean isCleaning();

    void setTotalSize(long l);

    void dismissLoading();

    void setItemChecked(String itemKey, boolean checked);

    void showError(int i, String errorMsg);
}
