/*
 * Hosts a Compose exercise video screen whose title, URL and flags come lazily from the navigation
 * arguments, and ties playback to the lifecycle: prepare in onStart, play 100 ms after onResume,
 * pause in onPause. PlayerController, scoped to this fragment, drives navigation and raises the
 * permission check. ExerciseFlowViewModel, shared with the activity, has hasLoaded set to true
 * before a permission request and cleared only when every permission is granted. Any denial turns
 * permissionsEnabled off.
 */
package com.valnetro.android.patient.features.therapy.exercise.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.F
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valnetro.android.patient.cyrinia.R
import app.therapy.exercise.ExerciseFlowViewModel
import app.settings.PlayerController
import app.settings.ShowExerciseVideo
import exercisesettings.ExerciseSettingsFragmentArgs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.theme.AppTheme
import util.ModifierUtils
import kotlin.lazy

class ExerciseSettingsFragment : Fragment() {
    /**
     * Each argument is parsed from the bundle on first use, so none may be read before arguments
     * are attached.
     */
    private val title: String by lazy { ExerciseSettingsFragmentArgs.fromBundle(requireArguments()).title }
    private val videoUrl: String by lazy { ExerciseSettingsFragmentArgs.fromBundle(requireArguments()).videoUrl }
    private val showVideo: Boolean by lazy { ExerciseSettingsFragmentArgs.fromBundle(requireArguments()).showVideo }
    private val autoPlay: Boolean by lazy { ExerciseSettingsFragmentArgs.fromBundle(requireArguments()).autoPlay }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        retainInstance = true

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are registered again on the next one.
        viewModel.navigation.observe(viewLifecycleOwner) { direction ->
            findNavController().navigate(direction)
        }

        // hasLoaded mirrors the cancel state, and the permission flow below overwrites it too, so
        // the last writer wins.
        viewModel.cancelState.observe(viewLifecycleOwner) { isCanceled ->
            permissionController.hasLoaded = isCanceled
        }

        // A switch that needs the camera was turned on: ask for what is missing, after a
        // rationale where Android says so (DispatchCallback's default kind). The flow stays open
        // through the pause the request causes (hasLoaded).
        viewModel.checkPermissions.observe(viewLifecycleOwner) { checkPermissions ->
            if (checkPermissions == true) {
                // Resetting the flag first means a redelivered true value on a later observe does
                // not fire a second request.
                viewModel.checkPermissions.value = false
                // The request is made only when at least one required permission is still missing.
                // If all are granted, nothing changes.
                val allGranted = ModifierUtils.REQUIRED_PERMISSIONS.all {
                    ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
                }
                if (!allGranted) {
                    permissionController.hasLoaded = true
                    requestPermissions(ModifierUtils.REQUIRED_PERMISSIONS, PERMISSION_REQUEST_CODE)
                }
            }
        }
    }

    /**
     * Koin's sharedViewModel scopes this one to the activity, so other fragments see the same
     * hasLoaded, while viewModel below lives only as long as this fragment.
     */
    private val permissionController: ExerciseFlowViewModel by sharedViewModel()
    private val viewModel: PlayerController by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_exercise_settings, container, false).apply {
        findViewById<ComposeView>(R.id.exerciseSettingsComposeView)!!.setContent {
            AppTheme {
                ShowExerciseVideo(
                    title = title,
                    videoUrl = videoUrl,
                    showSpeedControls = showVideo,
                    showMirrorToggle = autoPlay
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (showVideo && videoUrl.isNotBlank()) {
            // All three lifecycle hooks use the same guard, so without a usable video the player
            // is never touched.
            viewModel.player.prepare()
        }
    }

    /**
     * Bound to the main looper, so the delayed play runs on the UI thread.
     */
    private val playHandler = Handler(Looper.getMainLooper())
    private val playRunnable = Runnable { viewModel.player.play() }

    override fun onResume() {
        super.onResume()
        if (showVideo && videoUrl.isNotBlank()) {
            // Example: resume at t=0 posts play for t=100 ms. A pause at t=50 removes it before it
            // runs.
            playHandler.postDelayed(playRunnable, 100L)
        }
    }

    override fun onPause() {
        // Pending play is cancelled first so it cannot start playback after the player was paused.
        playHandler.removeCallbacks(playRunnable)
        if (showVideo && videoUrl.isNotBlank()) {
            viewModel.player.pause()
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                when {
                    // An interrupted request can return an empty array, and all() on empty is
                    // true, so the size check keeps that case from counting as granted.
                    grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> permissionController.hasLoaded = false
                    // Permanently denied: offer to open the app settings instead.
                    ModifierUtils.REQUIRED_PERMISSIONS.none { shouldShowRequestPermissionRationale(it) } -> {
                        viewModel.permissionsEnabled.value = false
                        // The first lambda backs out of the screen. The second opens this app's
                        // details page in system settings.
                        requireContext().F(
                            R.string.exercise_settings_denied_dialog_title,
                            R.string.exercise_settings_denied_dialog_text,
                            R.string.exercise_settings_denied_dialog_cancel,
                            R.string.exercise_settings_denied_dialog_settings,
                            { requireActivity().onBackPressed() },
                            {
                                // A "package" URI built from this app's package name targets its
                                // own settings entry.
                                startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", requireContext().packageName, null)
                                    )
                                )
                            }
                        )
                    }
                    else -> viewModel.permissionsEnabled.value = false
                }
            }
        }
    }

    companion object {
        /**
         * Only results carrying this code are handled. Other request codes fall through the when
         * and are ignored.
         */
        const val PERMISSION_REQUEST_CODE = 0
    }
}
