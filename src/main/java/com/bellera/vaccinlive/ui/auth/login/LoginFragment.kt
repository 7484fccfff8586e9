/*
 * Drives the login screen: text edits feed LoginViewModel.loginDataChanged, whose form state
 * enables the button and sets field errors, and a click sends the credentials to
 * LoginViewModel.login, whose LOADING, ERROR and SUCCESS answers swap the form for a spinner, show
 * an error, or move to Buletin. The binding lives only between onCreateView and onDestroyView, and
 * both observers are tied to the view's lifecycle so they stop before it is cleared.
 */
package com.bellera.vaccinlive.ui.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.RetrofitBuilder
import com.bellera.vaccinlive.databinding.FragmentLoginBinding
import com.bellera.vaccinlive.shared.Status

class LoginFragment : Fragment() {

  private var _binding: FragmentLoginBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
   */
  private val binding get() = _binding!!

  /**
   * Set in onViewCreated, before any observer or listener that reads it is attached.
   */
  private lateinit var loginViewModel: LoginViewModel

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentLoginBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Scoped to this fragment, so the same LoginViewModel and its last answer survive a rotation;
    // the !! throws if RetrofitBuilder.api was never built.
    loginViewModel = ViewModelProvider(
        this,
        AuthViewModelFactory(RetrofitBuilder.api!!)
    )[LoginViewModel::class.java]

    // Register sends the user here with registrationSucceeded = true.
    if (arguments?.getBoolean("registrationSucceeded", false) == true) {
      binding.registerSuccessMessage.visibility = View.VISIBLE
    }

    setupObservers()

    binding.username.doAfterTextChanged { validateFields() }
    binding.password.doAfterTextChanged { validateFields() }

    binding.login.setOnClickListener {
      loginViewModel.login(
          binding.username.text.toString(),
          binding.password.text.toString()
      )
    }

    binding.registerBtn.setOnClickListener {
      findNavController().navigate(R.id.action_navigation_login_to_navigation_register)
    }
  }

  private fun setupObservers() {
    // Both the ERROR branch here and the form-state observer below write username.error, so
    // whichever fires last wins; typing after a failed login replaces the server's message.
    loginViewModel.loginResponse.observe(viewLifecycleOwner) { response ->
      when (response.status) {
        Status.SUCCESS -> {
          findNavController().navigate(R.id.action_navigation_login_to_navigation_buletin)
        }

        Status.ERROR -> {
          // The server's message, else the text of the connectivity error, else the generic one.
          binding.username.error = response.message
              ?: getString(response.errorID ?: R.string.network_request_failed_generic_message)
          binding.username.requestFocus()

          binding.mainView.visibility = View.VISIBLE
          binding.loading.visibility = View.GONE
        }

        Status.LOADING -> {
          binding.loading.visibility = View.VISIBLE
          binding.mainView.visibility = View.GONE
        }
      }
    }

    loginViewModel.loginFormState.observe(viewLifecycleOwner) {
      // A null state is ignored rather than clearing the form.
      val loginState = it ?: return@observe

      binding.login.isEnabled = loginState.isDataValid
      binding.username.error = loginState.usernameError?.let { error -> getString(error) }
      binding.password.error = loginState.passwordError?.let { error -> getString(error) }
    }
  }

  private fun validateFields() {
    loginViewModel.loginDataChanged(
        binding.username.text.toString(),
        binding.password.text.toString()
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding here lets the old view be collected; the binding getter throws after
    // this point.
    _binding = null
  }
}
