/*
 * Holds direct references to the views of the register layout so that callers can reach them
 * without repeated lookups. Both inflate overloads turn the layout into a view tree and pass it to
 * bind. bind finds each required child by id, throws at the first one that is absent, and
 * otherwise builds the binding through the private constructor. The root view returned by getRoot
 * is a LinearLayout and also fills the container field, so both refer to the same object.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backToLoginBtn;

  /**
   * This is the root view itself, not a child found by id, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final MaterialCheckBox materialCheckBox;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final EditText repeatPassword;

  @NonNull
  public final TextView termsNConditions;

  @NonNull
  public final EditText username;

  private FragmentRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backToLoginBtn, @NonNull LinearLayout container,
      @NonNull ProgressBar loading, @NonNull LinearLayout mainView,
      @NonNull MaterialCheckBox materialCheckBox, @NonNull EditText password,
      @NonNull Button registerBtn, @NonNull EditText repeatPassword,
      @NonNull TextView termsNConditions, @NonNull EditText username) {
    this.rootView = rootView;
    this.backToLoginBtn = backToLoginBtn;
    this.container = container;
    this.loading = loading;
    this.mainView = mainView;
    this.materialCheckBox = materialCheckBox;
    this.password = password;
    this.registerBtn = registerBtn;
    this.repeatPassword = repeatPassword;
    this.termsNConditions = termsNConditions;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root itself, which is what
    // bind needs. A parent, if given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id holds exactly
    // the view that was not found. The checks run in the listed order, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.backToLoginBtn;
      TextView backToLoginBtn = rootView.findViewById(id);
      if (backToLoginBtn == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.materialCheckBox;
      MaterialCheckBox materialCheckBox = rootView.findViewById(id);
      if (materialCheckBox == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.registerBtn;
      Button registerBtn = rootView.findViewById(id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.repeatPassword;
      EditText repeatPassword = rootView.findViewById(id);
      if (repeatPassword == null) {
        break missingId;
      }

      id = R.id.termsNConditions;
      TextView termsNConditions = rootView.findViewById(id);
      if (termsNConditions == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      return new FragmentRegisterBinding((LinearLayout) rootView, backToLoginBtn, container,
          loading, mainView, materialCheckBox, password, registerBtn, repeatPassword,
          termsNConditions, username);
    }
    // getResourceName turns the int id into its package:id/entry name. For example, if only
    // password is absent, id still holds R.id.password, and the message ends with that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
