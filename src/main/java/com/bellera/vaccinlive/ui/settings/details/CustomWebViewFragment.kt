/*
 * Displays a web page whose title and address arrive as navigation arguments. The title goes onto
 * the activity's support action bar in onCreate. In onViewCreated a CustomWebViewClient is
 * attached and the URL is loaded into the bound WebView. The binding is set in onCreateView and
 * cleared in onDestroyView.
 */
package com.bellera.vaccinlive.ui.settings.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.bellera.vaccinlive.databinding.FragmentCustomWebViewBinding

class CustomWebViewFragment : Fragment() {

    private var _binding: FragmentCustomWebViewBinding? = null
    private val args: CustomWebViewFragmentArgs by navArgs()
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.title = args.title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentCustomWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client is attached before loadUrl, so it handles the first page load as well.
        binding.webView.webViewClient = CustomWebViewClient(requireActivity())
        binding.webView.loadUrl(args.url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment CustomWebViewFragment.
         */
        @JvmStatic
        fun newInstance() =
                CustomWebViewFragment()
    }
}
