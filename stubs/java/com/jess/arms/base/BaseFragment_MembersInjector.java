// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

/**
 * Stand-in for the injector Dagger makes for MVPArms' BaseFragment: sets mPresenter.
 */
public final class BaseFragment_MembersInjector {
    private BaseFragment_MembersInjector() {
    }

    public static <P extends IPresenter> void injectMPresenter(BaseFragment<P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
