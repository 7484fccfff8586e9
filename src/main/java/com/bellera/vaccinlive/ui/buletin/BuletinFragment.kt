/*
 * Shows the bulletin screen: the view is inflated through view binding, a view model is built from
 * the shared Retrofit API, the EU certificate sentence is rendered as a clickable HTML link, and a
 * tap on the info card opens the create-bulletin screen. The binding exists only between
 * onCreateView and onDestroyView, so every helper that touches views must run in that window.
 */
package com.bellera.vaccinlive.ui.buletin

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.RetrofitBuilder
import com.bellera.vaccinlive.databinding.FragmentBuletinBinding

class BuletinFragment : Fragment() {

    private var _binding: FragmentBuletinBinding? = null

    private lateinit var buletinViewModel: BuletinViewModel
    val args : BuletinFragmentArgs by navArgs()

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        _binding = FragmentBuletinBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws a NullPointerException if RetrofitBuilder.api is still null, so the API
        // must be set up before this view is created; the provider keeps the view model across
        // configuration changes.
        val buletinViewModelFactory = BuletinViewModelFactory(RetrofitBuilder.api!!)
        buletinViewModel =
            ViewModelProvider(this, buletinViewModelFactory).get(BuletinViewModel::class.java)


        setupEULink()
        setupStillAvailableLink()

        binding.infoCardView.setOnClickListener {
            // No argument is passed, so ShowAppBar takes its default of true.
            findNavController().navigate(BuletinFragmentDirections.actionNavigationBuletinToCreateBuletinFragment())
        }
    }

    private fun setupEULink() {
        // The link resource serves as both href and visible text, so the reader sees the URL
        // itself; the anchor then fills the format placeholder of the sentence resource.
        val euDownload: String = "<a href=" + getString(R.string.create_buletin_eu_ceritficate_download_link) + ">" +
                getString(R.string.create_buletin_eu_ceritficate_download_link) + "</a>"

        val euText = getString(R.string.create_buletin_you_can_download_eu_certificate, euDownload)

        // Without LinkMovementMethod the anchor renders but taps on it do nothing.
        binding.tvDownloadEuCertificate.movementMethod = LinkMovementMethod.getInstance()
        // API 24 and above use the overload with flags; older devices only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvDownloadEuCertificate.text =
                Html.fromHtml(euText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.tvDownloadEuCertificate.text = Html.fromHtml(euText)
        }
    }

    private fun setupStillAvailableLink() {
        val euDownload: String = "<a href=" + getString(R.string.create_buletin_eu_ceritficate_download_link) + ">" +
                getString(R.string.create_buletin_eu_ceritficate_download_link) + "</a>"

        val euText = getString(R.string.create_buletin_you_can_download_eu_certificate, euDownload)

        binding.tvDownloadEuCertificate.movementMethod = LinkMovementMethod.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvDownloadEuCertificate.text =
                Html.fromHtml(euText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.tvDownloadEuCertificate.text = Html.fromHtml(euText)
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the destroyed view be collected; any later binding access
        // throws.
        _binding = null
    }

}
