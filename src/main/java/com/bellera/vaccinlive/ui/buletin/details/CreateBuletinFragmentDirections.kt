/*
 * Builds the navigation directions for the create-bulletin screen. The local action to the
 * bulletin screen carries a ShowAppBar flag in a Bundle. The global login action is delegated to
 * MobileNavigationDirections.
 */
package com.bellera.vaccinlive.ui.buletin.details

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bellera.vaccinlive.MobileNavigationDirections
import com.bellera.vaccinlive.R

class CreateBuletinFragmentDirections private constructor() {
  companion object {
    fun actionNavigationCreateBuletinToNavigationBuletin3(ShowAppBar: Boolean = true):
        NavDirections = ActionNavigationCreateBuletinToNavigationBuletin3(ShowAppBar)

    /**
     * Both flags default to false here, while the local action's ShowAppBar defaults to true.
     */
    fun actionGlobalNavigationLogin2(ShowAppBar: Boolean = false, registrationSucceeded: Boolean =
        false) = MobileNavigationDirections.actionGlobalNavigationLogin2(ShowAppBar,
        registrationSucceeded)
  }

  private data class ActionNavigationCreateBuletinToNavigationBuletin3(
    val ShowAppBar: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_navigation_create_buletin_to_navigation_buletin3

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The Bundle key is a literal string, so renaming the property does not rename the key.
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        return result
      }
  }
}
