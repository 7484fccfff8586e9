/*
 * Runs the login screen's logic: it checks the entered username and password as they change, sends
 * the login request, and reports progress and outcome through LiveData. login sets a loading
 * state, calls the repository on an IO coroutine, then switches to the main thread to publish the
 * result. On success it stores the returned credentials, tokens and profile flags in
 * SharedPreferencesManager before publishing success. Form validation is separate, feeding
 * loginFormState, which the screen can use to enable submission.
 */
package com.bellera.vaccinlive.ui.auth.login

import android.util.Log
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellera.vaccinlive.R
import com.bellera.vaccinlive.data.model.requests.AuthRequest
import com.bellera.vaccinlive.data.model.responses.AuthResponse
import com.bellera.vaccinlive.data.model.responses.GenericMessageResponse
import com.bellera.vaccinlive.shared.MyApplication
import com.bellera.vaccinlive.shared.NoConnectivityException
import com.bellera.vaccinlive.shared.NoInternetException
import com.bellera.vaccinlive.shared.Resource
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.bellera.vaccinlive.ui.auth.AuthRepository
import com.bellera.vaccinlive.ui.auth.login.models.LoginFormState
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Top-level tag used for the debug log of failed requests.
 */
val TAG = "LoginViewModel"

class LoginViewModel(
    private val repository: AuthRepository
) : ViewModel() {

    /**
     * Observers see loading first, then one success or error value per login call, since every
     * response branch sets exactly one final value.
     */
    val loginResponse: MutableLiveData<Resource<AuthResponse>> = MutableLiveData()
    fun login(email: String, password: String) {

        // LiveData.setValue must run on the main thread, so login itself has to be called from the
        // main thread.
        loginResponse.value = Resource.loading(null)

        // The request runs off the main thread; every result is handed back through a
        // Dispatchers.Main launch because setValue is not allowed from IO threads.
        CoroutineScope(Dispatchers.IO).launch {
            val authRequest = AuthRequest(email, password)

            when (val response = repository.login(authRequest)) {
                is ApiResponse.Success -> {

                    // A success whose body is null falls through to the elvis branch below.
                    response.data?.let { data ->

                        CoroutineScope(Dispatchers.Main).launch {

                            // All stored values are written before success is published, so code
                            // reacting to the success value finds the new token, email and flags
                            // already stored.
                            saveCredentials(data.email, password)
                            saveToken(data.accessToken)
                            saveRefreshToken(data.refreshToken)
                            SharedPreferencesManager().saveTokenExpirationTimestamp(data.expires)
                            saveEmail(data.email)
                            setUserAuthenticated(true)

                            // id and img are optional; when null, nothing is written for them
                            // here.
                            data.id?.let {
                                setUserID(it)
                            }

                            data.img?.let {
                                savePromoImgUrl(it)
                            }

                            // The response's vaccinated flag is stored as the user's validated
                            // state.
                            setUserValidated(data.vaccinated)

                            loginResponse.value = Resource.success(data)
                        }
                    } ?: CoroutineScope(Dispatchers.Main).launch {
                        // A success without a body ends the loading as an error.
                        loginResponse.value = Resource.error(data = null, message = null)
                    }
                }
                is ApiResponse.Failure.Error -> {

                    CoroutineScope(Dispatchers.Main).launch {

                        Log.d(TAG, "statusCode: " + response.statusCode + ", " + "errorBody: " + response.errorBody + ", " + "headers: " + response.headers)

                        // Default text, kept when the error body is missing, not JSON, or has no
                        // message.
                        var errorMessage = MyApplication.appContext.resources.getString(R.string.network_request_failed_generic_message)

                        // Prefer the server's message when the error body carries one; a body that
                        // is not JSON keeps the generic text
                        response.errorBody?.let {
                            try {
                                // The body is read as a string once and parsed into
                                // GenericMessageResponse; a null message leaves the generic text
                                // in place.
                                Gson().fromJson(it.string(), GenericMessageResponse::class.java)?.message?.let {
                                    errorMessage = it
                                }
                            } catch (e: JsonParseException) {
                            }
                        }

                        loginResponse.value = Resource.error(
                            data = null,
                            message = errorMessage
                        )
                    }
                }
                is ApiResponse.Failure.Exception -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Known connectivity exceptions map to string resource IDs (no_network,
                        // no_internet); any other exception yields an error with neither message
                        // nor ID.
                        when (response.exception) {
                            is NoConnectivityException -> {
                                loginResponse.value = Resource.error(
                                    data = null,
                                    message = null,
                                    errorID = R.string.no_network
                                )
                            }
                            is NoInternetException -> {
                                loginResponse.value = Resource.error(
                                    data = null,
                                    message = null,
                                    errorID = R.string.no_internet
                                )
                            }
                            else -> {
                                loginResponse.value = Resource.error(
                                    data = null,
                                    message = null
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Written only by loginDataChanged; exposed read-only as loginFormState.
     */
    private val _loginForm = MutableLiveData<LoginFormState>()
    val loginFormState: LiveData<LoginFormState> = _loginForm

    /**
     * Checks run in order and only the first failure is reported, so an empty username with a
     * short password gives just the username error.
     */
    fun loginDataChanged(username: String, password: String) {
        if (!isUserNameValid(username)) {
            _loginForm.value = LoginFormState(usernameError = R.string.invalid_username)
        } else if (!isPasswordValid(password)) {
            _loginForm.value = LoginFormState(passwordError = R.string.invalid_password)
        } else {
            _loginForm.value = LoginFormState(isDataValid = true)
        }
    }

    private fun isUserNameValid(username: String): Boolean {
        // Input with an @ must match the full email pattern, so "bob@" fails; input without one
        // only needs to be non-blank, so "bob" passes.
        return if (username.contains('@')) {
            Patterns.EMAIL_ADDRESS.matcher(username).matches()
        } else {
            username.isNotBlank()
        }
    }

    private fun isPasswordValid(password: String): Boolean {
        // At least six characters: "12345" fails, "123456" passes.
        return password.length > 5
    }

    /**
     * Each of these helpers makes a fresh SharedPreferencesManager for a single write.
     */
    private fun saveCredentials(email: String, password: String) {
        val sharedPreferencesManager = SharedPreferencesManager()
        sharedPreferencesManager.saveCredentials(email, password)
    }

    private fun saveToken(token: String) {
        val sharedPreferencesManager = SharedPreferencesManager()
        sharedPreferencesManager.saveAccessToken(token)
    }

    private fun setUserID(userID: String) {
        val sharedPreferencesManager = SharedPreferencesManager()
        sharedPreferencesManager.saveUserID(userID)
    }

    private fun saveRefreshToken(token: String) {
        val sharedPreferencesManager = SharedPreferencesManager()
        sharedPreferencesManager.saveRefreshToken(token)
    }

    private fun saveEmail(email: String) {
        val sharedPreferencesManager = SharedPreferencesManager()
        sharedPreferencesManager.saveEmail(email)
    }

    private fun savePromoImgUrl(url: String) {
        val sharedPreferencesManager = SharedPreferencesManager()
        sharedPreferencesManager.savePromoImgUrl(url)
    }

    private fun setUserAuthenticated(authenticated: Boolean) {
        val sharedPreferencesManager = SharedPreferencesManager()
        sharedPreferencesManager.setUserAuthenticated(authenticated)
    }

    private fun setUserValidated(validated: Boolean) {
        val sharedPreferencesManager = SharedPreferencesManager()
        sharedPreferencesManager.setUserValidated(validated)
    }
}
