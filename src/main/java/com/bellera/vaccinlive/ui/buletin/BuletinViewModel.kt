/*
 * Requests QR generation through the repository and publishes the result in generateQRResponse as
 * a loading, then a success or error, Resource. generateQR sets loading on the calling thread,
 * runs the repository call on the IO dispatcher, then switches to the main dispatcher to post the
 * result. Server errors become a message taken from the error body, and exceptions become string
 * resource ids. setUserValidated writes only to shared preferences.
 */
package com.bellera.vaccinlive.ui.buletin

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.model.responses.GenerateQRResponse
import com.bellera.vaccinlive.data.model.responses.GenericMessageResponse
import com.bellera.vaccinlive.shared.LogOutException
import com.bellera.vaccinlive.shared.MyApplication
import com.bellera.vaccinlive.shared.NoConnectivityException
import com.bellera.vaccinlive.shared.NoInternetException
import com.bellera.vaccinlive.shared.Resource
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BuletinViewModel(private val repository: BuletinRepository) : ViewModel() {

    /**
     * Starts false, and nothing in this class changes it.
     */
    val userValidated = MutableLiveData(false)

    /**
     * Persists the flag through a new SharedPreferencesManager and leaves userValidated as it is.
     */
    fun setUserValidated(value: Boolean) {
        val prefsManager = SharedPreferencesManager()
        prefsManager.setUserValidated(value)
    }

    val generateQRResponse = MutableLiveData<Resource<GenerateQRResponse>>()
    fun generateQR() {
        // This value is set directly, so generateQR must be called on the main thread. Observers
        // see loading before the request starts.
        generateQRResponse.value = Resource.loading(null)
        viewModelScope.launch(Dispatchers.IO) {
            when (val apiResponse = repository.generateQR()) {
                is ApiResponse.Success -> {
                    // A success with null data posts nothing, so observers stay at loading.
                    apiResponse.data?.let { response ->
                        CoroutineScope(Dispatchers.Main).launch {
                            // LiveData.value may only be set on the main thread, so every result
                            // is posted from a Main launch.
                            generateQRResponse.value = Resource.success(response)
                        }
                    }
                }
                is ApiResponse.Failure.Error -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        Log.d(
                            "CreateBuletinViewModel",
                            "statusCode: ${apiResponse.statusCode}, errorBody: ${apiResponse.errorBody}, headers: ${apiResponse.headers}"
                        )

                        // Used when the error body is absent, empty or not JSON, or its JSON
                        // carries no message.
                        var errorMessage =
                            MyApplication.appContext.resources.getString(R.string.network_request_failed_generic_message)

                        // If the body is {"message":"X"}, errorMessage becomes X. A parse failure
                        // is caught and leaves the generic text in place.
                        apiResponse.errorBody?.let { errorBody ->
                            try {
                                Gson().fromJson(
                                    errorBody.string(),
                                    GenericMessageResponse::class.java
                                )?.message
                                    ?.let { errorMessage = it }
                            } catch (e: JsonParseException) {
                            }
                        }
                        generateQRResponse.value = Resource.error(null, errorMessage)
                    }
                }
                is ApiResponse.Failure.Exception -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Known exceptions map to a string resource id, and a logout passes
                        // LogOutException.errorID. Any other exception gives an error with neither
                        // a message nor an id.
                        when (apiResponse.exception) {
                            is NoConnectivityException -> {
                                generateQRResponse.value = Resource.error(null, null, R.string.no_network)
                            }
                            is NoInternetException -> {
                                generateQRResponse.value = Resource.error(null, null, R.string.no_internet)
                            }
                            is LogOutException -> {
                                generateQRResponse.value = Resource.error(null, null, LogOutException.errorID, null)
                            }
                            else -> {
                                generateQRResponse.value = Resource.error(null, null)
                            }
                        }
                    }
                }
            }
        }
    }
}
