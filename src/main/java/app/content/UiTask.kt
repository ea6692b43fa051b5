/*
 * Runs one small UI action chosen by switchingField, with captured cast to whatever type that case
 * needs. The actions cover menu invalidation, a one-shot pending task, activity recreation, the
 * soft keyboard, hiding views and restoring fragment state. Others dispatch process-wide pause and
 * stop, continue a side sheet settle, update text-field icons, request focus and route away from
 * the splash screen. Codes 3 and 11 have no branch of their own and, like any unlisted code, reach
 * the splash route.
 */
package app.content

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.zeus.iptv.ZeusApp
import com.zeus.iptv.config.PanelConfig
import com.zeus.iptv.databinding.ItemProfileBinding
import com.zeus.iptv.ui.login.LoginActivity
import com.zeus.iptv.ui.main.MainActivity
import com.zeus.iptv.ui.profile.ProfileSelectActivity
import com.zeus.iptv.ui.splash.SplashActivity

/**
 * Runnable that performs one of several small UI actions on [captured],
 * selected by [switchingField].
 */
class UiTask(val switchingField: Int, val captured: Any?) : Runnable {

    override fun run() {
        when (switchingField) {
            0 -> {
                (captured as Activity).invalidateOptionsMenu()
            }
            // The pending task runs once and the slot is then emptied; an empty slot does nothing.
            1 -> { val holder = captured as PendingTaskHolder; holder.pendingTask?.run(); holder.pendingTask = null }
            2 -> { DeferredUpdate.runUpdate(captured as DeferredUpdate) }
            // Before API 28 the activity is relaunched through reflection;
            // any missing piece or failure falls back to a plain recreate().
            4 -> {
                val activity = captured as Activity
                // A finishing activity is left untouched.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the relaunch goes through the reflected relaunch
                        // method; below that, recreate() runs between the two posted actions.
                        val needsRelaunch = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1
                        val relaunchMethod = RecreateReflection.requestRelaunchMethod
                        // The reflective path needs a stop method in either form and, on API 26
                        // and 27, the relaunch method; otherwise plain recreate() runs.
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (RecreateReflection.performStopMethod != null || RecreateReflection.performStopMethodLegacy != null)
                        ) {
                            try {
                                val token = RecreateReflection.tokenField.get(activity)
                                val activityThread = RecreateReflection.mainThreadField.get(activity)
                                // Both the token and the thread object must be readable, or
                                // execution drops to the plain recreate() at the end.
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = RelaunchCallbacks(activity)
                                    // The callbacks are registered before the relaunch.
                                    // PostedAction code 1 is queued first with the callbacks and
                                    // token, and code 2 is posted in finally, so it is queued even
                                    // if the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = RecreateReflection.mainHandler
                                    handler.post(PostedAction(callbacks, token, 1))
                                    try {
                                        if (!needsRelaunch) {
                                            activity.recreate()
                                        } else {
                                            relaunchMethod!!.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        }
                                    } finally {
                                        handler.post(PostedAction(application, callbacks, 2))
                                    }
                                    // On success this return skips the final recreate(), so the
                                    // activity is recreated once.
                                    return
                                }
                            } catch (e: Throwable) {
                                // Falls through to the plain recreate() below.
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            // The input method service is taken from the view's own context and asked to show the
            // keyboard with no flags.
            5 -> { val view = captured as View; val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager; imm.showSoftInput(view, 0) }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                TransitionViewHelper.applyState(View.INVISIBLE, captured as ArrayList<View>)
            }
            // The saved state is handed to the state controller and then dropped, so a second run
            // restores nothing.
            7 -> { val fragment = captured as BaseFragment; fragment.viewOwner.stateController.restore(fragment.savedState); fragment.savedState = null }
            8 -> {
                val tracker = captured as ProcessLifecycleTracker
                // ON_PAUSE is sent when resumedCount is 0. With resumedCount 0 and startedCount 1,
                // ON_PAUSE is sent but not ON_STOP.
                if (tracker.resumedCount == 0) {
                    tracker.pauseDispatched = true
                    tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs pauseDispatched, set either just above or by an earlier run.
                if (tracker.startedCount == 0 && tracker.pauseDispatched) {
                    tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    tracker.stopDispatched = true
                }
            }
            // Releases the collector: onPlayerReleased reaches the listeners after queued events.
            9 -> (captured as DefaultAnalyticsCollector).release()
            // Setting the same alignment drops the keyline states and requests a layout.
            10 -> (captured as CarouselLayoutManager).let { it.carouselAlignment = it.carouselAlignment }
            12 -> {
                val settler = captured as StateSettler
                // The posted flag is cleared before settling is continued.
                settler.posted = false
                val behavior = settler.behavior
                val dragHelper = settler.dragHelper
                // While the drag helper is still moving, settleTo runs again toward targetState.
                // Once it stops, a sheet still marked SETTLING is set to targetState.
                if (dragHelper != null && dragHelper.continueSettling(true)) settler.settleTo(settler.targetState)
                else if (behavior.state == SideSheetBehavior.STATE_SETTLING) behavior.setState(settler.targetState)
            }
            13 -> (captured as ClearIconDelegate).animateIcon(true)
            // The icon's checked state follows whether the dropdown popup is open, and the same
            // value is stored in popupShowing.
            14 -> { val delegate = captured as DropdownIconDelegate; val popupShowing = delegate.autoCompleteView.isPopupShowing; delegate.setIconChecked(popupShowing); delegate.popupShowing = popupShowing }
            15 -> (captured as TextInputLayout).editText?.requestLayout()
            16 -> (captured as ItemProfileBinding).root.requestFocus()
            else -> {
                // Codes 3, 11 and any unlisted code land here, so captured must then be a
                // SplashActivity.
                val splash = captured as SplashActivity
                if (!splash.isFinishing) {
                    val zeus = splash.application as ZeusApp
                    // No session leads to login. With featureProfiles set, the route is profile
                    // selection; otherwise it is the main screen.
                    val intent = if (zeus.sessionManager.getSession() == null) {
                        Intent(splash, LoginActivity::class.java)
                    } else if (PanelConfig.featureProfiles) {
                        Intent(splash, ProfileSelectActivity::class.java)
                    } else {
                        val profilePrefs = splash.getSharedPreferences("zeus_profiles", Context.MODE_PRIVATE)
                        // A missing or blank selected_name gets a default profile with id auto and
                        // name Principal, not for kids, written asynchronously by apply().
                        if (profilePrefs.getString("selected_name", null).isNullOrBlank()) {
                            profilePrefs.edit().putString("selected_id", "auto")
                                .putString("selected_name", "Principal").putBoolean("selected_kids", false)
                                .apply()
                        }
                        Intent(splash, MainActivity::class.java)
                    }
                    // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task,
                    // clearing the splash's old task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    splash.startActivity(intent)
                    // The fade transition is set right after startActivity, before the splash
                    // finishes.
                    splash.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    splash.finish()
                }
            }
        }
    }
}
