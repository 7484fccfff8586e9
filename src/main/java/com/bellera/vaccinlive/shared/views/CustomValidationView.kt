/*
 * A LinearLayout that inflates its own layout and switches between three children: a loading
 * indicator, a WebView for validation HTML and an instructions container. Callers drive it through
 * CustomValidationViewInterface, and the only state kept is the children's visibility.
 */
package com.bellera.vaccinlive.shared.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bellera.vaccinlive.databinding.CustomValidationViewBinding

class CustomValidationView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), CustomValidationViewInterface {

    /**
     * attachToRoot true adds the inflated children to this layout directly.
     */
    private val binding = CustomValidationViewBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    override fun showValidationResult(html: String) {
        binding.verifyWebView.loadData(
            html,
            "text/html", "utf-8"
        )
    }

    /**
     * false reveals the WebView even if no result was loaded yet.
     */
    override fun toggleProgressBar(visible: Boolean) {
        when (visible) {
            true -> {
                binding.loading.visibility = VISIBLE
                binding.verifyWebView.visibility = GONE
                binding.instructionsContainer.visibility = GONE
            }
            false -> {
                binding.loading.visibility = GONE
                binding.verifyWebView.visibility = VISIBLE
                binding.instructionsContainer.visibility = GONE
            }
        }
    }

    override fun toggleInstructionsView(visible: Boolean) {
        when (visible) {
            true -> {
                binding.verifyWebView.visibility = GONE
                binding.loading.visibility = GONE
                binding.instructionsContainer.visibility = VISIBLE
            }
            // The WebView's visibility is left unchanged here.
            false -> {
                binding.loading.visibility = GONE
                binding.instructionsContainer.visibility = GONE
            }
        }
    }
}
