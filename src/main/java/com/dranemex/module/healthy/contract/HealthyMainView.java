/*
 * View contract through which the health presenter reaches its fragment and a Context.
 */
package com.dranemex.module.healthy.contract;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jess.arms.mvp.IView;

public interface HealthyMainView extends IView {

    Fragment getFragment();
    Context getContext();

}
