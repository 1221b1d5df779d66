package com.dranemex.module.healthy.contract;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jess.arms.mvp.d_2;

/**
 * View contract the presenter uses to get the fragment and a Context for starting screens and
 * queries.
 */
public interface HealthyMainView extends d_2 {

    Fragment getFragment();
    Context getContext();

}
