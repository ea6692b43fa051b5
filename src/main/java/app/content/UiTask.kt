package app.content

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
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
                (captured as OptionsMenuActivity).invalidateOptionsMenu()
            }
            // Cleared after running, so the pending task runs at most once.
            1 -> { val holder = captured as PendingTaskHolder; holder.pendingTask?.run(); holder.pendingTask = null }
            2 -> { DeferredUpdate.runUpdate((captured as DeferredUpdate)) }
            // Before API 28 the activity is relaunched through reflection;
            // any missing piece or failure falls back to a plain recreate().
            4 -> {
                val activity = captured as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Only API 26 and 27 need requestRelaunch. Older versions call recreate()
                        // with the lifecycle callbacks attached.
                        val needsRelaunch = sdk == 26 || sdk == 27
                        val relaunchMethod = RecreateReflection.requestRelaunchMethod
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (RecreateReflection.performStopMethod != null || RecreateReflection.performStopMethodLegacy != null)
                        ) {
                            try {
                                val token = RecreateReflection.tokenField.get(activity)
                                val activityThread = RecreateReflection.mainThreadField.get(activity)
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = RelaunchCallbacks(activity)
                                    // The callbacks and the first posted action must be in place
                                    // before the relaunch starts.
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
                                        // Posted in finally, so the callbacks are still handed off
                                        // if the relaunch throws.
                                        handler.post(PostedAction(application, callbacks, 2))
                                    }
                                    // Returning here skips the plain recreate() fallback.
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
            5 -> { val view = captured as View; val imm = view.context.getSystemService("input_method") as InputMethodManager; imm.showSoftInput(view, 0) }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                TransitionViewHelper.applyState(4, captured as ArrayList<View>)
            }
            7 -> { val f = (captured as BaseFragment); f.viewOwner.stateController.restore(f.savedState); f.savedState = null }
            8 -> {
                val tracker = captured as ProcessLifecycleTracker
                // ON_PAUSE is sent only when no activity is resumed.
                if (tracker.resumedCount == 0) {
                    tracker.pauseDispatched = true
                    tracker.registry.handleEvent(LifecycleEventType.ON_PAUSE)
                }
                // ON_STOP needs no started activity and a pause already dispatched, so it never
                // comes before ON_PAUSE.
                if (tracker.startedCount == 0 && tracker.pauseDispatched) {
                    tracker.registry.handleEvent(LifecycleEventType.ON_STOP)
                    tracker.stopDispatched = true
                }
            }
            // Releases the collector: onPlayerReleased reaches the listeners after queued events.
            9 -> (captured as DefaultAnalyticsCollector).release()
            // Setting the same alignment drops the keyline states and requests a layout.
            10 -> (captured as CarouselLayoutManager).let { it.carouselAlignment = it.carouselAlignment }
            12 -> {
                val t = captured as StateSettler
                // Cleared first so this task can be posted again while settling continues.
                t.posted = false
                val b = t.behavior as SideSheetBehavior<*>
                val vc = t.dragHelper
                if (vc != null && vc.continueSettling(true)) t.settleTo(t.targetState)
                else if (b.state == 2) b.setState(t.targetState)
            }
            13 -> { val tv = captured as ClearIconDelegate; tv.animateIcon(true) }
            // The icon state and the stored flag both follow the popup's current visibility.
            14 -> { val w = captured as DropdownIconDelegate; val popupShowing = w.autoCompleteView.isPopupShowing; w.setIconChecked(popupShowing); w.popupShowing = popupShowing }
            15 -> { val layout = captured as TextInputLayout; layout.editText?.requestLayout() }
            16 -> { val item = captured as ItemProfileBinding; item.root.requestFocus() }
            else -> {
                val splash = captured as SplashActivity
                if (!splash.isFinishing) {
                    val zeus = splash.application as ZeusApp
                    // Without an active session the user goes to login. With the profiles feature
                    // on, the user picks a profile. Otherwise the user goes straight to the main
                    // screen.
                    val intent = if (zeus.sessionManager.activeSession() == null) {
                        Intent(splash, LoginActivity::class.java)
                    } else if (PanelConfig.featureProfiles) {
                        Intent(splash, ProfileSelectActivity::class.java)
                    } else {
                        val profilePrefs = splash.getSharedPreferences("zeus_profiles", 0)
                        // A default profile is written only when no name is stored, so an existing
                        // choice is kept.
                        if (profilePrefs.getString("selected_name", null).isNullOrBlank()) {
                            profilePrefs.edit().putString("selected_id", "auto")
                                .putString("selected_name", "Principal").putBoolean("selected_kids", false)
                                .apply()
                        }
                        Intent(splash, MainActivity::class.java)
                    }
                    intent.addFlags(335577088)
                    splash.startActivity(intent)
                    splash.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    // The splash is finished after launching, so it does not stay behind the next
                    // screen.
                    splash.finish()
                }
            }
        }
    }
}
