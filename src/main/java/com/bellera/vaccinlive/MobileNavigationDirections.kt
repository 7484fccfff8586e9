/*
 * Builds the navigation action to the login destination and packs ShowAppBar and
 * registrationSucceeded, both false by default, into the action's argument bundle. The outer class
 * only hosts the companion factory.
 */
package com.bellera.vaccinlive

import android.os.Bundle
import androidx.navigation.NavDirections

class MobileNavigationDirections private constructor() {
    private data class ActionGlobalNavigationLogin2(
        val ShowAppBar: Boolean = false,
        val registrationSucceeded: Boolean = false,
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Bundle keys must match the argument names the destination reads; MainActivity's
            // listener reads the ShowAppBar key.
            result.putBoolean("ShowAppBar", this.ShowAppBar)
            result.putBoolean("registrationSucceeded", this.registrationSucceeded)
            return result
        }

        override fun getActionId(): Int = R.id.action_global_navigation_login2
    }

    companion object {
        fun actionGlobalNavigationLogin2(
            ShowAppBar: Boolean = false,
            registrationSucceeded: Boolean = false,
        ): NavDirections = ActionGlobalNavigationLogin2(ShowAppBar, registrationSucceeded)
    }
}
