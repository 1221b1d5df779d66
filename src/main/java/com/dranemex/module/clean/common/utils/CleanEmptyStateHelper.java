/*
 * Only ever shows the empty-state view and never hides it; a null view is ignored.
 */
package com.dranemex.module.clean.common.utils;

import android.view.View;

public class CleanEmptyStateHelper {

    /**
     * Shows the view that says nothing was found, when there is one.
     */
    public static void showEmpty(View emptyView) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
