// Stand-in for RxErrorHandler, which no registry here serves: the members this app calls, written for it.
package me.jessyan.rxerrorhandler.core;

/**
 * Stand-in for RxErrorHandler: the app only passes it on.
 */
public class RxErrorHandler {
}
