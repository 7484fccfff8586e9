/*
 * Binds the settings layout: a RelativeLayout root holding an email text, a log-out button and
 * three included cards, each wrapped in its own SettingsCardviewItemBinding. bind looks up every
 * required child in a fixed order and throws at the first one that is absent. Each card view is
 * handed to SettingsCardviewItemBinding.bind, which checks that card's inner views in turn. A
 * failure there therefore reports an inner id rather than one from this layout.
 */
package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SettingsCardviewItemBinding aboutUs;

  @NonNull
  public final TextView emailAddress;

  @NonNull
  public final SettingsCardviewItemBinding gdprCardView;

  @NonNull
  public final Button logOutBtn;

  @NonNull
  public final SettingsCardviewItemBinding termsNConditionsCardView;

  private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingsCardviewItemBinding aboutUs, @NonNull TextView emailAddress,
      @NonNull SettingsCardviewItemBinding gdprCardView, @NonNull Button logOutBtn,
      @NonNull SettingsCardviewItemBinding termsNConditionsCardView) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.emailAddress = emailAddress;
    this.gdprCardView = gdprCardView;
    this.logOutBtn = logOutBtn;
    this.termsNConditionsCardView = termsNConditionsCardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the parent supply layout params
    // without attaching the root. addView below attaches it when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so a break leaves the missing view's id for the message after
    // the block.
    missingId: {
      id = R.id.aboutUs;
      View aboutUs = rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }
      // The nested bind runs at once, so a card with no icon view throws from there before the
      // email text and the later cards are checked.
      SettingsCardviewItemBinding binding_aboutUs = SettingsCardviewItemBinding.bind(aboutUs);

      id = R.id.emailAddress;
      TextView emailAddress = rootView.findViewById(id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.gdprCardView;
      View gdprCardView = rootView.findViewById(id);
      if (gdprCardView == null) {
        break missingId;
      }
      SettingsCardviewItemBinding binding_gdprCardView = SettingsCardviewItemBinding.bind(gdprCardView);

      id = R.id.logOutBtn;
      Button logOutBtn = rootView.findViewById(id);
      if (logOutBtn == null) {
        break missingId;
      }

      id = R.id.termsNConditionsCardView;
      View termsNConditionsCardView = rootView.findViewById(id);
      if (termsNConditionsCardView == null) {
        break missingId;
      }
      SettingsCardviewItemBinding binding_termsNConditionsCardView = SettingsCardviewItemBinding.bind(termsNConditionsCardView);

      // The cast expects a RelativeLayout at the top of the layout.
      return new FragmentSettingsBinding((RelativeLayout) rootView, binding_aboutUs, emailAddress,
          binding_gdprCardView, logOutBtn, binding_termsNConditionsCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
