/*
 * Checks where MainActivity starts: with no stored session it opens Login with the toolbar and
 * bottom bar hidden, and once the session is marked authenticated it opens Buletin with both bars
 * shown and three bottom-bar items.
 */
package com.bellera.vaccinlive

import android.view.View
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun loggedOutUserEndsOnLoginWithoutBars() {
        val activity = launch()

        assertEquals(R.id.navigation_login, activity.navController.currentDestination?.id)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.nav_view).visibility)
    }

    @Test
    fun authenticatedUserSeesBuletinWithBars() {
        // Only the authenticated flag is set, with no tokens, before the activity is built.
        SharedPreferencesManager().setUserAuthenticated(true)

        val activity = launch()

        assertEquals(R.id.navigation_buletin, activity.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar).visibility)
        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(View.VISIBLE, bottomBar.visibility)
        assertEquals(3, bottomBar.menu.size())
    }
}
