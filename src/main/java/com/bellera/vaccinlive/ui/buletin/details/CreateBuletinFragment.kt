/*
 * Lets the user pick a PDF with the system document picker, then sends it as an upload request
 * through CreateBuletinViewModel and reacts to the result. The picked Uri is stored in the view
 * model's selectedUri. An observer on it shows the file name and re-runs validation with the
 * checkbox state, and the verifyBuletinButton state then enables the button or shows field errors.
 * Pressing the button encodes the file and calls uploadCertificate, and uploadCertificateResponse
 * then drives the loading view, navigation back, a move to login, or a toast. The view model must
 * exist before setupObservers runs, which is why both happen in onViewCreated in that order.
 */
package com.bellera.vaccinlive.ui.buletin.details

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.RetrofitBuilder
import com.bellera.vaccinlive.data.model.requests.UploadCertificateRequest
import com.bellera.vaccinlive.databinding.FragmentCreateBuletinBinding
import com.bellera.vaccinlive.shared.LogOutException
import com.bellera.vaccinlive.shared.Status
import com.bellera.vaccinlive.shared.Utils
import com.bellera.vaccinlive.ui.buletin.BuletinViewModelFactory

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CreateBuletinFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window,
     * for example from a late callback, throws a NullPointerException.
     */
    private var _binding: FragmentCreateBuletinBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; the observers, the button listener and onActivityResult all read
     * it, so touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CreateBuletinViewModel

    /**
     * Shared by the HTML anchor built in setupRENVLink and the ACTION_VIEW intent in
     * setupAccessRenvLink.
     */
    private val renvURL = "https://adulti.renv.ro/users/login"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCreateBuletinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // RetrofitBuilder.api is force-unwrapped, so the screen crashes here if it is still null.
        val vmFactory = BuletinViewModelFactory(RetrofitBuilder.api!!)
        viewModel = ViewModelProvider(this, vmFactory).get(CreateBuletinViewModel::class.java)

        setupObservers()

        binding.chooseFileBtn.setOnClickListener {
            openFile()
        }

        binding.verifyBuletinButton.setOnClickListener {
            // Nothing is sent when no file is selected or Utils.getPath returns null. The
            // resolver's display name is preferred, and the last segment of the resolved path is
            // used when the display name is missing.
            viewModel.selectedUri.value?.let { fileUri ->
                val realPath = Utils.getPath(fileUri)
                realPath?.let {
                    val base64File = Utils.encoder(fileUri)
                    val fileName = queryName(fileUri) ?: File(realPath).name
                    val request = UploadCertificateRequest(fileName, base64File)
                    viewModel.uploadCertificate(request)
                }
            }
        }

        setupRENVLink()
        setupAccessRenvLink()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupObservers() {
        // A new Uri shows its name and reports the file as present while keeping the current
        // checkbox state, so validation always sees both inputs.
        viewModel.selectedUri.observe(viewLifecycleOwner, { fileUri ->
            if (fileUri != null) {
                binding.fileNameTextView.text = queryName(fileUri)
                viewModel.verifyBuletinFieldsChanged(binding.materialCheckBox.isChecked, true)
            }
        })

        // A null status is ignored. Each non-null error id is resolved to a string and set on its
        // view, which then takes focus; when both errors are set, the file text view takes focus
        // last.
        viewModel.verifyBuletinButton.observe(viewLifecycleOwner, { status ->
            status ?: return@observe

            binding.verifyBuletinButton.isEnabled = status.isDataValid

            status.checkBoxNotCheckedError?.let { checkBoxError ->
                binding.materialCheckBox.error = getString(checkBoxError)
                binding.materialCheckBox.requestFocus()
            }

            status.fileNotSelectedError?.let { fileError ->
                binding.fileNameTextView.error = getString(fileError)
                binding.fileNameTextView.requestFocus()
            }
        })

        // Clearing the error first removes a stale checkbox error as soon as the box is toggled.
        // File presence is read from selectedUri, not from the text view.
        binding.materialCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.materialCheckBox.error = null
            viewModel.verifyBuletinFieldsChanged(
                isChecked,
                viewModel.selectedUri.value != null
            )
        }

        viewModel.uploadCertificateResponse.observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    goBackToBuletinScreen()
                }

                Status.ERROR -> {
                    // This case is recognised by comparing the message text with the localized
                    // resource string, so it matches only when the error message equals that
                    // string exactly.
                    if (it.message == resources.getString(R.string.c_b_i_user_already_validated)) {
                        Toast.makeText(
                            context,
                            resources.getString(R.string.c_b_i_user_already_validated),
                            Toast.LENGTH_LONG
                        ).show()
                        // Navigation waits 2000 ms so the toast can be seen before this screen is
                        // left; leaving it sooner cancels the wait with the view.
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(2000)
                            goBackToBuletinScreen()
                        }
                    } else {
                        // A LogOutException error id sends the user to login with false as the
                        // navigation argument. Other errors show the message and bring the form
                        // back.
                        if (it.errorID == LogOutException.errorID) {
                            val action =
                                CreateBuletinFragmentDirections.actionGlobalNavigationLogin2(false)
                            findNavController().navigate(action)
                        } else {
                            Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                            binding.fileNameTextView.requestFocus()
                            binding.mainView.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.GONE
                        }
                    }

                }

                // LOADING hides the form behind the progress bar. SUCCESS and the
                // already-validated case leave the screen without restoring it; only the last
                // ERROR branch restores it.
                Status.LOADING -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.mainView.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The picker offers only openable PDF documents, and the chosen Uri comes back in
     * onActivityResult under PICK_PDF_FILE.
     */
    fun openFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        startActivityForResult(intent, PICK_PDF_FILE)
    }

    /**
     * Called on success and after the delayed toast. The generated action always leads to the same
     * destination.
     */
    fun goBackToBuletinScreen() {
        val action = CreateBuletinFragmentDirections.actionNavigationCreateBuletinToNavigationBuletin3()
        findNavController().navigate(action)
    }

    @SuppressLint("Range")
    private fun queryName(uri: Uri): String? {
        // Returns null when the fragment has no context, the resolver returns no cursor, or the
        // cursor has no row or no display name.
        val returnCursor = context?.contentResolver?.query(uri, null, null, null, null)
            ?: return null
        return returnCursor.use {
            val nameIndex: Int = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (nameIndex >= 0 && it.moveToFirst()) it.getString(nameIndex) else null
        }
    }

    /**
     * The subtitle is formatted with an anchor whose text is renv_link_title, and
     * LinkMovementMethod makes that anchor tappable. On API 24 and above the overload that takes a
     * mode is used; older devices use the deprecated overload.
     */
    private fun setupRENVLink() {
        val mainText =
            getString(
                R.string.create_buletin_subtitle,
                "<a href=$renvURL>${getString(R.string.renv_link_title)}</a>"
            )
        binding.renvInfoTextView.movementMethod = LinkMovementMethod.getInstance()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.renvInfoTextView.text = Html.fromHtml(mainText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            binding.renvInfoTextView.text = Html.fromHtml(mainText)
        }
    }

    private fun setupAccessRenvLink() {
        // A tap opens renvURL with ACTION_VIEW. updateDrawState keeps the default link styling and
        // forces the underline.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(renvURL)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true // underline the link text
            }
        }
        // Both spans cover the whole title, from 0 to its length. The color span is
        // exclusive-inclusive, so text inserted at its end would also be colored.
        val stringBuilder = SpannableStringBuilder(getString(R.string.renv_link_title))
        stringBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark)
            ),
            0,
            stringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        stringBuilder.setSpan(clickableSpan, 0, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // expandTemplate copies c_b_i_step_1 and puts the spanned title in place of its ^1
        // placeholder, keeping the spans. LinkMovementMethod is needed for the clickable span to
        // receive taps.
        binding.accessLinkTextView.text =
            TextUtils.expandTemplate(getString(R.string.c_b_i_step_1), stringBuilder)
        binding.accessLinkTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // The ACTION_OPEN_DOCUMENT intent was sent with the request code
        // PICK_PDF_FILE. If the request code seen here doesn't match, it's the
        // response to some other intent, and the code below shouldn't run at all.

        if (requestCode == PICK_PDF_FILE && resultCode == Activity.RESULT_OK) {
            // Only the Uri is stored here; the selectedUri observer handles the display and the
            // validation. A cancelled pick or missing data leaves the earlier selection in place.
            resultData?.data?.also { uri ->
                viewModel.selectedUri.value = uri
            }
        }
    }

    companion object {

        /**
         * Must match the request code that onActivityResult checks.
         */
        const val PICK_PDF_FILE = 2

        /**
         * Takes no arguments and gives the same result as calling the constructor directly.
         */
        fun newInstance() = CreateBuletinFragment()
    }
}
