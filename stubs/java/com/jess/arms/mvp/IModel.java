// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.mvp;

/**
 * Stand-in for MVPArms' IModel.
 */
public interface IModel {
}
