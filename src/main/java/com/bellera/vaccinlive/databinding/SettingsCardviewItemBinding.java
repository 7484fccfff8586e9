/*
 * Binds one settings card layout whose root is a CardView holding a title, a details text and an
 * icon. bind checks the three children by id in order and throws naming the first one that is
 * missing. FragmentSettingsBinding calls bind once per included card. Each card therefore gets its
 * own instance, referring to that card's own children.
 */
package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;

public final class SettingsCardviewItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView settingsCardviewItemDetails;

  @NonNull
  public final ImageView settingsCardviewItemIcon;

  @NonNull
  public final TextView settingsCardviewItemTitle;

  /**
   * Refers to the same CardView as the root rather than to a separate child view.
   */
  @NonNull
  public final CardView settingsItemContainer;

  private SettingsCardviewItemBinding(@NonNull CardView rootView,
      @NonNull TextView settingsCardviewItemDetails, @NonNull ImageView settingsCardviewItemIcon,
      @NonNull TextView settingsCardviewItemTitle, @NonNull CardView settingsItemContainer) {
    this.rootView = rootView;
    this.settingsCardviewItemDetails = settingsCardviewItemDetails;
    this.settingsCardviewItemIcon = settingsCardviewItemIcon;
    this.settingsCardviewItemTitle = settingsCardviewItemTitle;
    this.settingsItemContainer = settingsItemContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCardviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCardviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so bind receives the card itself. addView then attaches it
    // only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_cardview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCardviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only the three child lookups can break out of the block. The container is taken from the
    // root without a lookup, so it cannot cause a missing-view error.
    missingId: {
      id = R.id.settings_cardview_item_details;
      TextView settingsCardviewItemDetails = rootView.findViewById(id);
      if (settingsCardviewItemDetails == null) {
        break missingId;
      }

      id = R.id.settings_cardview_item_icon;
      ImageView settingsCardviewItemIcon = rootView.findViewById(id);
      if (settingsCardviewItemIcon == null) {
        break missingId;
      }

      id = R.id.settings_cardview_item_title;
      TextView settingsCardviewItemTitle = rootView.findViewById(id);
      if (settingsCardviewItemTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view passed in is not a CardView, so bind must
      // be given the card's root view.
      CardView settingsItemContainer = (CardView) rootView;

      return new SettingsCardviewItemBinding((CardView) rootView, settingsCardviewItemDetails,
          settingsCardviewItemIcon, settingsCardviewItemTitle, settingsItemContainer);
    }
    // id holds the last value assigned, which belongs to the lookup that returned null. For
    // example, a card without an icon yields a message ending in the settings_cardview_item_icon
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
