// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.mvp;

/**
 * Stand-in for MVPArms' BasePresenter: holds the model and the view.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;

    /**
     * Nothing is null-checked here, while MVPArms' constructor checks both the model and the view.
     */
    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }

    /**
     * A presenter with no model.
     */
    public BasePresenter(V rootView) {
        this.mRootView = rootView;
    }
}
