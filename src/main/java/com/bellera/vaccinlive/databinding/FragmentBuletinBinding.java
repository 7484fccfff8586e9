/*
 * Binds the fragment_buletin layout, a LinearLayout root holding a CardView, infoCardView, and a
 * TextView, tvDownloadEuCertificate. Both inflate overloads end in bind, which looks up
 * infoCardView first and tvDownloadEuCertificate second. It constructs the binding only when both
 * are found.
 */
package com.bellera.vaccinlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bellera.vaccinlive.R;

public final class FragmentBuletinBinding implements ViewBinding {
    public final CardView infoCardView;
    private final LinearLayout rootView;
    public final TextView tvDownloadEuCertificate;

    private FragmentBuletinBinding(LinearLayout rootView, CardView infoCardView, TextView tvDownloadEuCertificate) {
        this.rootView = rootView;
        this.infoCardView = infoCardView;
        this.tvDownloadEuCertificate = tvDownloadEuCertificate;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentBuletinBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The one-argument overload reaches here with a null parent and false, so nothing is attached
     * and no parent layout parameters apply.
     */
    public static FragmentBuletinBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_buletin, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * missingId records which lookup failed. Because infoCardView is checked first, a layout
     * lacking both views reports infoCardView in the exception message.
     */
    public static FragmentBuletinBinding bind(View view) {
        int missingId;
        CardView infoCardView = view.findViewById(R.id.infoCardView);
        if (infoCardView != null) {
            TextView tvDownloadEuCertificate = view.findViewById(R.id.tvDownloadEuCertificate);
            if (tvDownloadEuCertificate != null) {
                // The cast to LinearLayout assumes bind received the layout root, not one of its
                // children.
                return new FragmentBuletinBinding((LinearLayout) view, infoCardView, tvDownloadEuCertificate);
            }
            missingId = R.id.tvDownloadEuCertificate;
        } else {
            missingId = R.id.infoCardView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
