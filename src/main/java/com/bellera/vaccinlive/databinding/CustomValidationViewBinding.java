package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;

/**
 * View binding for R.layout.custom_validation_view. The root is a RelativeLayout, and the other
 * three views are always non-null once built.
 */
public final class CustomValidationViewBinding implements ViewBinding {
    public final LinearLayout instructionsContainer;
    public final ProgressBar loading;
    private final RelativeLayout rootView;
    public final WebView verifyWebView;

    private CustomValidationViewBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, ProgressBar progressBar, WebView webView) {
        this.rootView = relativeLayout;
        this.instructionsContainer = linearLayout;
        this.loading = progressBar;
        this.verifyWebView = webView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static CustomValidationViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout root rather than viewGroup, which bind
     * needs. viewGroup must be non-null when attachToParent is true.
     */
    public static CustomValidationViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.custom_validation_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks instructionsContainer, then loading, then verifyWebView, and reports only the first
     * absent one. view must be the RelativeLayout root.
     */
    public static CustomValidationViewBinding bind(View view) {
        int missingId;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.instructionsContainer);
        if (linearLayout != null) {
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
            if (progressBar != null) {
                WebView webView = (WebView) view.findViewById(R.id.verifyWebView);
                if (webView != null) {
                    return new CustomValidationViewBinding((RelativeLayout) view, linearLayout, progressBar, webView);
                }
                missingId = R.id.verifyWebView;
            } else {
                missingId = R.id.loading;
            }
        } else {
            missingId = R.id.instructionsContainer;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
