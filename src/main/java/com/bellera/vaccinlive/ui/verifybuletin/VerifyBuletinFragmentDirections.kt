/*
 * Builds the navigation actions that leave the verify screen. One opens a dialog and carries
 * confirmed, cnp and message in a Bundle. The other forwards to the global login action, with both
 * of its flags defaulting to false. The constructor is private, so callers reach both actions only
 * through the companion factories.
 */
package com.bellera.vaccinlive.ui.verifybuletin

import android.os.Bundle

import androidx.navigation.NavDirections

import com.bellera.vaccinlive.MobileNavigationDirections
import com.bellera.vaccinlive.R

class VerifyBuletinFragmentDirections private constructor() {

  private data class ActionNavigationVerifyBuletinToMyDialog(
    val confirmed: Int,
    val cnp: String?,
    val message: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_navigation_verify_buletin_to_myDialog

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("confirmed", this.confirmed)
        // cnp may be null and is then stored as a null string under its key.
        result.putString("cnp", this.cnp)
        result.putString("message", this.message)
        return result
      }
  }

  companion object {
    fun actionNavigationVerifyBuletinToMyDialog(
      confirmed: Int,
      cnp: String?,
      message: String
      ): NavDirections =
          ActionNavigationVerifyBuletinToMyDialog(
        confirmed, cnp, message)
    /**
     * ShowAppBar defaults to false here, unlike the true default used when
     * VerifyBuletinFragmentArgs reads a missing key.
     */
    fun actionGlobalNavigationLogin2(
      ShowAppBar: Boolean = false,
      registrationSucceeded: Boolean = false
    ): NavDirections = MobileNavigationDirections.actionGlobalNavigationLogin2(ShowAppBar,
        registrationSucceeded)
  }
}
