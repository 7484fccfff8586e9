/*
 * Drives the registration screen. Every edit to the three text fields or the consent checkbox
 * sends the current values to RegisterViewModel.registerDataChanged, and the form state it
 * publishes enables the register button and sets errors on each field. The register button, or the
 * keyboard's done action on the password field, calls register with only the username and
 * password. The registerResponse stream then switches between a loading view and the form, shows
 * failures on the username field, and on success navigates to login. The view binding exists only
 * between onCreateView and onDestroyView, which is why observers are tied to viewLifecycleOwner.
 */
package com.bellera.vaccinlive.ui.auth.register

import android.content.Intent
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.RetrofitBuilder
import com.bellera.vaccinlive.databinding.FragmentRegisterBinding
import com.bellera.vaccinlive.shared.Status
import com.bellera.vaccinlive.ui.auth.login.AuthViewModelFactory

class RegisterFragment : Fragment() {

  /**
   * Cleared in onDestroyView so the fragment holds no views while detached; reading binding
   * outside that window throws.
   */
  private var _binding: FragmentRegisterBinding? = null
  private val binding get() = _binding!!

  private lateinit var registerViewModel: RegisterViewModel

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = FragmentRegisterBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (activity as? AppCompatActivity)?.supportActionBar?.hide()

    // Scoped to this fragment, so the same view model survives configuration changes; the !!
    // requires the shared Retrofit api to exist already.
    registerViewModel = ViewModelProvider(
        this,
        AuthViewModelFactory(RetrofitBuilder.api!!)
    )[RegisterViewModel::class.java]

    setupObservers()
    setupTextChangedListeners()

    // --------------------- Clicks ------------------------
    binding.registerBtn.setOnClickListener {
      // Only the spinner is shown here; the LOADING response is what hides the form.
      binding.loading.visibility = View.VISIBLE
      registerViewModel.register(
          binding.username.text.toString(),
          binding.password.text.toString()
      )
    }

    binding.backToLoginBtn.setOnClickListener {
      // Uses the same generated action as goToLogIn but with a different argument: ShowAppBar =
      // false here, registrationSucceeded = true there.
      val action = RegisterFragmentDirections.actionNavigationRegisterToNavigationLogin(
          ShowAppBar = false
      )

      findNavController().navigate(action)
    }

    binding.termsNConditions.setOnClickListener {
      val url = resources.getString(R.string.terms_n_conditions_url)
      openExternalBrowser(url)
    }

    // --------------------- Clickable span ------------------------
    val url = resources.getString(R.string.gdpr_url)
    setupTermsAndConditions(url)
  }

  private fun setupObservers() {
    registerViewModel.registerResponse.observe(viewLifecycleOwner) { response ->
      when (response.status) {
        Status.SUCCESS -> {
          goToLogIn()
        }

        // Any server message is shown on the username field, whatever its cause, and the form is
        // restored so the user can retry.
        Status.ERROR -> {
          binding.username.error = response.message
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

    registerViewModel.registerFormState.observe(viewLifecycleOwner) {
      // A null state is ignored, so the errors already shown stay in place.
      val registerState = it ?: return@observe

      binding.registerBtn.isEnabled = registerState.isDataValid

      // Each error is cleared before it is set again, so a field fixed since the last validation
      // loses its stale message, for example a password that is now long enough.
      binding.username.error = null
      registerState.usernameError?.let { usernameError ->
        binding.username.error = getString(usernameError)
      }

      binding.password.error = null
      registerState.passwordError?.let { passwordError ->
        binding.password.error = getString(passwordError)
      }

      binding.repeatPassword.error = null
      registerState.repeatPasswordError?.let { repeatPasswordError ->
        binding.repeatPassword.error = getString(repeatPasswordError)
      }

      binding.materialCheckBox.error = null
      registerState.checkBoxNotCheckedError?.let { checkBoxNotCheckedError ->
        binding.materialCheckBox.error = getString(checkBoxNotCheckedError)
      }

    }
  }

  private fun setupTextChangedListeners() {
    val afterTextChangedListener = object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // ignore
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // ignore
      }

      // Every keystroke in any of the three fields revalidates the whole form, not only the edited
      // field.
      override fun afterTextChanged(s: Editable) {
        validateFields()
      }
    }

    binding.username.addTextChangedListener(afterTextChangedListener)
    binding.password.addTextChangedListener(afterTextChangedListener)
    binding.repeatPassword.addTextChangedListener(afterTextChangedListener)

    binding.password.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        // A form state that has not been published yet counts as valid, so done pressed before any
        // typing still calls register; only an explicit false blocks the call.
        val isFormValid = registerViewModel.registerFormState.value?.isDataValid != false
        if (isFormValid) {
          registerViewModel.register(
              binding.username.text.toString(),
              binding.password.text.toString(),
          )
        }
      }
      // Returning false leaves the action unconsumed, so the keyboard's default handling of done
      // still runs.
      false
    }
  }

  private fun setupTermsAndConditions(url: String) {
    val clickableSpan = object : ClickableSpan() {
      override fun onClick(view: View) {
        // Cancels the view's pending click so that tapping the link does not also toggle the
        // checkbox.
        view.cancelPendingInputEvents()

        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
      }
    }

    // removing the ripple layer from the checkbox background
    binding.materialCheckBox.background =
      (binding.materialCheckBox.background as? RippleDrawable)?.findDrawableByLayerId(0)

    // The whole phrase is coloured and made clickable, then expandTemplate puts it in place of ^1
    // in the terms template and keeps its spans.
    val gdprColoredSection = SpannableStringBuilder(getString(R.string.i_agree_gdpr))
    gdprColoredSection.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(requireContext(), android.R.color.holo_blue_bright)),
        0, gdprColoredSection.length,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    gdprColoredSection.setSpan(clickableSpan, 0, gdprColoredSection.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    val termsTemplate = getString(R.string.i_agree_terms_n_conditions)
    val termsAndConditions = TextUtils.expandTemplate(termsTemplate, gdprColoredSection)

    binding.materialCheckBox.text = termsAndConditions
    // Without LinkMovementMethod, the ClickableSpan would get no taps inside the checkbox text.
    binding.materialCheckBox.movementMethod = LinkMovementMethod.getInstance()
    // Focusing the checkbox checks it and clears its error; the check then triggers validateFields
    // through the listener below.
    binding.materialCheckBox.setOnFocusChangeListener { _, isFocused ->
      if (isFocused) {
        binding.materialCheckBox.error = null
        binding.materialCheckBox.isChecked = true
      }
    }

    binding.materialCheckBox.setOnCheckedChangeListener { _, _ ->
      validateFields()
    }
  }

  private fun goToLogIn() {
    val action = RegisterFragmentDirections.actionNavigationRegisterToNavigationLogin(
        registrationSucceeded = true
    )

    findNavController().navigate(action)
  }

  private fun openExternalBrowser(url: String) {
    val i = Intent(Intent.ACTION_VIEW)
    i.data = Uri.parse(url)
    startActivity(i)
  }

  /**
   * Sends all four inputs together, so the view model always sees the whole form, including the
   * repeated password alongside the password.
   */
  private fun validateFields() {
    registerViewModel.registerDataChanged(
        binding.username.text.toString(),
        binding.password.text.toString(),
        binding.repeatPassword.text.toString(),
        binding.materialCheckBox.isChecked
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

}
