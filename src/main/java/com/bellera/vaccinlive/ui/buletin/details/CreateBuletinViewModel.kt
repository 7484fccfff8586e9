/*
 * Validates the bulletin form and uploads a certificate, reporting progress through LiveData. The
 * UI calls verifyBuletinFieldsChanged to set the verify-button state, then calls
 * uploadCertificate. uploadCertificate publishes loading, runs the repository call on the IO
 * dispatcher, and publishes a success or error result back on the main thread. On success it also
 * stores the returned id and marks the user validated in shared preferences.
 */
package com.bellera.vaccinlive.ui.buletin.details

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.model.requests.UploadCertificateRequest
import com.bellera.vaccinlive.data.model.responses.GenericMessageResponse
import com.bellera.vaccinlive.shared.LogOutException
import com.bellera.vaccinlive.shared.MyApplication
import com.bellera.vaccinlive.shared.NoConnectivityException
import com.bellera.vaccinlive.shared.NoInternetException
import com.bellera.vaccinlive.shared.Resource
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.bellera.vaccinlive.ui.buletin.BuletinRepository
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateBuletinViewModel(private val repository: BuletinRepository) : ViewModel() {
    /**
     * Neither read nor written in this class; callers set and observe it.
     */
    val selectedUri: MutableLiveData<Uri> = MutableLiveData()

    /**
     * A mutable backing field exposed read-only through verifyBuletinButton.
     */
    private val _verifyBuletinButton = MutableLiveData<VerifyBuletinButtonState>()
    val verifyBuletinButton: LiveData<VerifyBuletinButtonState>
        get() = _verifyBuletinButton

    /**
     * The checks run in order, so with both inputs false only the checkbox error is set. For
     * example, (false, false) yields checkBoxNotCheckedError and leaves fileNotSelectedError
     * unset.
     */
    fun verifyBuletinFieldsChanged(termsAccepted: Boolean, fileChosen: Boolean){
        if(!termsAccepted)
            _verifyBuletinButton.value = VerifyBuletinButtonState(checkBoxNotCheckedError = R.string.c_b_i_checkbox_not_checked)
        else if(!fileChosen)
            _verifyBuletinButton.value = VerifyBuletinButtonState(fileNotSelectedError = R.string.c_b_i_file_not_selected)
        else
            _verifyBuletinButton.value = VerifyBuletinButtonState(isDataValid = true)
    }

    /**
     * Each upload first receives loading, then at most one success or error.
     */
    val uploadCertificateResponse: MutableLiveData<Resource<GenericMessageResponse>> = MutableLiveData()

    fun uploadCertificate(body: UploadCertificateRequest) {
        // Set synchronously before the coroutine starts, and setValue requires the main thread, so
        // callers must invoke uploadCertificate from the main thread.
        uploadCertificateResponse.value = Resource.loading(null)
        // A standalone scope, not viewModelScope, so the request is not cancelled when the
        // ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            val response = repository.uploadCertificate(body)

            response.onSuccess {
                // A null success body posts nothing, so observers remain on loading.
                data?.let { result ->
                    CoroutineScope(Dispatchers.Main).launch {
                        // The id is saved only when non-null, but the result is posted either way.
                        result.id?.let { id ->
                            SharedPreferencesManager().apply {
                                saveUserID(id)
                                setUserValidated(true)
                            }
                        }
                        // Posted after the preferences are written, so observers reacting to
                        // success already see the stored id.
                        uploadCertificateResponse.value = Resource.success(result)
                    }
                }
            }

            response.onError {
                // Switches to Main because the LiveData value setter must run on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    Log.d(TAG, "statusCode: $statusCode, errorBody: $errorBody, headers: $headers")
                    // Stays the generic message when the body is missing, is not valid JSON, or
                    // has no message field.
                    var errorMsg = MyApplication.appContext.resources.getString(R.string.network_request_failed_generic_message)
                    if(errorBody != null) {
                        try {
                            // Gson returns null for empty input, and the safe call keeps the
                            // default message in that case.
                            Gson().fromJson(errorBody!!.string(), GenericMessageResponse::class.java)?.apply {
                                message?.let { errorMsg = it }
                            }
                        } catch (e: JsonParseException) {
                        }
                    }
                    uploadCertificateResponse.value = Resource.error(null, errorMsg)
                }
            }

            response.onException {
                CoroutineScope(Dispatchers.Main).launch {
                    // Known exception types map to a string resource passed as the third argument.
                    // LogOutException passes its errorID instead. Any other exception posts an
                    // error carrying neither message nor id.
                    when (exception) {
                        is NoConnectivityException -> {
                            uploadCertificateResponse.value = Resource.error(
                                null, null, R.string.no_network
                            )
                        }

                        is NoInternetException -> {
                            uploadCertificateResponse.value = Resource.error(
                                null, null, R.string.no_internet
                            )
                        }

                        is LogOutException -> {
                            uploadCertificateResponse.value = Resource.error(
                                null, null, LogOutException.errorID, null
                            )
                        }

                        else -> uploadCertificateResponse.value = Resource.error(null, null)
                    }
                }
            }
        }
    }
}
