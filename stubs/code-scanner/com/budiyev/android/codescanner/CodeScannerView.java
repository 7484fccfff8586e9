/*
 * Stand-in for com.budiyev.android:code-scanner's view (see CodeScanner): the frame that layouts
 * inflate and the scanner is given.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
