/*
 * Called by CleanComponentBuilder.inject, which passes in its cached adapter, the same one the
 * presenter fills.
 */
package com.dranemex.module.clean.home.ui.fragment;

import com.dranemex.module.clean.home.ui.adapter.CleanMainAdapter;

/**
 * Sets the fragment's package-private grid adapter, before initData uses it.
 */
public final class CleanMainFragmentAccess {

    public static void setMainAdapter(CleanMainFragmentScrollView fragment, CleanMainAdapter adapter) {
        fragment.mainAdapter = adapter;
    }
}
