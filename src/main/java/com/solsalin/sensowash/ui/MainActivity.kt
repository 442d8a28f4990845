/*
 * Hosts the app's navigation graph and keeps the toolbar, side drawer and descaling badge in step
 * with the toilet connection. onCreate inflates the layout, ties the toolbar and navigation view
 * to the NavController, builds the drawer toggle and registers a connection listener. The
 * connection callbacks rewrite the toolbar's state text and progress view and, after a successful
 * connection, queue error-code dialogs and subscribe to descaling updates. A descaling update
 * unlocks the drawer and shows or hides the badge on its indicator and on the care menu item. The
 * methods share mDrawerToggle, menuActive and badgeIconActive, and setupDrawer must run before any
 * drawer or toggle method because mDrawerToggle is only assigned there.
 */
package com.solsalin.sensowash.ui

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerCallback
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManager
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerCallback
import com.solsalin.sensowash.bluetooth.toilet.utility.descaling.DescalingManagerFactory
import com.solsalin.sensowash.database.AppDatabase
import com.solsalin.sensowash.databinding.ActivityMainBinding
import com.solsalin.sensowash.databinding.SensowashToolbarBinding
import com.solsalin.sensowash.permission.PermissionManager
import com.solsalin.sensowash.ui.common.utils.ErrorCodeReader
import com.solsalin.sensowash.ui.connection.ConnectionFragment
import com.solsalin.sensowash.ui.sensowash.SensoWashFragment
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialog
import com.solsalin.sensowash.ui.settings.care.descaling.dialog.WarningDialogItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Silences deprecation warnings for the whole class, including the permission-result override
 * below.
 */
@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity(), DescalingManagerCallback {

    private lateinit var binding: ActivityMainBinding
    private lateinit var toolbarBinding: SensowashToolbarBinding

    /**
     * Assigned only in setupDrawer; onOptionsItemSelected, onPostCreate, onConfigurationChanged
     * and every drawer-state method read it and throw if it is used before then.
     */
    lateinit var mDrawerToggle: ActionBarDrawerToggle
    /**
     * True after setMenuActive or setDrawerUnlockedBehindBackArrow and false after
     * setDrawerLockedClosed; onDrawerClosed re-applies the active drawer only while it is true.
     */
    private var menuActive = false
    /**
     * Read once when the activity is constructed, falling back to false when the descaling manager
     * instance is null; setMenuActive overwrites it later.
     */
    var badgeIconActive = DescalingManagerFactory.getInstance()?.isDescalingNecessary() ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbarBinding = binding.toolbarLayout
        setSupportActionBar(toolbarBinding.toolbar)

        setupOnBackPressedDispatcher()

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragmentContainer) as NavHostFragment
        val navController = navHostFragment.navController

        // The graph alone is passed, so only the graph's start destination counts as top level and
        // shows the drawer icon; other destinations get an up arrow.
        val appBarConfiguration = AppBarConfiguration.Builder(
            navController.graph
        )
            .setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener {
                // Returning false means a navigate-up that the controller cannot handle does
                // nothing further.
                false
            }
            .build()

        toolbarBinding.toolbar.setupWithNavController(navController, appBarConfiguration)

        binding.navView.setupWithNavController(navController)

        setupToolbar()
        setupDrawer()

        // Paired with unregisterCallback in onDestroy so the manager stops calling into this
        // activity after it is destroyed.
        ConnectionManagerFactory.getInstance(this).registerCallback(connectionMangerCallback)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results go to PermissionManager, which matches them to its own pending requests by
        // request code.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        // The drawer toggle gets the first chance at the item, so the home button opens or closes
        // the drawer while its indicator is enabled.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true
        }

        val navController = findNavController(R.id.navHostFragmentContainer)
        // Otherwise an item whose id matches a destination in the graph navigates there.
        return item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)
    }

    private fun showErrorCodes() {
        // Returns when the reader has no more codes, which ends the chain of dialogs.
        val errorCode = ErrorCodeReader.getNextErrorCode() ?: return
        val warningDialogItem = WarningDialogItem(
            errorCode.getTitle(this),
            errorCode.getDescription(this),
            null,
            errorCode.code
        )
        val warningDialog = WarningDialog(warningDialogItem)
        // Closing one dialog calls this method again, so queued codes are shown one at a time;
        // with two codes queued, two dialogs appear in turn and the third call returns on null.
        warningDialog.setCloseAction {
            it.dismiss()
            showErrorCodes()
        }
        warningDialog.show(supportFragmentManager)
    }

    private fun setupToolbar() {
        toolbarBinding.toolbarDeviceConnectionStateConstraintLayout.setOnClickListener {
            navigateToConnectionFragment()
        }

        toolbarBinding.toolbarLogoImageView.setOnClickListener {
            navigateToSensoWashFragment()
        }
    }

    /**
     * Connected means the connection manager currently holds a connected toilet.
     */
    private fun isConnected(): Boolean = ConnectionManagerFactory.getInstance(this).connectedToilet != null

    /**
     * Does nothing without a connection or when the SensoWash screen is already visible; otherwise
     * pops once per back-stack entry, so with three entries it pops three times back toward the
     * start destination.
     */
    private fun navigateToSensoWashFragment() {
        if (!isConnected()) return

        try {
            if (findCurrentVisibleFragment() is SensoWashFragment) return
            repeat(getBackStackEntryCount()) {
                findNavController(R.id.navHostFragmentContainer).popBackStack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Skips navigation when the connection screen is already showing, so repeated taps do not
     * stack copies of it.
     */
    private fun navigateToConnectionFragment() {
        try {
            if (findCurrentVisibleFragment() is ConnectionFragment) return
            findNavController(R.id.navHostFragmentContainer).navigate(R.id.connectionFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupOnBackPressedDispatcher() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                pressedBack()
            }
        })
    }

    /**
     * Back is swallowed on the connection screen while nothing is connected, and on the SensoWash
     * screen it goes forward to the connection screen instead of popping.
     */
    private fun pressedBack() {
        if (findCurrentVisibleFragment() is ConnectionFragment && !isConnected()) return
        if (findCurrentVisibleFragment() is SensoWashFragment) {
            findNavController(R.id.navHostFragmentContainer).navigate(R.id.connectionFragment)
            return
        }

        findNavController(R.id.navHostFragmentContainer).popBackStack()
    }

    private fun getBackStackEntryCount(): Int {
        // The first fragment in the activity's manager is taken to be the nav host, and its child
        // manager's back-stack count is returned.
        supportFragmentManager.fragments.firstOrNull()?.let { fragment ->
            return fragment.childFragmentManager.backStackEntryCount
        }

        // Zero when the activity holds no fragments, so navigateToSensoWashFragment then pops
        // nothing.
        return 0
    }

    private fun findCurrentVisibleFragment(): Fragment? {
        return try {
            // The first child of the nav host is treated as the visible destination; the result is
            // null when either list is empty or the lookup throws.
            supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Each setToolbar method already posts its work with runOnUiThread, so these callbacks may
     * call them from any thread.
     */
    private val connectionMangerCallback = object : ConnectionManagerCallback {

        override fun onDiscoveryStarted() {
            runOnUiThread {
                setToolbarScanning()
            }
        }

        override fun onDiscoveryStopped() {
            // When discovery ends, the toolbar shows the current toilet if one is still connected
            // and the disconnected text otherwise.
            if (!isConnected()) {
                setToolbarDisconnected()
            } else {
                setToolbarConnected()
            }
        }

        override fun onDeviceNameEdited() {
            setToolbarConnected()
        }

        override fun onBondingStarted(toilet: SensoWashToilet) {
            setToolbarConnecting(toilet)
        }

        override fun onBondingFailed(toilet: SensoWashToilet) {
        }

        override fun onBondingShouldShowPairingDialog(toilet: SensoWashToilet) {
        }

        override fun onBondingSuccess(toilet: SensoWashToilet) {
        }

        override fun onConnectionSuccess(toilet: SensoWashToilet) {
            runOnUiThread {
                setToolbarConnected(toilet)
                // Error codes are read only from real toilets; a virtual one still updates the
                // toolbar and descaling subscription.
                if (toilet !is SensoWashToiletVirtualImpl) {
                    ErrorCodeReader.readErrorCodes(toilet) {
                        showErrorCodes()
                    }
                }
                // Removing before adding keeps this activity registered only once across
                // reconnects, provided removeCallback drops an earlier registration.
                DescalingManagerFactory.getInstance()?.removeCallback(this@MainActivity)
                DescalingManagerFactory.getInstance()?.addCallback(this@MainActivity)
                // The refresh is requested after registering, so a resulting day count can reach
                // onDaysUntilDescalingUpdated here.
                DescalingManagerFactory.getInstance()?.updateDaysUntilDescaling()
            }
        }

        override fun onConnectionFailed(
            toilet: SensoWashToilet,
            failedToilet: SensoWashToilet
        ) {
            setToolbarDisconnected()
        }

        override fun onConnectionStarted(toilet: SensoWashToilet) {
            setToolbarConnecting(toilet)
        }

        override fun onDeviceDisconnected() {
            runOnUiThread {
                setToolbarDisconnected()
                // A disconnect sends the user back to the connection screen unless it is already
                // showing.
                if (findCurrentVisibleFragment() !is ConnectionFragment) {
                    navigateToConnectionFragment()
                }
            }
        }

        override fun onRemoveBondFailed(toilet: SensoWashToilet) {

        }

        override fun onRemoveBondSuccess(macAddress: String) {

        }

        override fun shouldFetchBondedDevices() {

        }

        override fun shouldMerge(
            toilet: SensoWashToilet,
            previouslyConnectedToilet: SensoWashToilet?,
            decisionHandler: (Boolean) -> Unit
        ) {

        }

        override fun onDiscoveryResult(result: List<SensoWashToilet>) {

        }

        override fun onDiscoveryNotPossible() {

        }
    }

    /**
     * Shows the arrow, the connecting text and the progress view; the toilet argument does not
     * affect the display.
     */
    private fun setToolbarConnecting(connectedToilet: SensoWashToilet) = runOnUiThread {
        toolbarBinding.toolbarDownArrowImageView.visibility = View.VISIBLE
        toolbarBinding.toolbarDeviceConnectionStateText.text = resources.getString(R.string.conenction_connecting)
        toolbarBinding.toolbarProgressView.visibility = View.VISIBLE
    }

    fun setToolbarConnected() = runOnUiThread {
        // Looks up the currently connected toilet and leaves the toolbar unchanged when there is
        // none.
        val connectedToilet = ConnectionManagerFactory.getInstance(this).connectedToilet
        connectedToilet?.let { setToolbarConnected(it) }
    }

    private fun setToolbarConnected(connectedToilet: SensoWashToilet) = runOnUiThread {
        toolbarBinding.toolbarDownArrowImageView.visibility = View.VISIBLE
        toolbarBinding.toolbarDeviceConnectionStateText.text = getConnectedItemTitle(connectedToilet)
        toolbarBinding.toolbarProgressView.visibility = View.GONE
    }

    /**
     * Picks the title in this order: stored alias for the MAC address, stored device name, the
     * variant's product-name string, then the toilet's own name.
     */
    private fun getConnectedItemTitle(connectedToilet: SensoWashToilet): String {
        var deviceName: String? = null

        // runBlocking holds the calling thread, which is the UI thread when called from
        // setToolbarConnected, until the database read on Dispatchers.Default finishes, so
        // deviceName is set before the blank check below.
        runBlocking {
            launch(Dispatchers.Default) {
                val aliasName = AppDatabase.getInstance(this@MainActivity).aliasNameDao().fetch(connectedToilet.macAddress)
                deviceName = aliasName?.aliasName
            }
        }

        // A blank alias counts as missing; an alias of "" falls through to the device table.
        if (deviceName.isNullOrBlank()) {
            runBlocking {
                launch(Dispatchers.Default) {
                    val nvdevice = AppDatabase.getInstance(this@MainActivity).deviceDao().fetch(connectedToilet.macAddress)
                    deviceName = nvdevice?.deviceName
                }
            }
        }

        if (deviceName.isNullOrBlank()) {
            connectedToilet.variantManager?.let { deviceName = resources.getString(it.getProductName()) }
        }

        // Only null falls back to the toilet's name; a blank stored device name with no variant
        // manager is returned as it is.
        return deviceName ?: connectedToilet.name
    }

    private fun setToolbarDisconnected() = runOnUiThread {
        toolbarBinding.toolbarDownArrowImageView.visibility = View.VISIBLE
        toolbarBinding.toolbarDeviceConnectionStateText.text = getString(R.string.connection_disconnected)
        toolbarBinding.toolbarProgressView.visibility = View.GONE
    }

    private fun setToolbarScanning() = runOnUiThread {
        // Scanning hides the down arrow and shows the progress view alongside the scanning text.
        toolbarBinding.toolbarDownArrowImageView.visibility = View.GONE
        toolbarBinding.toolbarDeviceConnectionStateText.text = getString(R.string.connection_scanning)
        toolbarBinding.toolbarProgressView.visibility = View.VISIBLE
    }

    fun setupDrawer() {
        val drawer = binding.drawerLayout
        val toolbar = toolbarBinding.toolbar
        // Both overrides call syncState after the base handling so the indicator matches the
        // drawer's new open or closed state.
        mDrawerToggle = object : ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open_content_description, R.string.navigation_drawer_close_content_description) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                mDrawerToggle.syncState()
                // After closing, an active drawer is rebuilt through setMenuActive, which restores
                // the badged home indicator from the current badgeIconActive.
                if (menuActive) {
                    setMenuActive(badgeIconActive)
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                mDrawerToggle.syncState()
            }
        }
        drawer.addDrawerListener(mDrawerToggle)

        // The drawer starts inactive, and the care item's badge starts from the flag read at
        // construction.
        setDrawerInActive()
        updateDescalingMenuItemBadge(badgeIconActive)
    }

    private fun updateDescalingMenuItemBadge(isActive: Boolean) {
        // The care menu item shows the descaling reminder drawable while descaling is due and no
        // icon otherwise.
        binding.navView.menu.findItem(R.id.careFragment).icon = if (isActive) {
            AppCompatResources.getDrawable(this, R.drawable.descaling_reminder)
        } else {
            null
        }
        binding.navView.invalidate()
    }

    /**
     * The default of false clears the badge, so calling it without an argument activates the
     * drawer with no badge.
     */
    fun setMenuActive(badgeIconActive: Boolean = false) {
        this.badgeIconActive = badgeIconActive
        this.menuActive = true
        setDrawerActive()
    }

    fun setDrawerInActive() {
        // Only the connection screen keeps the drawer swipeable behind a back arrow; every other
        // screen, including no visible fragment, locks it closed.
        if (findCurrentVisibleFragment() !is ConnectionFragment) {
            setDrawerLockedClosed()
        } else {
            setDrawerUnlockedBehindBackArrow()
        }
    }

    /**
     * Unlocks the drawer without its indicator and
     * routes the toolbar navigation button to back navigation
     */
    private fun setDrawerUnlockedBehindBackArrow() {
        this.menuActive = true
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        mDrawerToggle.setToolbarNavigationClickListener {
            this@MainActivity.onBackPressedDispatcher.onBackPressed()
        }
        mDrawerToggle.isDrawerIndicatorEnabled = false
        // The arrow drawable set here replaces the drawer indicator disabled just above.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        mDrawerToggle.syncState()
    }

    fun setDrawerLockedClosed() {
        this.menuActive = false
        mDrawerToggle.isDrawerIndicatorEnabled = false
        // Locking closed stops the drawer opening by swipe; the toolbar button is routed to back
        // navigation instead.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mDrawerToggle.setToolbarNavigationClickListener {
            this@MainActivity.onBackPressedDispatcher.onBackPressed()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mDrawerToggle.syncState()
    }

    /**
     * Unlocks the drawer and shows the drawer indicator,
     * with the descaling badge when it is active
     */
    private fun setDrawerActive() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // Clearing the listener hands the toolbar navigation button back to the toggle, so it
        // opens the drawer again.
        mDrawerToggle.setToolbarNavigationClickListener(null)
        supportActionBar?.setHomeButtonEnabled(true)

        mDrawerToggle.isDrawerIndicatorEnabled = true
        mDrawerToggle.syncState()
        // The home indicator is the toggle's own arrow drawable layered with the badge, set after
        // syncState so it is not replaced by the plain indicator.
        supportActionBar?.setHomeAsUpIndicator(createIconWithBadge(mDrawerToggle.drawerArrowDrawable, badgeIconActive))

        // The toolbar is set as the support action bar again and the display flags are re-applied
        // after it.
        setSupportActionBar(toolbarBinding.toolbar)

        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
        // Brings the toggle's indicator in line with the drawer's restored open or closed state.
        mDrawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The toggle is told about the new configuration so its indicator is updated along with
        // it.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    override fun onDestroy() {
        // Both listeners are removed before the activity is torn down.
        ConnectionManagerFactory.getInstance(this).unregisterCallback(connectionMangerCallback)
        DescalingManagerFactory.getInstance()?.removeCallback(this)
        super.onDestroy()
    }

    private fun createIconWithBadge(base: Drawable, enableBadge: Boolean = false): Drawable {
        // BadgeDrawer is one shared object, so this flag holds for every drawable that uses it and
        // the most recent call decides.
        BadgeDrawer.mWillDraw = enableBadge

        val layerDrawable = ContextCompat.getDrawable(this, R.drawable.ic_badge) as LayerDrawable
        // mutate keeps the layer replacements below from changing other drawables loaded from the
        // same resource.
        layerDrawable.mutate()

        // Layers are replaced by id: the badge layer gets BadgeDrawer and the main layer gets the
        // given base drawable.
        layerDrawable.setDrawableByLayerId(R.id.ic_badge, BadgeDrawer)
        layerDrawable.setDrawableByLayerId(R.id.ic_main_icon, base)

        return layerDrawable
    }

    override fun onDaysUntilDescalingUpdated(descalingManager: DescalingManager, daysUntilDescaling: Int) {
        // The update is posted to the main looper because it touches the toolbar, drawer and menu
        // views.
        Handler(Looper.getMainLooper()).post {
            // Due means zero or fewer days: 0 or -2 shows the badge, 3 hides it; the drawer is
            // activated either way.
            val isDescalingNecessary = daysUntilDescaling <= 0
            setMenuActive(isDescalingNecessary)
            updateDescalingMenuItemBadge(isDescalingNecessary)
        }
    }

    /**
     * Descaling state changes leave the toolbar, drawer and menu as they are.
     */
    override fun onDescalingStateUpdated(descalingManager: DescalingManager, descalingState: DescalingState) {

    }
}
