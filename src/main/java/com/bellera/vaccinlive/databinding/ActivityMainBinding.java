/*
 * Inflates or wraps the main activity layout and exposes its fragment container, bottom navigation
 * view and toolbar as typed fields. Callers either call inflate, which builds the view tree and
 * hands it to bind, or call bind on a tree already inflated elsewhere. Both paths end in the
 * private constructor, so every instance holds all three views non-null. bind looks the views up
 * in a fixed order and stops at the first one that is absent.
 */
package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
    public final FragmentContainerView navHostContainer;
    public final BottomNavigationView navView;
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private ActivityMainBinding(LinearLayout rootView, FragmentContainerView navHostContainer, BottomNavigationView navView, Toolbar toolbar) {
        this.rootView = rootView;
        this.navHostContainer = navHostContainer;
        this.navView = navView;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater always gets false, so the parent only supplies layout parameters and the root
     * is attached only through addView. With attachToParent true, viewGroup must be non-null.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * view must be the LinearLayout root of the layout; a root of another type fails the cast at
     * construction, after every lookup has succeeded.
     */
    public static ActivityMainBinding bind(View view) {
        int missingId;
        FragmentContainerView navHostContainer = view.findViewById(R.id.nav_host_container);
        if (navHostContainer != null) {
            BottomNavigationView navView = view.findViewById(R.id.nav_view);
            if (navView != null) {
                Toolbar toolbar = view.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    return new ActivityMainBinding((LinearLayout) view, navHostContainer, navView, toolbar);
                }
                missingId = R.id.toolbar;
            } else {
                missingId = R.id.nav_view;
            }
        } else {
            missingId = R.id.nav_host_container;
        }
        // Only the first missing ID in lookup order is reported: if both nav_view and toolbar are
        // absent, the message names nav_view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
