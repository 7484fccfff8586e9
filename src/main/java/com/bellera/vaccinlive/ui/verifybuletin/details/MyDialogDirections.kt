/*
 * Builds the NavDirections used to leave the dialog: one action to the verify-buletin destination
 * carrying a ShowAppBar flag that defaults to true, and a global login action. The login action is
 * handed to MobileNavigationDirections, with ShowAppBar and registrationSucceeded both defaulting
 * to false. The private constructor leaves the companion factories as the only entry points.
 */
package com.bellera.vaccinlive.ui.verifybuletin.details

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bellera.vaccinlive.MobileNavigationDirections
import com.bellera.vaccinlive.R

class MyDialogDirections private constructor() {
    private data class ActionMyDialogToNavigationVerifyBuletin(
        val ShowAppBar: Boolean = true
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_myDialog_to_navigation_verify_buletin

        override fun getArguments(): Bundle {
            val result = Bundle()
            // With the default, the bundle holds ShowAppBar = true.
            result.putBoolean("ShowAppBar", this.ShowAppBar)
            return result
        }
    }

    companion object {
        fun actionMyDialogToNavigationVerifyBuletin(ShowAppBar: Boolean = true): NavDirections =
            ActionMyDialogToNavigationVerifyBuletin(ShowAppBar)

        fun actionGlobalNavigationLogin2(ShowAppBar: Boolean = false, registrationSucceeded: Boolean
                = false): NavDirections =
            MobileNavigationDirections.actionGlobalNavigationLogin2(ShowAppBar, registrationSucceeded)
    }
}
