/*
 * Lets a user check a certificate by reading a QR code. The code comes either from the phone
 * camera through CodeScanner or, on devices whose manufacturer is in a fixed list, from a built-in
 * scanner that delivers codes as broadcasts. Each decoded string goes to
 * VerifyBuletinViewModel.checkQR together with the signature switch state. The observer on
 * checkQRResponse then drives the progress bar, the result view and the re-enabling of the verify
 * button. The didUseCamera flag, set by whichever source produced the last code, decides whether
 * the observer restarts the camera preview. Receivers are registered and the hardware scanner is
 * claimed in onResume, then both are undone in onPause, so those calls must stay paired.
 */
package com.bellera.vaccinlive.ui.verifybuletin

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.ScanMode
import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.RetrofitBuilder
import com.bellera.vaccinlive.databinding.FragmentVerifyBuletinBinding
import com.bellera.vaccinlive.shared.LogOutException
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.bellera.vaccinlive.shared.Status
import com.bellera.vaccinlive.ui.buletin.BuletinFragmentDirections
import com.bellera.vaccinlive.ui.buletin.BuletinViewModelFactory
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerifyBuletinFragment : Fragment() {
    private var _binding: FragmentVerifyBuletinBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private lateinit var verifyBuletinViewModel: VerifyBuletinViewModel

    /**
     * Stays null on devices in the built-in scanner list, which is why every use goes through a
     * safe call.
     */
    private var codeScanner: CodeScanner? = null
    /**
     * True when the latest code came from the camera decode callback and false when it came from a
     * broadcast receiver; the observer restarts the preview only when it is true.
     */
    private var didUseCamera = false
    /**
     * Records the latest camera permission outcome seen by the error callback or the permission
     * response.
     */
    private var mPermissionGranted = false

    /**
     * True means the next button tap starts scanning and false means it stops; toggleVerifyButton
     * keeps it in step with the button label.
     */
    private var verifyModeOn = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set on the host window before the fragment is created, keeping its
        // contents out of screenshots and non-secure displays.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVerifyBuletinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory receives RetrofitBuilder.api through !!, so this throws if api is still null
        // here.
        verifyBuletinViewModel = ViewModelProvider(
            this,
            BuletinViewModelFactory(RetrofitBuilder.api!!)
        ).get(VerifyBuletinViewModel::class.java)

        setupObservers()

        val manufacturersWithBuiltInScanner = arrayListOf("Honeywell", "Zebra Technologies")

        // Build.MANUFACTURER must match an entry exactly, case included. Matching devices hide the
        // camera view and button, show a promo image instead and never call setupCodeScanner.
        if (manufacturersWithBuiltInScanner.contains(Build.MANUFACTURER)) {
            binding.scannerView.visibility = View.GONE
            binding.promoImgView.visibility = View.VISIBLE
            binding.verifyBuletinButton.visibility = View.GONE
            val promoImgUrl = SharedPreferencesManager().getPromoImgUrl()
            // Without a stored URL the image view is shown empty.
            if (promoImgUrl != null) {
                Glide.with(this)
                    .load(promoImgUrl)
                    .into(binding.promoImgView)
            }
        } else {
            setupCodeScanner()
        }

        // In verify mode a tap starts the preview and keeps the screen on; in stop mode it shows
        // the instructions, lets the screen sleep and frees the camera. The mode then flips, e.g.
        // true becomes false after the first tap.
        binding.verifyBuletinButton.setOnClickListener {
            if (verifyModeOn) {
                codeScanner?.startPreview()
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                binding.validationMessageView.toggleInstructionsView(true)
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                codeScanner?.releaseResources()
            }
            toggleVerifyButton(!verifyModeOn)
        }

        // Seeded from the switch's initial state so scans made before the user touches it use the
        // value on screen.
        shouldVerifySignature = binding.verifySignatureSwitch.isChecked
        binding.verifySignatureSwitch.setOnCheckedChangeListener { _, isChecked ->
            shouldVerifySignature = isChecked
        }
    }

    private fun setupObservers() {
        // Observed with viewLifecycleOwner so updates stop once the view is destroyed and the
        // binding is no longer touched.
        verifyBuletinViewModel.checkQRResponse.observe(viewLifecycleOwner, {
            when (it.status) {
                Status.SUCCESS -> {
                    // The decode callback stopped the preview, and SINGLE scan mode needs an
                    // explicit restart; the 1500 ms wait keeps the result visible before the next
                    // scan can fire. Broadcast scans have no preview, so the button is enabled at
                    // once.
                    if (didUseCamera) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(1500)
                            codeScanner?.startPreview()
                            binding.verifyBuletinButton.isEnabled = true
                        }
                    } else binding.verifyBuletinButton.isEnabled = true
                    binding.validationMessageView.toggleProgressBar(false)
                    it.data?.let {
                        binding.validationMessageView.showValidationResult(it.html)
                    }
                }
                Status.ERROR -> {
                    // A logout error navigates to the login screen instead of showing a toast, and
                    // this branch does not re-enable the button or hide the progress bar.
                    if (it.errorID == LogOutException.errorID) {
                        val navDirections =
                            BuletinFragmentDirections.actionGlobalNavigationLogin2(false)
                        findNavController().navigate(navDirections)
                    } else {
                        it.message?.let { message ->
                            Toast.makeText(
                                context,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        if (didUseCamera) {
                            viewLifecycleOwner.lifecycleScope.launch {
                                delay(1500)
                                codeScanner?.startPreview()
                                binding.verifyBuletinButton.isEnabled = true
                            }
                        } else binding.verifyBuletinButton.isEnabled = true
                        binding.validationMessageView.toggleProgressBar(false)
                    }
                }
                Status.LOADING -> {
                    // The button stays disabled while a check is in flight, so the camera mode
                    // cannot be toggled mid-request.
                    binding.verifyBuletinButton.isEnabled = false
                    binding.validationMessageView.toggleProgressBar(true)
                }
            }
        })
    }

    /**
     * Read at each checkQR call, so a switch change applies from the next scan on.
     */
    private var shouldVerifySignature: Boolean = true

    private fun setupCodeScanner() {
        codeScanner = CodeScanner(requireContext(), binding.scannerView)
        codeScanner?.setCamera(-1)
        codeScanner?.setFormats(CodeScanner.ALL_FORMATS)
        codeScanner?.setAutoFocusMode(AutoFocusMode.SAFE)
        // SINGLE mode delivers one result per preview start, which is why the decode path stops
        // the preview and the observer restarts it.
        codeScanner?.setScanMode(ScanMode.SINGLE)
        codeScanner?.setAutoFocusEnabled(true)
        codeScanner?.setFlashEnabled(false)
        // The work is posted to the UI thread before it touches the scanner, the flag and the view
        // model. didUseCamera is set before checkQR so the observer sees the right source when the
        // response arrives.
        codeScanner?.setDecodeCallback { result ->
            activity?.runOnUiThread {
                codeScanner?.stopPreview()
                didUseCamera = true
                val qrCode: String = result.text
                verifyBuletinViewModel.checkQR(qrCode, shouldVerifySignature)
            }
        }
        // Any scanner error is handled as a possible permission problem. On API 23 and above, a
        // missing CAMERA grant stops the preview and asks for it, and onRequestPermissionsResult
        // handles the answer. Below 23, permissions are granted at install time.
        codeScanner?.setErrorCallback {
            activity?.runOnUiThread {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val result: Int? = activity
                        ?.checkSelfPermission(
                            Manifest.permission.CAMERA
                        )
                    // A null result means there is no activity, and it is handled like a denial.
                    if (result == null || result != PackageManager.PERMISSION_GRANTED) {
                        mPermissionGranted = false
                        codeScanner?.stopPreview()
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.CAMERA
                            ),
                            MY_PERMISSIONS_REQUEST_CAMERA
                        )
                    } else {
                        mPermissionGranted = true
                    }
                } else {
                    mPermissionGranted = true
                }
            }
        }
    }

    /**
     * Action the built-in scanner is told to broadcast decoded data under, through
     * DPR_DATA_INTENT_ACTION in claimScanner; barcodeDataReceiver filters on the same string.
     */
    private val ACTION_BARCODE_DATA = "com.bellera.vaccinlive.action.BARCODE_DATA"
    private val ACTION_CLAIM_SCANNER = "com.honeywell.aidc.action.ACTION_CLAIM_SCANNER"
    private val ACTION_RELEASE_SCANNER = "com.honeywell.aidc.action.ACTION_RELEASE_SCANNER"
    private val EXTRA_SCANNER = "com.honeywell.aidc.extra.EXTRA_SCANNER"
    private val EXTRA_PROFILE = "com.honeywell.aidc.extra.EXTRA_PROFILE"
    private val EXTRA_PROPERTIES = "com.honeywell.aidc.extra.EXTRA_PROPERTIES"

    /**
     * Registering here and unregistering in onPause keeps both receivers active only while the
     * fragment is resumed. claimScanner runs on every resume, whatever the device's manufacturer.
     */
    override fun onResume() {
        super.onResume()
        activity?.registerReceiver(
            barcodeDataReceiver,
            IntentFilter(ACTION_BARCODE_DATA)
        )

        val dataWedgeFilter = IntentFilter()
        dataWedgeFilter.addCategory(Intent.CATEGORY_DEFAULT)
        // The action comes from resources and must equal the one dataWedgeReceiver compares
        // against.
        dataWedgeFilter.addAction(resources.getString(R.string.zebra_intent_filter_action))
        activity?.registerReceiver(dataWedgeReceiver, dataWedgeFilter)
        claimScanner()
    }

    private fun claimScanner() {
        // Prepare the settings for the claim scanner request
        val properties = Bundle()

        // Enable DataIntent
        properties.putBoolean("DPR_DATA_INTENT", true)

        // Set the DataIntent action name
        properties.putString("DPR_DATA_INTENT_ACTION", ACTION_BARCODE_DATA)

        // Disable launching the browser
        properties.putBoolean("DPR_LAUNCH_BROWSER", false)

        // Enable QR barcode type
        properties.putBoolean("DEC_QR_ENABLED", true)
        // setPackage makes this an explicit broadcast to that single package; if no component
        // there receives it, nothing happens.
        activity?.sendBroadcast(
            Intent(ACTION_CLAIM_SCANNER)
                .setPackage("com.intermec.datacollectionservice")
                .putExtra(EXTRA_SCANNER, "dcs.scanner.imager")
                .putExtra(EXTRA_PROFILE, "MyProfile1")
                .putExtra(EXTRA_PROPERTIES, properties)
        )
    }

    /**
     * Counterpart of claimScanner, sent from onPause.
     */
    private fun releaseScanner() {
        activity?.sendBroadcast(
            Intent(ACTION_RELEASE_SCANNER)
                .setPackage("com.intermec.datacollectionservice")
        )
    }

    override fun onPause() {
        // Frees the camera and resets the button to verify mode, so after returning the user must
        // tap again to start scanning.
        codeScanner?.releaseResources()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        toggleVerifyButton(true)
        super.onPause()
        activity?.unregisterReceiver(barcodeDataReceiver)
        activity?.unregisterReceiver(dataWedgeReceiver)
        releaseScanner()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Takes decoded text from the "data" extra and ignores intents without it. Clearing
     * didUseCamera makes the observer enable the button without restarting a preview.
     */
    val barcodeDataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (ACTION_BARCODE_DATA == intent?.action) {
                val qrCode: String? = intent?.getStringExtra("data")
                if (qrCode != null) {
                    didUseCamera = false
                    verifyBuletinViewModel.checkQR(qrCode, shouldVerifySignature)
                }
            }
        }
    }

    private val dataWedgeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Same handling for broadcasts with the resource-defined action and data key; an exception
        // while reading the extra is caught and that intent is dropped.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            if (action == resources.getString(R.string.zebra_intent_filter_action)) {
                try {
                    val barcodeData: String? =
                        intent.getStringExtra(resources.getString(R.string.datawedge_intent_key_data))
                    if (barcodeData != null) {
                        didUseCamera = false
                        verifyBuletinViewModel.checkQR(barcodeData, shouldVerifySignature)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Sets the field and the matching label together, so the click handler's branch and the button
     * text agree.
     */
    private fun toggleVerifyButton(verifyModeOn: Boolean) {
        this.verifyModeOn = verifyModeOn
        if (verifyModeOn) binding.verifyBuletinButton.text =
            resources.getString(R.string.v_b_verify_buletin_btn)
        else binding.verifyBuletinButton.text =
            resources.getString(R.string.v_b_stop_verify_buletin_Btn)
    }

    /**
     * Only the camera request from the error callback is handled. On a grant the preview starts at
     * once; on a denial, or an empty result from a cancelled dialog, a toast is shown and the
     * camera stays off.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_CAMERA -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    mPermissionGranted = true
                    codeScanner?.startPreview()
                } else {
                    mPermissionGranted = false
                    Toast.makeText(
                        requireContext(),
                        activity?.resources?.getString(R.string.v_b_qrcode_permission_denied),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Only needs to differ from any other request code this fragment uses, since
         * onRequestPermissionsResult matches on it.
         */
        private const val MY_PERMISSIONS_REQUEST_CAMERA = 192
    }
}
