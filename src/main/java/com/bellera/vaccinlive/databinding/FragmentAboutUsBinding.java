/*
 * Wraps the fragment_about_us layout, a ScrollView root with a single required TextView,
 * emailAddress. inflate creates the tree detached, adds it to the parent only when attachToParent
 * is set, and delegates to bind, which is the one place the binding is constructed.
 */
package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;

public final class FragmentAboutUsBinding implements ViewBinding {
    public final TextView emailAddress;
    private final ScrollView rootView;

    private FragmentAboutUsBinding(ScrollView rootView, TextView emailAddress) {
        this.rootView = rootView;
        this.emailAddress = emailAddress;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static FragmentAboutUsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentAboutUsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_about_us, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one required view there is no lookup chain: a missing emailAddress goes straight
     * to the exception, whose message carries the resource name resolved from the view's own
     * resources.
     */
    public static FragmentAboutUsBinding bind(View view) {
        TextView emailAddress = view.findViewById(R.id.emailAddress);
        if (emailAddress != null) {
            return new FragmentAboutUsBinding((ScrollView) view, emailAddress);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.emailAddress)));
    }
}
