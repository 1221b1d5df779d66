// Stand-in for ARouter's API, which no registry here serves: the members this app calls, written for it.
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Stand-in for ARouter's SerializationService; the app routes none.
 */
public interface SerializationService extends IProvider {
}
