package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * View binding for R.layout.fragment_create_buletin. The RelativeLayout root is private and
 * reached through getRoot. mainView is a separate ScrollView child, not the root.
 */
public final class FragmentCreateBuletinBinding implements ViewBinding {
    public final TextView accessLinkTextView;
    public final Button chooseFileBtn;
    public final TextView fileNameTextView;
    public final ScrollView mainView;
    public final MaterialCheckBox materialCheckBox;
    public final ProgressBar progressBar;
    public final TextView renvInfoTextView;
    private final RelativeLayout rootView;
    public final Button verifyBuletinButton;

    /**
     * Parameters follow field name order, not layout order. textView, textView2 and textView3 are
     * the access link, file name and renv info views.
     */
    private FragmentCreateBuletinBinding(RelativeLayout relativeLayout, TextView textView, Button button, TextView textView2, ScrollView scrollView, MaterialCheckBox materialCheckBox, ProgressBar progressBar, TextView textView3, Button button2) {
        this.rootView = relativeLayout;
        this.accessLinkTextView = textView;
        this.chooseFileBtn = button;
        this.fileNameTextView = textView2;
        this.mainView = scrollView;
        this.materialCheckBox = materialCheckBox;
        this.progressBar = progressBar;
        this.renvInfoTextView = textView3;
        this.verifyBuletinButton = button2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentCreateBuletinBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup supplies layout params even when the view is not attached. It must be non-null if
     * attachToParent is true.
     */
    public static FragmentCreateBuletinBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_create_buletin, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Eight views are required, checked in alphabetical order of their ID names. The exception
     * names only the first missing one, so restoring it may reveal the next missing view on the
     * following run.
     */
    public static FragmentCreateBuletinBinding bind(View view) {
        int missingId;
        TextView textView = (TextView) view.findViewById(R.id.accessLinkTextView);
        if (textView != null) {
            Button button = (Button) view.findViewById(R.id.chooseFileBtn);
            if (button != null) {
                TextView textView2 = (TextView) view.findViewById(R.id.fileNameTextView);
                if (textView2 != null) {
                    ScrollView scrollView = (ScrollView) view.findViewById(R.id.mainView);
                    if (scrollView != null) {
                        MaterialCheckBox materialCheckBox = (MaterialCheckBox) view.findViewById(R.id.materialCheckBox);
                        if (materialCheckBox != null) {
                            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                            if (progressBar != null) {
                                TextView textView3 = (TextView) view.findViewById(R.id.renvInfoTextView);
                                if (textView3 != null) {
                                    Button button2 = (Button) view.findViewById(R.id.verifyBuletinButton);
                                    if (button2 != null) {
                                        return new FragmentCreateBuletinBinding((RelativeLayout) view, textView, button, textView2, scrollView, materialCheckBox, progressBar, textView3, button2);
                                    }
                                    missingId = R.id.verifyBuletinButton;
                                } else {
                                    missingId = R.id.renvInfoTextView;
                                }
                            } else {
                                missingId = R.id.progressBar;
                            }
                        } else {
                            missingId = R.id.materialCheckBox;
                        }
                    } else {
                        missingId = R.id.mainView;
                    }
                } else {
                    missingId = R.id.fileNameTextView;
                }
            } else {
                missingId = R.id.chooseFileBtn;
            }
        } else {
            missingId = R.id.accessLinkTextView;
        }
        // getResourceName turns the int ID into a readable package:type/name string for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
