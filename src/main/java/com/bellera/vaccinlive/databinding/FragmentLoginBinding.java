/*
 * Binds the fragment_login layout to typed fields: two EditTexts, a login Button, three TextViews,
 * a ProgressBar and an inner LinearLayout, plus the root itself. inflate builds the tree detached,
 * optionally adds it to the parent, and calls bind; bind can also wrap a tree inflated elsewhere.
 * bind checks eight child views in a fixed order and builds the binding only when all of them
 * exist. Otherwise it throws with the first absent ID.
 */
package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;

public final class FragmentLoginBinding implements ViewBinding {
    /**
     * Unlike the other public fields, container is not found with findViewById, so no missing-view
     * check applies to it.
     */
    public final LinearLayout container;
    public final ProgressBar loading;
    public final Button login;
    /**
     * mainView is an inner LinearLayout located by ID, separate from the root.
     */
    public final LinearLayout mainView;
    public final EditText password;
    public final TextView registerBtn;
    public final TextView registerSuccessMessage;
    public final TextView resetPasswordBtn;
    private final LinearLayout rootView;
    public final EditText username;

    /**
     * rootView and container are the same view: bind passes the layout root for both.
     */
    private FragmentLoginBinding(LinearLayout rootView, LinearLayout container, ProgressBar loading, Button login, LinearLayout mainView, EditText password, TextView registerBtn, TextView registerSuccessMessage, TextView resetPasswordBtn, EditText username) {
        this.rootView = rootView;
        this.container = container;
        this.loading = loading;
        this.login = login;
        this.mainView = mainView;
        this.password = password;
        this.registerBtn = registerBtn;
        this.registerSuccessMessage = registerSuccessMessage;
        this.resetPasswordBtn = resetPasswordBtn;
        this.username = username;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null. The inflater always gets false, so the
     * root is attached only through addView.
     */
    public static FragmentLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoginBinding bind(View view) {
        // Starting missingId at loading covers the one path that never assigns it. When loading is
        // absent the outer if is skipped, there is no else branch, and control falls straight to
        // the throw with this value.
        int missingId = R.id.loading;
        ProgressBar loading = view.findViewById(R.id.loading);
        if (loading != null) {
            Button login = view.findViewById(R.id.login);
            if (login != null) {
                LinearLayout mainView = view.findViewById(R.id.mainView);
                if (mainView != null) {
                    EditText password = view.findViewById(R.id.password);
                    if (password != null) {
                        TextView registerBtn = view.findViewById(R.id.registerBtn);
                        if (registerBtn != null) {
                            TextView registerSuccessMessage = view.findViewById(R.id.registerSuccessMessage);
                            if (registerSuccessMessage != null) {
                                TextView resetPasswordBtn = view.findViewById(R.id.resetPasswordBtn);
                                if (resetPasswordBtn != null) {
                                    EditText username = view.findViewById(R.id.username);
                                    if (username != null) {
                                        // A root that is not a LinearLayout throws
                                        // ClassCastException here, after every child lookup has
                                        // succeeded, rather than the missing-view exception.
                                        LinearLayout container = (LinearLayout) view;
                                        return new FragmentLoginBinding(container, container, loading, login, mainView, password, registerBtn, registerSuccessMessage, resetPasswordBtn, username);
                                    }
                                    missingId = R.id.username;
                                } else {
                                    missingId = R.id.resetPasswordBtn;
                                }
                            } else {
                                missingId = R.id.registerSuccessMessage;
                            }
                        } else {
                            missingId = R.id.registerBtn;
                        }
                    } else {
                        missingId = R.id.password;
                    }
                } else {
                    missingId = R.id.mainView;
                }
            } else {
                missingId = R.id.login;
            }
        }
        // Only the first missing ID in lookup order is reported: if password and username are both
        // absent, the message names password.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
