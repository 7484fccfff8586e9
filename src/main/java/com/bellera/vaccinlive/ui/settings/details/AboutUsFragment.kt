/*
 * Shows the about-us screen and opens a mail composer when the email address view is tapped. The
 * view binding is created in onCreateView, used in onViewCreated and cleared in onDestroyView.
 * Between those callbacks the binding accessor is valid.
 */
package com.bellera.vaccinlive.ui.settings.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bellera.vaccinlive.databinding.FragmentAboutUsBinding
import com.bellera.vaccinlive.shared.Utils

/**
 * A simple [Fragment] subclass.
 */
class AboutUsFragment : Fragment() {

    private var _binding: FragmentAboutUsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * at those times.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentAboutUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailAddress.setOnClickListener {
            // Passes one recipient and an empty subject and body to Utils.sendMail.
            Utils.sendMail(requireActivity(), arrayOf("contact@app.example"), "", "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the old view hierarchy be collected while the fragment itself
        // stays on the back stack.
        _binding = null
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment AboutUsFragment.
         */
        @JvmStatic
        fun newInstance() =
            AboutUsFragment()
    }
}
