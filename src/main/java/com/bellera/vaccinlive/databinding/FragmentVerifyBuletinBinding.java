/*
 * Binds the bulletin verification layout. Its RelativeLayout root contains a text field, a promo
 * image, a code scanner view with its container, a validation message view, a verify button and a
 * signature switch. Both inflate overloads end in bind, which looks up each child by id in a fixed
 * order. bind throws a NullPointerException naming the first missing child; otherwise it passes
 * all seven to the private constructor. Callers then reach the views through the public final
 * fields and the layout root through getRoot.
 */
package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;
import com.bellera.vaccinlive.shared.views.CustomValidationView;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentVerifyBuletinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText honeywellEditText;

  @NonNull
  public final ImageView promoImgView;

  /**
   * bind finds this view under the resource id scanner_view rather than one spelled like the
   * field.
   */
  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final LinearLayout scannerViewContainer;

  /**
   * An app-defined view type rather than a platform widget. The assignment in bind casts the found
   * view to it, so the layout must declare this class at that id.
   */
  @NonNull
  public final CustomValidationView validationMessageView;

  @NonNull
  public final Button verifyBuletinButton;

  @NonNull
  public final SwitchMaterial verifySignatureSwitch;

  private FragmentVerifyBuletinBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText honeywellEditText, @NonNull ImageView promoImgView,
      @NonNull CodeScannerView scannerView, @NonNull LinearLayout scannerViewContainer,
      @NonNull CustomValidationView validationMessageView, @NonNull Button verifyBuletinButton,
      @NonNull SwitchMaterial verifySignatureSwitch) {
    this.rootView = rootView;
    this.honeywellEditText = honeywellEditText;
    this.promoImgView = promoImgView;
    this.scannerView = scannerView;
    this.scannerViewContainer = scannerViewContainer;
    this.validationMessageView = validationMessageView;
    this.verifyBuletinButton = verifyBuletinButton;
    this.verifySignatureSwitch = verifySignatureSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyBuletinBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyBuletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root itself reaches bind. Attaching is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_verify_buletin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyBuletinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in field order. If both the promo image and the switch were missing, only
    // the promo image would be named in the exception.
    missingId: {
      id = R.id.honeywellEditText;
      EditText honeywellEditText = rootView.findViewById(id);
      if (honeywellEditText == null) {
        break missingId;
      }

      id = R.id.promoImgView;
      ImageView promoImgView = rootView.findViewById(id);
      if (promoImgView == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      CodeScannerView scannerView = rootView.findViewById(id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.scannerViewContainer;
      LinearLayout scannerViewContainer = rootView.findViewById(id);
      if (scannerViewContainer == null) {
        break missingId;
      }

      id = R.id.validationMessageView;
      CustomValidationView validationMessageView = rootView.findViewById(id);
      if (validationMessageView == null) {
        break missingId;
      }

      id = R.id.verifyBuletinButton;
      Button verifyBuletinButton = rootView.findViewById(id);
      if (verifyBuletinButton == null) {
        break missingId;
      }

      id = R.id.verifySignatureSwitch;
      SwitchMaterial verifySignatureSwitch = rootView.findViewById(id);
      if (verifySignatureSwitch == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast needs the layout's top
      // element to be a RelativeLayout.
      return new FragmentVerifyBuletinBinding((RelativeLayout) rootView, honeywellEditText,
          promoImgView, scannerView, scannerViewContainer, validationMessageView,
          verifyBuletinButton, verifySignatureSwitch);
    }
    // getResourceName turns the int id held from the failed step into a package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
