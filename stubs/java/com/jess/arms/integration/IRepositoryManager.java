// Stand-in for MVPArms, which no registry here serves: the members this app calls, written for it.
package com.jess.arms.integration;

/**
 * Stand-in for MVPArms' IRepositoryManager; the app calls none of its members.
 */
public interface IRepositoryManager {
}
