/*
 * Runs the main map screen: a drawer layout with a navigation pager on the start side and a
 * notifications list on the end side, a bottom sheet in flContainer for per-device fragments, and
 * a bottom navigation bar. Clicks and selections are pushed into the shared view model, and the
 * observers registered in onCreate turn its emissions back into drawer, pager, sheet and bottom
 * bar changes. The shared view model's device updater runs only between onResume and onPause. The
 * send-command item reads the cached selected device, so a device must have been emitted before
 * that item is tapped.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceEvents.DeviceEventsFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.DeviceInfoFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.map.MapTypeFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands.GprsCommandsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.notifications.ui.NotificationsFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainScreenViewModel
import com.aldevio.client.core.app.Device
import android.gpswox.com.gpswoxclientv3.utils.adapters.ViewPagerAdapter
import android.gpswox.com.gpswoxclientv3.utils.networking.FreeRequestCallers
import android.gpswox.com.gpswoxclientv3.utils.viewpager_transformers.AccordionTransformer
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.android.synthetic.main.activity_main_map.*
import net.prirara.shpref.ShPref

class MainMapActivity : AppCompatActivity() {

    private val TAG = "MainMapActivity"
    /**
     * Set only by the selected-device observer, and null emissions keep the previous value.
     * Reading it before the first non-null emission throws UninitializedPropertyAccessException.
     */
    private lateinit var device: Device

    /**
     * Scoped to this activity through ViewModelProviders, so the same instance survives
     * configuration changes; it is created on first access.
     */
    private val mViewModel: MainScreenViewModel by lazy {
        ViewModelProviders.of(this).get(MainScreenViewModel::class.java)
    }

    private val sharedViewModel: MainFragmentsSharedViewModel by lazy {
        ViewModelProviders.of(this).get(MainFragmentsSharedViewModel::class.java)
    }

    /**
     * Lazy because flContainer exists only after setContentView, so the first access must come
     * after onCreate has inflated the layout.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> by lazy {
        BottomSheetBehavior.from<FrameLayout>(this.flContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the setup calls below, which all touch synthetic view references from
        // this layout.
        setContentView(R.layout.activity_main_map)
        setupNavigation()
        setDrawersAndNavControls()
        setupObservers()
        checkFcmTokenStatus()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the cancel in onPause, so the updater runs only while this screen is in the
        // foreground.
        sharedViewModel.startDevicesUpdater()
    }

    override fun onPause() {
        super.onPause()
        sharedViewModel.cancelDevicesUpdater()
    }

    /**
     * Each press undoes one layer, in this order: start drawer, end drawer, expanded sheet,
     * visible bottom bar, then exit. With the sheet expanded and the bar visible, the first press
     * collapses the sheet, the second hides the bar and clears the selection, and the third
     * finishes.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END)
        } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            closeBottomSheet()
        } else if (bottom_navigation.visibility == View.VISIBLE) {
            Log.i(TAG, "bottom_navigation: VISIBLE")
            hideBottomNav()
            // Reports the hidden bar and clears the selected device, so observers of both see the
            // device deselected.
            sharedViewModel.showBottomNavigation(false)
            sharedViewModel.setSelectedDevice(null)
        } else if (bottom_navigation.visibility == View.INVISIBLE) {
            Log.i(TAG, "bottom_navigation: INVISIBLE")
            finish()
            super.onBackPressed()
        } else {
            finish()
            super.onBackPressed()
        }
    }

    private fun hideBottomNav() {
        bottom_navigation.visibility = View.INVISIBLE
    }

    private fun setupObservers() {

        sharedViewModel.selectedEvent.observe(this, Observer {
            // Null events are ignored; a non-null event closes the notifications drawer if it is
            // open.
            it?.let {
                if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END)
                }
            }
        })

        sharedViewModel.shouldNavigateToDevices.observe(this, Observer {
            if (it) {
                // Page index 3 depends on the order of getNavFragments. Resetting the flag to
                // false keeps the request one-shot, because LiveData redelivers its last value to
                // a re-subscribed observer.
                vpNavigation.setCurrentItem(3, true)
                sharedViewModel.setShouldNavigateToDevices(false)
            }
        })

        sharedViewModel.observeDrawersStatus().observe(this, Observer {
            // A true emission closes at most one drawer, and the start drawer takes precedence if
            // both are open.
            if (it) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START)
                } else if (drawer.isDrawerOpen(Gravity.END)) {
                    drawer.closeDrawer(Gravity.END)
                }
            }
        })

        sharedViewModel.observeNavigationFabsClicks().observe(this, Observer {

            when {
                // The elvis binds tighter than ==, so a null emission is compared as 0 against
                // each fab id.
                it ?: 0 == fabNavigationDrawer.id -> {
                    toggleNavigationDrawer()
                }
                it ?: 0 == fabNotificationsDrawer.id -> {
                    toggleNotificationsDrawer()
                }
                it ?: 0 == fabMapType.id -> {
                    MapTypeFragment.newInstance().show(supportFragmentManager, "map_type_dialog_fragment")
                }
            }
        })

        sharedViewModel.observeSelectedDevice().observe(this, Observer {
            it?.let { device -> this.device = device }
        })

        // Every emission collapses the sheet first. True shows the bar and animates it back to
        // translationY 0. False sets it INVISIBLE, not GONE, so the next back press finishes the
        // activity.
        sharedViewModel.observeBottomNavigationStatus().observe(this, Observer {
            Log.e("mainAct", "device selected")
            closeBottomSheet()
            if (it) {
                bottom_navigation.visibility = View.VISIBLE
                bottom_navigation.animate().translationY(0f).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        super.onAnimationEnd(animation, false)
                    }
                })
            } else {
                hideBottomNav()
            }
        })
    }

    private fun setupNavigation() {
        // This button toggles the drawer directly rather than through the view model.
        fabExitNotifications.setOnClickListener {
            toggleNotificationsDrawer()
        }
        for (fab in listOf(fabNavigationDrawer, fabNotificationsDrawer, fabMapType)) {
            // These three fabs only report their view id. The observer on
            // observeNavigationFabsClicks decides the action.
            fab.setOnClickListener { sharedViewModel.onNavigationFabClicked(it.id) }
        }

        setBottomBehaviorListener()
        // Returning true marks the tapped item as selected. The map item collapses the sheet; the
        // info and events items swap the sheet's fragment and expand it; the command item opens
        // GprsCommandsActivity with the cached device id.
        bottom_navigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.mapFragment -> {
                    closeBottomSheet()
                }
                R.id.deviceInfoFragment -> {
                    setFragment(DeviceInfoFragment.newInstance())
                    peekBottomSheet()
                }
                R.id.deviceEventsFragment -> {
                    setFragment(DeviceEventsFragment.newInstance())
                    peekBottomSheet()
                }
                R.id.deviceSendCommandFragment -> {
                    val id = device.id
                    val intent = Intent(this, GprsCommandsActivity::class.java)
                    intent.putExtra("device_id_incoming", id)
                    startActivity(intent)
                }
            }
            true
        }

    }

    private fun setBottomBehaviorListener() {
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Whenever the sheet reaches collapsed, whether by drag or by closeBottomSheet,
                // the bar is moved back to the map item so the selection matches the sheet.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottom_navigation.selectedItemId = R.id.mapFragment
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun setFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        fragmentTransaction.replace(R.id.flContainer, fragment)
        // Allows the replace after onSaveInstanceState without throwing. The transaction may be
        // lost if the activity is later restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun peekBottomSheet() {
        // Only a collapsed sheet is expanded. In any other state, the sheet is left unchanged.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun closeBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun setDrawersAndNavControls() {
        setupNavigationViewPager()
        setupNotificationsDrawer()
    }

    private fun toggleNotificationsDrawer() {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END)
        } else {
            drawer.openDrawer(Gravity.END)
        }
    }

    private fun toggleNavigationDrawer() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else {
            drawer.openDrawer(Gravity.START)
        }
    }

    private fun setupNotificationsDrawer() {
        // A recreated screen already holds its restored fragment.
        if (supportFragmentManager.findFragmentById(R.id.flNotificationsContainer) != null) return
        supportFragmentManager.beginTransaction().add(R.id.flNotificationsContainer,
                NotificationsFragment.newInstance()).commitAllowingStateLoss()
    }

    /**
     * Tabs follow the order returned by getNavFragments, each titled from its string resource. The
     * TabLayout mirrors the pager.
     */
    private fun setupNavigationViewPager() {
        val fragmentManager = supportFragmentManager
        val adapter = ViewPagerAdapter(fragmentManager)

        for (data in mViewModel.getNavFragments()) {
            val fragment = data.fragment
            val title = getString(data.fragmentTitle)
            adapter.addFragment(fragment, title)
        }

        vpNavigation.adapter = adapter
        vpNavigation.setPageTransformer(false, AccordionTransformer())
        tabLayout.setupWithViewPager(vpNavigation)
    }

    private fun checkFcmTokenStatus() {
        // Fetches the token asynchronously. A failed task is dropped with no retry or logging.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }

            val newToken = task.result

            // Send the token to the server only when it differs from the saved one
            if(newToken != null){
                // Compared against the value stored under fcm_token_key. This method only reads
                // that key and never writes it.
                val savedFcmToken = ShPref.getString("fcm_token_key", "")
                if (savedFcmToken != newToken) {
                    updateToken(newToken)
                }
            }

        }
    }

    private fun updateToken(newToken: String) {
        // Sends the token to the server through FreeRequestCallers.
        FreeRequestCallers.updateTokenServerRequest(newToken)
    }

}
