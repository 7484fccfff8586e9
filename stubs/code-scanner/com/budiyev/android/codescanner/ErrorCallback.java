/* Stand-in for com.budiyev.android:code-scanner (see CodeScanner): called when the camera can't be used. */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}
