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

/**
 * View binding for R.layout.fragment_login. container and rootView are the same LinearLayout, the
 * layout root, while mainView is a separate inner LinearLayout.
 */
public final class FragmentLoginBinding implements ViewBinding {
    public final LinearLayout container;
    public final ProgressBar loading;
    public final Button login;
    public final LinearLayout mainView;
    public final EditText password;
    public final TextView registerBtn;
    public final TextView registerSuccessMessage;
    public final TextView resetPasswordBtn;
    private final LinearLayout rootView;
    public final EditText username;

    /**
     * linearLayout is the root and linearLayout2 the container. bind passes the same object for
     * both.
     */
    private FragmentLoginBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ProgressBar progressBar, Button button, LinearLayout linearLayout3, EditText editText, TextView textView, TextView textView2, TextView textView3, EditText editText2) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.loading = progressBar;
        this.login = button;
        this.mainView = linearLayout3;
        this.password = editText;
        this.registerBtn = textView;
        this.registerSuccessMessage = textView2;
        this.resetPasswordBtn = textView3;
        this.username = editText2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup must be non-null when attachToParent is true. The view is added only after
     * inflation, so bind receives the layout root.
     */
    public static FragmentLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * container has no lookup because it is the root itself. The other eight views are checked in
     * field name order.
     */
    public static FragmentLoginBinding bind(View view) {
        // Starts as the loading ID so that a missing progress bar, the only branch that assigns
        // nothing, still reports the right view.
        int i = R.id.loading;
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
        if (progressBar != null) {
            Button button = (Button) view.findViewById(R.id.login);
            if (button != null) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.mainView);
                if (linearLayout != null) {
                    EditText editText = (EditText) view.findViewById(R.id.password);
                    if (editText != null) {
                        TextView textView = (TextView) view.findViewById(R.id.registerBtn);
                        if (textView != null) {
                            TextView textView2 = (TextView) view.findViewById(R.id.registerSuccessMessage);
                            if (textView2 != null) {
                                TextView textView3 = (TextView) view.findViewById(R.id.resetPasswordBtn);
                                if (textView3 != null) {
                                    EditText editText2 = (EditText) view.findViewById(R.id.username);
                                    if (editText2 != null) {
                                        // The root serves as both rootView and container, so the
                                        // login layout root must be a LinearLayout for this cast
                                        // to hold.
                                        LinearLayout linearLayout2 = (LinearLayout) view;
                                        return new FragmentLoginBinding(linearLayout2, linearLayout2, progressBar, button, linearLayout, editText, textView, textView2, textView3, editText2);
                                    }
                                    i = R.id.username;
                                } else {
                                    i = R.id.resetPasswordBtn;
                                }
                            } else {
                                i = R.id.registerSuccessMessage;
                            }
                        } else {
                            i = R.id.registerBtn;
                        }
                    } else {
                        i = R.id.password;
                    }
                } else {
                    i = R.id.mainView;
                }
            } else {
                i = R.id.login;
            }
        }
        // Names only the first missing view found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
