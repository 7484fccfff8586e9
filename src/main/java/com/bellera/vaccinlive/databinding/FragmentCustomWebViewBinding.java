/*
 * Binds a layout whose FrameLayout root contains one WebView and exposes it as webView. The
 * inflate overloads create the tree without attaching it, add it to the parent when requested, and
 * pass it to bind, the only path into the private constructor.
 */
package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;

public final class FragmentCustomWebViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final WebView webView;

    private FragmentCustomWebViewBinding(FrameLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentCustomWebViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentCustomWebViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_custom_web_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * view must be the FrameLayout root. A missing webView raises NullPointerException with its
     * resource name, while a root of another type fails the cast instead.
     */
    public static FragmentCustomWebViewBinding bind(View view) {
        WebView webView = view.findViewById(R.id.webView);
        if (webView != null) {
            return new FragmentCustomWebViewBinding((FrameLayout) view, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.webView)));
    }
}
