/*
 * Binds the fragment_create_buletin layout, a RelativeLayout root holding a ScrollView, two
 * Buttons, three TextViews, a MaterialCheckBox and a ProgressBar, to typed public fields. inflate
 * creates the tree detached, optionally adds it to the parent, and hands it to bind; bind may also
 * be called on a tree inflated elsewhere. bind checks the eight views in a fixed order, one nested
 * branch per view. It either builds the binding with all of them or throws, naming the first view
 * that is absent.
 */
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

public final class FragmentCreateBuletinBinding implements ViewBinding {
    public final TextView accessLinkTextView;
    public final Button chooseFileBtn;
    public final TextView fileNameTextView;
    /**
     * mainView is a separate ScrollView found by ID inside the root. It is not the root, which
     * getRoot() returns as a RelativeLayout.
     */
    public final ScrollView mainView;
    public final MaterialCheckBox materialCheckBox;
    public final ProgressBar progressBar;
    public final TextView renvInfoTextView;
    private final RelativeLayout rootView;
    public final Button verifyBuletinButton;

    /**
     * Parameters follow field name order, not layout order.
     */
    private FragmentCreateBuletinBinding(RelativeLayout rootView, TextView accessLinkTextView, Button chooseFileBtn, TextView fileNameTextView, ScrollView mainView, MaterialCheckBox materialCheckBox, ProgressBar progressBar, TextView renvInfoTextView, Button verifyBuletinButton) {
        this.rootView = rootView;
        this.accessLinkTextView = accessLinkTextView;
        this.chooseFileBtn = chooseFileBtn;
        this.fileNameTextView = fileNameTextView;
        this.mainView = mainView;
        this.materialCheckBox = materialCheckBox;
        this.progressBar = progressBar;
        this.renvInfoTextView = renvInfoTextView;
        this.verifyBuletinButton = verifyBuletinButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentCreateBuletinBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup fails at addView. The inflater itself always
     * receives false, so it never attaches the root on its own.
     */
    public static FragmentCreateBuletinBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_create_buletin, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sits inside the previous one's success branch, so this order fixes which ID is
     * reported when several views are missing. For example, if both progressBar and
     * verifyBuletinButton are absent, progressBar is found missing first and is named in the
     * message. Adding a view means adding one more nested level and one more missingId branch.
     */
    public static FragmentCreateBuletinBinding bind(View view) {
        int missingId;
        TextView accessLinkTextView = view.findViewById(R.id.accessLinkTextView);
        if (accessLinkTextView != null) {
            Button chooseFileBtn = view.findViewById(R.id.chooseFileBtn);
            if (chooseFileBtn != null) {
                TextView fileNameTextView = view.findViewById(R.id.fileNameTextView);
                if (fileNameTextView != null) {
                    ScrollView mainView = view.findViewById(R.id.mainView);
                    if (mainView != null) {
                        MaterialCheckBox materialCheckBox = view.findViewById(R.id.materialCheckBox);
                        if (materialCheckBox != null) {
                            ProgressBar progressBar = view.findViewById(R.id.progressBar);
                            if (progressBar != null) {
                                TextView renvInfoTextView = view.findViewById(R.id.renvInfoTextView);
                                if (renvInfoTextView != null) {
                                    Button verifyBuletinButton = view.findViewById(R.id.verifyBuletinButton);
                                    if (verifyBuletinButton != null) {
                                        // Arguments match the constructor's parameter order.
                                        // Swapping two views of the same type, such as the two
                                        // Buttons or any two TextViews, would still compile but
                                        // bind the wrong widget.
                                        return new FragmentCreateBuletinBinding((RelativeLayout) view, accessLinkTextView, chooseFileBtn, fileNameTextView, mainView, materialCheckBox, progressBar, renvInfoTextView, verifyBuletinButton);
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
        // getResourceName turns the numeric ID into its package-qualified resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
