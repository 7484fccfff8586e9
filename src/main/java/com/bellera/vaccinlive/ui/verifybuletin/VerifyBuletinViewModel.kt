/*
 * Sends a scanned QR string to the repository and publishes the outcome through checkQRResponse as
 * a Resource. Observers first see a loading state, then either a success carrying the body or an
 * error. The request runs on the IO dispatcher inside viewModelScope. Each result is posted back
 * through a launch on the Main dispatcher, so LiveData values are only set on the main thread.
 * Error bodies from the server are parsed for a message, and exceptions are mapped to string
 * resource IDs or to a logout error ID.
 */
package com.bellera.vaccinlive.ui.verifybuletin

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.model.requests.CheckQRRequest
import com.bellera.vaccinlive.data.model.responses.CheckQRResponse
import com.bellera.vaccinlive.data.model.responses.GenericMessageResponse
import com.bellera.vaccinlive.shared.LogOutException
import com.bellera.vaccinlive.shared.MyApplication
import com.bellera.vaccinlive.shared.NoConnectivityException
import com.bellera.vaccinlive.shared.NoInternetException
import com.bellera.vaccinlive.shared.Resource
import com.bellera.vaccinlive.ui.buletin.BuletinRepository
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.skydoves.sandwich.ApiResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerifyBuletinViewModel(private val repository: BuletinRepository) : ViewModel(){

    /**
     * Observers read one Resource per state change: a loading state, then a success or error
     * result for each checkQR call.
     */
    val checkQRResponse = MutableLiveData<Resource<CheckQRResponse>>()

    fun checkQR(qr: String, shouldVerifySignature: Boolean ){
        // This is set synchronously, before the launch, so checkQR must be called on the main
        // thread, because LiveData rejects value writes from other threads.
        checkQRResponse.value = Resource.loading(data = null)
        viewModelScope.launch(Dispatchers.IO) {

            // The flag is sent as its string form, "true" or "false".
            val response = repository.checkQR( CheckQRRequest(qr, shouldVerifySignature.toString()) )

            when(response){

                is ApiResponse.Success -> {
                    // A non-null body becomes a success, and a null body falls through to the
                    // elvis branch.
                    response.data?.let { result ->
                        CoroutineScope(Dispatchers.Main).launch{

                            // The switch to Main is needed because the value setter throws when
                            // called from the IO thread that the request runs on.
                            checkQRResponse.value = Resource.success(data = result)
                        }
                    } ?: CoroutineScope(Dispatchers.Main).launch {
                        // A success without a body ends the loading as an error.
                        checkQRResponse.value = Resource.error(null, null)
                    }
                }

                is ApiResponse.Failure.Error -> {
                    // server error responses
                    CoroutineScope(Dispatchers.Main).launch{

                        // The error body is only logged through its string form here, so it can
                        // still be read below.
                        Log.d("CreateBuletinViewModel","statusCode: "+response.statusCode
                                +", errorBody: "+response.errorBody
                                +", headers: "+response.headers)

                        // This generic text remains if the body is missing, fails to parse, or has
                        // no message field.
                        var betterMessageFromServer: String =
                            MyApplication.appContext.resources.getString(R.string.network_request_failed_generic_message)

                        // keep the generic message unless the server sent one
                        response.errorBody?.let{ error ->
                            try {
                                // Reading string() consumes the body. A JsonParseException is
                                // swallowed, which keeps the generic message rather than failing
                                // the update.
                                Gson().fromJson(
                                    error.string(),
                                    GenericMessageResponse::class.java
                                )?.message?.let {
                                    betterMessageFromServer = it
                                }
                            } catch (e: JsonParseException) {
                            }
                        }

                        // The error carries no data, only the chosen message text.
                        checkQRResponse.value = Resource.error(null,
                            betterMessageFromServer
                        )
                    }
                }

                is ApiResponse.Failure.Exception ->{
                    //connectivity related exceptions, as well as the logout exception
                            CoroutineScope(Dispatchers.Main).launch {
                                // The type checks run in order and the first match decides the
                                // error. Any other exception gives an error with neither a message
                                // nor a resource ID.
                                val throwable = response.exception

                                //here are the connectivity exceptions
                                if (throwable is NoConnectivityException) {

                                    // The message is left null and R.string.no_network is passed
                                    // as the third argument, so the UI resolves the text from the
                                    // resource.
                                    checkQRResponse.value = Resource.error(
                                        null,
                                        null,
                                        R.string.no_network
                                    )
                                }
                                else
                                    if (throwable is NoInternetException) {
                                        // This is the same shape as the connectivity case, but it
                                        // uses R.string.no_internet, so observers can tell the two
                                        // failures apart.
                                        checkQRResponse.value = Resource.error(
                                            null,
                                            null,
                                            R.string.no_internet
                                        )
                                    }
                                    else

                                        //the user has to be logged out
                                        if (throwable is LogOutException) {
                                            // LogOutException.errorID is passed in the resource-ID
                                            // position, together with a fourth null argument, so
                                            // observers can single out the case where the user
                                            // must be logged out.
                                            checkQRResponse.value = Resource.error(
                                                null,
                                                null,
                                                LogOutException.errorID,
                                                null
                                            )
                                        }
                                        else {

                                            //all other exceptions
                                            checkQRResponse.value = Resource.error(
                                                null,
                                                null
                                            )
                                        }

                    }
                }
            }
        }
    }
}
