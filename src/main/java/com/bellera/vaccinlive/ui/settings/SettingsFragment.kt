/*
 * Builds the settings screen from a view binding. Three card rows each get an icon, a title and a
 * click handler, and the stored email is shown. The terms and GDPR cards open a web view
 * destination, passing their title and a URL string resource; the about card goes to its own
 * destination. Logout first asks for confirmation in a dialog, and its positive button deletes
 * stored credentials before going to login. The binding only exists between onCreateView and
 * onDestroyView.
 */
package com.bellera.vaccinlive.ui.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.databinding.FragmentSettingsBinding
import com.bellera.vaccinlive.shared.SharedPreferencesManager

class SettingsFragment : Fragment() {

    private lateinit var settingsViewModel: SettingsViewModel
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Non-null accessor that throws if it is used before onCreateView or after onDestroyView has
     * cleared the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the instance outlives configuration changes but is not
        // shared with other fragments.
        settingsViewModel =
                ViewModelProvider(this).get(SettingsViewModel::class.java)

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once so the same text labels the card and titles the web view opened from it.
        val termsNConditionsTitle =
            getString(R.string.settings_termns_n_conditions_title)
        binding.termsNConditionsCardView.settingsCardviewItemIcon.setImageResource(R.drawable.ic_baseline_menu_book_24)
        binding.termsNConditionsCardView.settingsCardviewItemTitle.text =
                termsNConditionsTitle
        binding.termsNConditionsCardView.settingsItemContainer.setOnClickListener {
            val url = resources.getString(R.string.terms_n_conditions_url)
            showWebView(termsNConditionsTitle, url)
        }

        val gdprTitle = getString(R.string.settings_gdpr_title)
        binding.gdprCardView.settingsCardviewItemIcon.setImageResource(R.drawable.ic_gdpr)
        binding.gdprCardView.settingsCardviewItemTitle.text = gdprTitle
        binding.gdprCardView.settingsItemContainer.setOnClickListener {
            val url = resources.getString(R.string.gdpr_url)
            showWebView(gdprTitle, url)
        }

        binding.aboutUs.settingsCardviewItemIcon.setImageResource(R.drawable.ic_info)
        binding.aboutUs.settingsCardviewItemTitle.text =
            resources.getString(R.string.settings_about_us)
        binding.aboutUs.settingsItemContainer.setOnClickListener {
            val action =
                SettingsFragmentDirections.actionNavigationSettingsToAboutUsFragment()
            findNavController().navigate(action)
        }

        // The email is read once when the view is created and is not refreshed afterwards; logout
        // creates another manager instance.
        val sharedPreferencesManager = SharedPreferencesManager()
        val email = sharedPreferencesManager.getEmail()
        binding.emailAddress.text = email

        binding.logOutBtn.setOnClickListener {
            showLogOutAlert()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // sits on the back stack.
        _binding = null
    }

    private fun showWebView(title: String, url: String) {
        val action =
            SettingsFragmentDirections.actionNavigationSettingsToCustomWebViewFragment(
                title,
                url
            )
        findNavController().navigate(action)
    }

    private fun showLogOutAlert() {
        // The dialog is shown before its buttons are recoloured because getButton returns null
        // until the dialog has been shown.
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.settings_log_out_title))
            .setMessage(getString(R.string.settings_log_out_message))
            .setPositiveButton(getString(R.string.settings_log_out_ok_btn)) { _, _ ->
                val sharedPreferencesManager = SharedPreferencesManager()
                // Credentials are removed before navigating, so the login destination opens with
                // nothing stored.
                sharedPreferencesManager.deleteCredentials()
                // Passes false as the login destination's single generated argument.
                val action =
                    SettingsFragmentDirections.actionNavigationSettingsToNavigationLogin(
                        false
                    )
                findNavController().navigate(action)
            }
            .setNegativeButton(getString(R.string.settings_log_out_cancel_btn)) { _, _ ->

            }
            .create()
            .also {
                it.show()
            }
        // Positive button uses purple_500 and negative uses purple_200, replacing the theme's
        // button colours.
        builder.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.purple_500))
        builder.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.purple_200))

    }
}
