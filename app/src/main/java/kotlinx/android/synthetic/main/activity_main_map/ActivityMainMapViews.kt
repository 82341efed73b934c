/*
 * Extension properties that find each view of the main map layout by id. Every read runs
 * findViewById again, and nothing is cached.
 */
package kotlinx.android.synthetic.main.activity_main_map

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

// The views of activity_main_map by their ids, as the Kotlin Android Extensions plugin gave them.

val Activity.drawer: DrawerLayout get() = findViewById(R.id.drawer)
/**
 * For each property here, the declared non-null type makes Kotlin check the result, so reading one
 * before setContentView, or on a layout without that id, throws. Callers that read a view
 * repeatedly can keep it in a local variable.
 */
val Activity.flContainer: FrameLayout get() = findViewById(R.id.flContainer)
val Activity.bottom_navigation: BottomNavigationView get() = findViewById(R.id.bottom_navigation)
val Activity.vpNavigation: ViewPager get() = findViewById(R.id.vpNavigation)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.fabNavigationDrawer: FloatingActionButton get() = findViewById(R.id.fabNavigationDrawer)
val Activity.fabNotificationsDrawer: FloatingActionButton get() = findViewById(R.id.fabNotificationsDrawer)
val Activity.fabMapType: FloatingActionButton get() = findViewById(R.id.fabMapType)
val Activity.fabExitNotifications: FloatingActionButton get() = findViewById(R.id.fabExitNotifications)
