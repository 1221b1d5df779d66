// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.integration;

/**
 * Stand-in for MVPArms' AppManager; the app calls none of its members.
 */
public final class AppManager {
}
