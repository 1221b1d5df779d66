// Stand-in for ARouter's API, which no registry here serves: the members this app calls, written for it.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/**
 * Stand-in for ARouter's IProvider: a service found by route, initialised once.
 */
public interface IProvider {
    void init(Context context);
}
