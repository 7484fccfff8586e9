/*
 * Hosts the app's navigation graph and wires the bottom bar and the toolbar to the NavController
 * found in the nav host container. A destination-changed listener runs on every navigation. It
 * decides whether both bars show by reading a ShowAppBar argument, and it sends unauthenticated
 * users away from the buletin screen to login. Up navigation uses the same AppBarConfiguration
 * that set up the action bar.
 */
package com.bellera.vaccinlive

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.bellera.vaccinlive.databinding.ActivityMainBinding
import com.bellera.vaccinlive.shared.SharedPreferencesManager
import com.bellera.vaccinlive.ui.buletin.BuletinFragmentDirections

class MainActivity : AppCompatActivity() {
    private lateinit var navController: NavController
    private lateinit var binding: ActivityMainBinding
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the NoActionBar theme is in place when AppCompat builds the
        // window; because the theme supplies no action bar, the toolbar can be installed as one
        // below.
        setTheme(R.style.ThemeVaccinLive_NoActionBar)
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Navigation
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = navHost.navController

        val bottomBar = binding.navView
        bottomBar.setupWithNavController(navController)

        // Must run before setupActionBarWithNavController, which updates the title and Up button
        // on this support action bar.
        setSupportActionBar(binding.toolbar)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_buletin, R.id.navigation_verify_buletin, R.id.navigation_settings
            )
        ) { false }

        // The trailing { false } fallback means that when the controller cannot go up, navigateUp
        // just reports false and nothing else happens.
        setupActionBarWithNavController(navController, appBarConfiguration)


        // Visibility defaults to hidden: a destination without a ShowAppBar argument, or with null
        // args, hides both bars.
        navController.addOnDestinationChangedListener { _, navDestination, args ->
            toggleAppBar(args?.getBoolean("ShowAppBar", false) == true)

            // Runs on every arrival at the buletin destination and reads the authentication state
            // afresh each time.
            if (navDestination.id == R.id.navigation_buletin
                && !SharedPreferencesManager().userAuthenticated()
            ) {

                toggleAppBar(false)
                val action =
                    BuletinFragmentDirections.actionNavigationBuletinToLoginFragment2(false, false)
                navController.navigate(action)
            }
        }
    }

    private fun toggleAppBar(layoutVisible: Boolean) {
        when {
            layoutVisible -> {
                binding.navView.visibility = View.VISIBLE
                binding.toolbar.visibility = View.VISIBLE
            }
            !layoutVisible -> {
                binding.navView.visibility = View.GONE
                binding.toolbar.visibility = View.GONE
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration)
    }
}
