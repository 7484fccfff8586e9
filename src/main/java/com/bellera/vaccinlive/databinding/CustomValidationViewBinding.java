/*
 * Binds the custom validation layout, a RelativeLayout holding an instructions container, a
 * progress bar and a WebView, to typed fields. inflate builds the tree without attaching it,
 * optionally adds it to the given parent, and passes it to bind; bind can also be called directly
 * on an existing tree. The three lookups run in order and the first absent view stops the search,
 * so a binding is built only when all three are present.
 */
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

public final class CustomValidationViewBinding implements ViewBinding {
    public final LinearLayout instructionsContainer;
    public final ProgressBar loading;
    private final RelativeLayout rootView;
    public final WebView verifyWebView;

    private CustomValidationViewBinding(RelativeLayout rootView, LinearLayout instructionsContainer, ProgressBar loading, WebView verifyWebView) {
        this.rootView = rootView;
        this.instructionsContainer = instructionsContainer;
        this.loading = loading;
        this.verifyWebView = verifyWebView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static CustomValidationViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to the inflater only for layout parameters. Attaching is done by
     * addView afterwards, which needs a non-null viewGroup when attachToParent is true.
     */
    public static CustomValidationViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.custom_validation_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static CustomValidationViewBinding bind(View view) {
        int missingId;
        LinearLayout instructionsContainer = view.findViewById(R.id.instructionsContainer);
        if (instructionsContainer != null) {
            ProgressBar loading = view.findViewById(R.id.loading);
            if (loading != null) {
                WebView verifyWebView = view.findViewById(R.id.verifyWebView);
                if (verifyWebView != null) {
                    // The root is cast to RelativeLayout, so binding a tree with a different root
                    // type throws ClassCastException instead of the missing-view exception.
                    return new CustomValidationViewBinding((RelativeLayout) view, instructionsContainer, loading, verifyWebView);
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
