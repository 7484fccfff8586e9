/*
 * Builds the navigation actions that leave the settings screen. Each private data class pairs an
 * action id with a Bundle of its arguments, and the companion functions are the only way callers
 * create them, as NavDirections for a NavController. The bundle keys must match the names the
 * destination reads back; AboutUsFragmentArgs, for example, reads "ShowAppBar". The global login
 * action is handed off to MobileNavigationDirections.
 */
package com.bellera.vaccinlive.ui.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bellera.vaccinlive.MobileNavigationDirections
import com.bellera.vaccinlive.R

/**
 * The private constructor means this class is never instantiated; it only holds the companion
 * functions.
 */
class SettingsFragmentDirections private constructor() {
  /**
   * Both flags default to false, so a call with no arguments opens login with the app bar hidden
   * and the registration flag unset.
   */
  private data class ActionNavigationSettingsToNavigationLogin(
    public val ShowAppBar: Boolean = false,
    public val registrationSucceeded: Boolean = false,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_navigation_settings_to_navigation_login

    /**
     * Both keys are written every time, even at their defaults, so a reader that checks
     * containsKey gets these values and not its own fallback.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        result.putBoolean("registrationSucceeded", this.registrationSucceeded)
        return result
      }
  }

  /**
   * title and url have no default and must be given; ShowAppBar defaults to true here, unlike in
   * the login action.
   */
  private data class ActionNavigationSettingsToCustomWebViewFragment(
    public val title: String,
    public val url: String,
    public val ShowAppBar: Boolean = true,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_navigation_settings_to_customWebViewFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("url", this.url)
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        return result
      }
  }

  /**
   * The true default matches the fallback in AboutUsFragmentArgs, so omitting the flag and sending
   * true both show the app bar.
   */
  private data class ActionNavigationSettingsToAboutUsFragment(
    public val ShowAppBar: Boolean = true,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_navigation_settings_to_aboutUsFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("ShowAppBar", this.ShowAppBar)
        return result
      }
  }

  public companion object {
    public fun actionNavigationSettingsToNavigationLogin(ShowAppBar: Boolean = false,
        registrationSucceeded: Boolean = false): NavDirections =
        ActionNavigationSettingsToNavigationLogin(ShowAppBar, registrationSucceeded)

    public fun actionNavigationSettingsToCustomWebViewFragment(title: String, url: String,
        ShowAppBar: Boolean = true): NavDirections =
        ActionNavigationSettingsToCustomWebViewFragment(title, url, ShowAppBar)

    public fun actionNavigationSettingsToAboutUsFragment(ShowAppBar: Boolean = true): NavDirections
        = ActionNavigationSettingsToAboutUsFragment(ShowAppBar)

    /**
     * Reaches login through the global action, alongside the local
     * actionNavigationSettingsToNavigationLogin.
     */
    public fun actionGlobalNavigationLogin2(ShowAppBar: Boolean = false,
        registrationSucceeded: Boolean = false): NavDirections =
        MobileNavigationDirections.actionGlobalNavigationLogin2(ShowAppBar, registrationSucceeded)
  }
}
