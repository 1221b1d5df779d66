// Stand-in for ARouter's API, which no registry here serves: the members this app calls, written for it.
package com.alibaba.android.arouter.facade.template;

/**
 * Stand-in for ARouter's ISyringe: fills a target's @Autowired fields.
 */
public interface ISyringe {
    void inject(Object target);
}
