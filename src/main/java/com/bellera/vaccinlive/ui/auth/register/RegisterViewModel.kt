/*
 * Drives the registration screen by checking form input into a RegisterFormState and sending the
 * register request through the repository, publishing its progress as a Resource.
 * registerDataChanged reports only the first failing check, so the view shows one error at a time.
 * register sets loading on the calling thread, runs the request on the IO dispatcher, then
 * switches to the Main dispatcher for each LiveData update, because LiveData.value may only be set
 * on the main thread.
 */
package com.bellera.vaccinlive.ui.auth.register

import android.util.Log
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.model.requests.AuthRequest
import com.bellera.vaccinlive.data.model.responses.GenericMessageResponse
import com.bellera.vaccinlive.shared.MyApplication
import com.bellera.vaccinlive.shared.NoConnectivityException
import com.bellera.vaccinlive.shared.NoInternetException
import com.bellera.vaccinlive.shared.Resource
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.bellera.vaccinlive.ui.auth.AuthRepository
import com.bellera.vaccinlive.ui.auth.register.models.RegisterFormState
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterViewModel(private val repository: AuthRepository) : ViewModel() {
    /**
     * Private mutable backing field; the view observes it only through the read-only
     * registerFormState.
     */
    private val _registerForm = MutableLiveData<RegisterFormState>()
    val registerFormState: LiveData<RegisterFormState> = _registerForm

    /**
     * For each register call it moves to loading, then to success or error.
     */
    val registerResponse = MutableLiveData<Resource<GenericMessageResponse>>()

    fun register(email: String, password: String) {
        // Set synchronously before the coroutine starts so progress shows at once; because it sets
        // value directly, register must be called from the main thread.
        registerResponse.value = Resource.loading(null)

        // The network call runs off the main thread; its result then passes through the success,
        // error and exception handlers below.
        CoroutineScope(Dispatchers.IO).launch {
            val result = repository.register(
                AuthRequest(
                    email,
                    password
                )
            )

            result.suspendOnSuccess {
                // A success with a null body publishes nothing, so the response stays at loading.
                data?.let {
                    CoroutineScope(Dispatchers.Main).launch {
                        registerResponse.value = Resource.success(it)
                    }
                }
            }.suspendOnError {
                CoroutineScope(Dispatchers.Main).launch {

                    Log.d(TAG, "statusCode: $statusCode, errorBody: $errorBody, headers: $headers")

                    // The generic text is used unless the error body supplies a message.
                    var errMsg =
                        MyApplication.appContext.resources.getString(R.string.network_request_failed_generic_message)

                    // string() consumes the response body, so it can be read only once. If the
                    // body is empty or not JSON, or the parsed message is null, the generic text
                    // is kept.
                    errorBody?.let {
                        try {
                            Gson().fromJson(
                                it.string(),
                                GenericMessageResponse::class.java
                            )?.message?.let { msg ->
                                errMsg = msg
                            }
                        } catch (e: JsonParseException) {
                        }
                    }

                    registerResponse.value = Resource.error(null, errMsg)
                }
            }.suspendOnException {
                CoroutineScope(Dispatchers.Main).launch {
                    // The two connectivity exceptions map to their own string resources; any other
                    // exception gives an error with neither a message nor a resource.
                    when (exception) {
                        is NoConnectivityException -> {
                            registerResponse.value =
                                Resource.error(null, null, R.string.no_network)
                        }
                        is NoInternetException -> {
                            registerResponse.value =
                                Resource.error(null, null, R.string.no_internet)
                        }
                        else -> {
                            registerResponse.value = Resource.error(null, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run in the order username, password, repeat password, match, checkbox, and the first
     * failure sets its error and stops. For example, the password "abcdef" with the repeat "abcde"
     * yields invalid_password on repeatPasswordError, not passwords_dont_match.
     */
    fun registerDataChanged(
        username: String,
        password: String,
        repeatPassword: String,
        checkBoxChecked: Boolean
    ) {
        if (!isUserNameValid(username)) {
            _registerForm.value = RegisterFormState(usernameError = R.string.invalid_username)
        } else if (!isPasswordValid(password)) {
            _registerForm.value = RegisterFormState(passwordError = R.string.invalid_password)
        } else if (!isPasswordValid(repeatPassword)) {
            _registerForm.value = RegisterFormState(repeatPasswordError = R.string.invalid_password)
        } else if (password != repeatPassword) {
            _registerForm.value = RegisterFormState(repeatPasswordError = R.string.passwords_dont_match)
        } else if (!checkBoxChecked) {
            _registerForm.value =
                RegisterFormState(checkBoxNotCheckedError = R.string.terms_n_conditions_checkbox_not_checked)
        } else {
            // isDataValid is true only when every check above has passed.
            _registerForm.value = RegisterFormState(isDataValid = true)
        }
    }

    // A username containing '@' must be a valid e-mail address, otherwise it must not be blank
    private fun isUserNameValid(username: String): Boolean {
        // For example, "bob" passes as not blank, while "bob@" goes to the e-mail pattern and
        // fails it.
        return if (username.contains('@')) {
            Patterns.EMAIL_ADDRESS.matcher(username).matches()
        } else {
            username.isNotBlank()
        }
    }

    // A password must be longer than 5 characters
    private fun isPasswordValid(password: String): Boolean {
        // For example, "abcde" (5 characters) fails and "abcdef" (6) passes; spaces count toward
        // the length.
        return password.length > 5
    }

    /**
     * Each of these helpers creates a new SharedPreferencesManager on every call and passes its
     * value to it.
     */
    private fun saveCredentials(username: String, password: String) {
        val sharedMgr = SharedPreferencesManager()

        sharedMgr.saveCredentials(username, password)
    }

    private fun saveToken(token: String) {
        val sharedMgr = SharedPreferencesManager()

        sharedMgr.saveAccessToken(token)
    }

    private fun setUserAuthenticated(isAuthenticated: Boolean) {
        val sharedMgr = SharedPreferencesManager()

        sharedMgr.setUserAuthenticated(isAuthenticated)
    }
}
