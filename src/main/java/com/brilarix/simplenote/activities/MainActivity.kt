/*
 * Builds the main screen from the activity_main layout and fails fast if any required child view
 * is absent. It makes every drawer menu entry a top-level destination of the navigation
 * controller, so up navigation opens the drawer instead of going back. Activity results are sent
 * to NoteViewModel by request code. Back press is two-step: the first press shows a rate dialog or
 * a toast, and a later press exits. One shared Ref.BooleanRef ties the drawer, menu and
 * destination listeners together, and sharedPreferences is only assigned at the end of onCreate.
 */
package com.brilarix.simplenote.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.brilarix.simplenote.R
import compat.AdHost
import dialogs.RateDialog
import drawer.NavigationItemListener
import app.support.helpers.ResourceHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import navui.DestinationListenerHolder
import tasks.DelayedTask
import app.notes.ui.AdViewListener
import app.notes.ui.DestinationChangedListener
import app.notes.ui.DrawerStateListener
import app.notes.ui.NewNoteClickListener
import viewmodel.ImportUriJob
import viewmodel.NoteViewModel
import viewmodel.PersistUriJob
import watchers.TextChangeWatcher
import widget.MainBinding

class MainActivity : AdHost() {

    /**
     * Obtained through the viewModels delegate, so the same NoteViewModel instance outlives
     * configuration changes and keeps the search keyword and storage state.
     */
    private val viewModel by viewModels<NoteViewModel>()

    /**
     * Set by the first back press; while it is true, the next press skips the prompt and goes to
     * the default back handling.
     */
    var exitPending = false

    lateinit var binding: MainBinding

    lateinit var navController: NavController

    lateinit var configuration: AppBarConfiguration

    lateinit var sharedPreferences: SharedPreferences

    override fun onSupportNavigateUp(): Boolean {

        // Non-null whenever onCreate has run, since the configuration is built with
        // setOpenableLayout(binding.drawerLayout).
        val openableLayout = configuration.openableLayout as DrawerLayout?

        var destination = navController.currentDestination

        // Open the drawer when the current destination lies inside a top-level destination
        if (openableLayout != null) {

            // Walks up the parent chain, so a destination nested in a graph whose id is top-level
            // also opens the drawer, as does a top-level destination itself.
            while (destination != null) {

                if (configuration.topLevelDestinations.contains(destination.id)) {

                    openableLayout.openDrawer(GravityCompat.START)

                    return true

                }

                destination = destination.parent

            }

        }

        // Reached only when there is no drawer or no ancestor is top-level.
        return navController.navigateUp()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        super.onActivityResult(requestCode, resultCode, intent)

        // Cancelled results and results without a data Uri are ignored.
        if (resultCode == Activity.RESULT_OK) {

            val uri = intent?.data

            if (uri != null) {

                // Request code 20 imports through the view model directly, 21 runs ImportUriJob on
                // viewModelScope, and 22 replaces the stored location; any other code is ignored.
                when (requestCode) {

                    20 -> viewModel.importFromUri(uri)

                    21 -> viewModel.viewModelScope.launch(block = ImportUriJob(viewModel, uri, null))

                    22 -> {

                        // The old location is released before the new grant is taken, and only
                        // then is PersistUriJob started with the new Uri.
                        viewModel.releaseStorageUri()

                        // A persisted grant keeps read and write access to the Uri after the app
                        // process ends.
                        viewModel.context.contentResolver.takePersistableUriPermission(uri,

                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                        viewModel.launchInBackground(PersistUriJob(viewModel, uri, null))

                    }

                }

            }

        }

    }

    override fun onBackPressed() {

        if (exitPending) {

            super.onBackPressed()

            return

        }

        exitPending = true

        // Until RATED_IN_STORE is true, every first back press shows the rate dialog instead of
        // the toast.
        when (sharedPreferences.getBoolean("RATED_IN_STORE", false)) {

            false -> RateDialog(this).show()

            else -> Toast.makeText(this, getString(R.string.press_back_again),
                Toast.LENGTH_SHORT).show()

        }

        // Posts DelayedTask with this activity and 14 to run on the main thread 2000 ms after the
        // first press.
        Handler(Looper.getMainLooper()).postDelayed(DelayedTask(this, 14), 2000)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root view is the DrawerLayout itself.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        val drawerLayout = view as DrawerLayout

        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =

            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val searchKeyword = ViewBindings.findChildViewById(view, R.id.EnterSearchKeyword) as EditText?

            ?: missingView(R.id.EnterSearchKeyword)

        val addFolderButton = ViewBindings.findChildViewById(view, R.id.addFolderButton) as FloatingActionButton?

            ?: missingView(R.id.addFolderButton)

        // navigationPager and mainContent are only checked for presence and are not stored in the
        // binding.
        if (ViewBindings.findChildViewById(view, R.id.navigationPager) as FragmentContainerView? == null)

            missingView(R.id.navigationPager)

        val navigationView = ViewBindings.findChildViewById(view, R.id.navigationView) as NavigationView?

            ?: missingView(R.id.navigationView)

        val addNoteButton = ViewBindings.findChildViewById(view, R.id.addNoteButton) as FloatingActionButton?

            ?: missingView(R.id.addNoteButton)

        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as MaterialToolbar?

            ?: missingView(R.id.toolbar)

        val adView = ViewBindings.findChildViewById(view, R.id.adView) as AdView?

            ?: missingView(R.id.adView)

        if (ViewBindings.findChildViewById(view, R.id.mainContent) as LinearLayout? == null)

            missingView(R.id.mainContent)

        // drawerLayout is passed twice, as the binding root and as its drawer field.
        binding = MainBinding(drawerLayout, drawerLayout, searchKeyword, addFolderButton,

            navigationView, addNoteButton, toolbar, adView)

        setContentView(drawerLayout)

        setSupportActionBar(binding.toolbar)

        binding.addNoteButton.setOnClickListener(NewNoteClickListener(this, 0))

        binding.addFolderButton.setOnClickListener(NewNoteClickListener(this, 1))

        // The menu is built in code: checklists and folders share group 2, settings and trash
        // share group 3, and every entry is checkable so the current page can be highlighted.
        binding.navigationView.menu.apply {

            add(0, R.id.allNotesPage, 0, R.string.app_name).apply {

                isCheckable = true

                setIcon(R.drawable.ic_allnotes)

            }

            add(1, R.id.favouritesItem, 0, R.string.favourites).apply {

                isCheckable = true

                setIcon(R.drawable.ic_favourites)

            }

            add(2, R.id.checklistsPage, 0, R.string.checklists).apply {

                isCheckable = true

                setIcon(R.drawable.ic_checklist)

            }

            add(2, R.id.folderPage, 0, R.string.folders).apply {

                isCheckable = true

                setIcon(R.drawable.ic_folder)

            }

            add(3, R.id.settingsPage, 0, R.string.settings).apply {

                isCheckable = true

                setIcon(R.drawable.ic_setting)

            }

            add(3, R.id.trashPage, 0, R.string.trash).apply {

                isCheckable = true

                setIcon(R.drawable.ic_trash)

            }

            add(4, R.id.shareAppItem, 0, R.string.shareapp).apply {

                isCheckable = true

                setIcon(R.drawable.ic_shareapp)

            }

        }

        // The cast throws if the container holds no NavHostFragment; the lookup works only after
        // setContentView has attached the layout.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navigationPager)

                as NavHostFragment

        navController = navHostFragment.navController

        // Every drawer menu entry is a top-level destination
        val topLevelMenu = binding.navigationView.menu

        val topLevelIds = HashSet<Int>()

        // All seven menu ids are collected, including shareAppItem.
        for (index in 0 until topLevelMenu.size()) topLevelIds.add(topLevelMenu.getItem(index).itemId)

        configuration = AppBarConfiguration.Builder(topLevelIds).setOpenableLayout(binding.drawerLayout)

            .setFallbackOnNavigateUpListener(ResourceHelper(22)).build()

        // This listener is registered before the one below, so it receives each destination change
        // first.
        navController.addOnDestinationChangedListener(DestinationListenerHolder(this, configuration))

        // Any exception from the header lookup is swallowed, leaving the version text unset.
        try {

            val headerView = binding.navigationView.getHeaderView(0)

                .findViewById<TextView>(R.id.appVersionText)

            headerView.text = "V.1.1.9"

        }

        catch (exc: Exception) {

        }

        // One shared object, so the item listener, drawer listener and destination listener all
        // see each other's writes to the same flag.
        val fabsHidden = Ref.BooleanRef()

        binding.navigationView.setNavigationItemSelectedListener(NavigationItemListener(fabsHidden, this,

            2))

        binding.drawerLayout.addDrawerListener(DrawerStateListener(this, fabsHidden))

        navController.addOnDestinationChangedListener(DestinationChangedListener(this, fabsHidden))

        // The saved keyword is restored before the watcher is attached, so restoring it does not
        // trigger TextChangeWatcher.
        binding.EnterSearchKeyword.setText(viewModel.searchKeyword)

        binding.EnterSearchKeyword.addTextChangedListener(TextChangeWatcher(this, 1))

        val adRequest = AdRequest.Builder().build()

        binding.adView.loadAd(adRequest)

        binding.adView.setAdListener(AdViewListener(this, 0))

        // Assigned here, after all views are wired; onBackPressed reads this field.
        sharedPreferences = this.getSharedPreferences("NOTE_FILE", Context.MODE_PRIVATE)

        val timesIntoApp = sharedPreferences.getInt("TIME_INTO_APP", 0)

        // The counter stops at 2: with a stored 0 it becomes 1, then 2. From the third launch on,
        // each launch shows RateDialog until RATED_IN_STORE is true.
        if (timesIntoApp < 2) sharedPreferences.edit()

            .putInt("TIME_INTO_APP", timesIntoApp + 1).apply()

        else if (!sharedPreferences.getBoolean("RATED_IN_STORE", false))

            RateDialog(this).show()

    }

}
