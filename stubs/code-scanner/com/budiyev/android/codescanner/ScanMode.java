/* Stand-in for com.budiyev.android:code-scanner (see CodeScanner): SINGLE stops decoding after one code. */
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE
}
