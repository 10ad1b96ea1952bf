/*
 * A pair of callbacks that implementers receive when a load starts and when it finishes.
 */
package com.selritra.kazuwifi2.Model.util;

public interface LoadListener {
    void onLoadStarted();
    void onLoadFinished();
}
