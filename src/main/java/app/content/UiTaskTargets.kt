package app.content

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Checkable
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.reflect.Field
import java.lang.reflect.Method

/** Holds a task waiting to be run. */
class PendingTaskHolder {
    @JvmField
    var pendingTask: Runnable? = null
}

/** An update put off until runUpdate is called. */
class DeferredUpdate(private val update: Runnable) {
    companion object {
        @JvmStatic
        fun runUpdate(deferred: DeferredUpdate) = deferred.update.run()
    }
}

/**
 * ActivityThread methods that relaunch and stop an activity before API 28, found by reflection; a
 * method the platform lacks is null. The Activity fields are looked up when read, and throw there.
 */
object RecreateReflection {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    private val threadClass: Class<*>? = try {
        Class.forName("android.app.ActivityThread")
    } catch (e: Throwable) {
        null
    }

    @JvmField
    val performStopMethod: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.java, String::class.java)

    @JvmField
    val performStopMethodLegacy: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.java)

    @JvmField
    val requestRelaunchMethod: Method? = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
        method(
            "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.java,
            Boolean::class.java, Configuration::class.java, Configuration::class.java, Boolean::class.java, Boolean::class.java
        )
    } else {
        null
    }

    val tokenField: Field
        get() = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }

    val mainThreadField: Field
        get() = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }

    private fun method(name: String, vararg types: Class<*>): Method? = try {
        threadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }

    // Stops `activity` through its ActivityThread if it is the one relaunched under `token`.
    fun stopIfRelaunched(activity: Activity, token: Any?, hash: Int): Boolean {
        try {
            val activityToken = tokenField.get(activity)
            if (activityToken == null || activityToken !== token || activity.hashCode() != hash) return false
            val thread = mainThreadField.get(activity)
            mainHandler.postAtFrontOfQueue {
                try {
                    val stop = performStopMethod
                    if (stop != null) stop.invoke(thread, activityToken, false, "AppCompat recreation")
                    else performStopMethodLegacy?.invoke(thread, activityToken, false)
                } catch (e: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }
            }
            return true
        } catch (e: Throwable) {
            return false
        }
    }
}

/**
 * Watches an activity being relaunched: on these platform versions a relaunched activity that is
 * paused after it was destroyed, without starting again, is never stopped, so it is stopped here.
 */
class RelaunchCallbacks(private var activity: Activity?) : Application.ActivityLifecycleCallbacks {
    // Token of the relaunch, handed over by a posted action just before it starts.
    @JvmField
    var token: Any? = null

    private val hash = activity.hashCode()
    private var started = false
    private var destroyed = false
    private var stopQueued = false

    override fun onActivityStarted(a: Activity) {
        if (a === activity) started = true
    }

    override fun onActivityDestroyed(a: Activity) {
        if (a === activity) {
            activity = null
            destroyed = true
        }
    }

    override fun onActivityPaused(a: Activity) {
        if (destroyed && !stopQueued && !started && RecreateReflection.stopIfRelaunched(a, token, hash)) {
            stopQueued = true
            token = null
        }
    }

    override fun onActivityCreated(a: Activity, state: Bundle?) {}

    override fun onActivityResumed(a: Activity) {}

    override fun onActivityStopped(a: Activity) {}

    override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
}

/** A step posted around a relaunch: 1 hands the token to the callbacks, 2 unregisters them. */
class PostedAction(private val first: Any, private val second: Any?, private val step: Int) : Runnable {
    override fun run() {
        if (step == 1) {
            (first as RelaunchCallbacks).token = second
        } else {
            (first as Application).unregisterActivityLifecycleCallbacks(second as RelaunchCallbacks)
        }
    }
}

object TransitionViewHelper {
    // Gives every view a transition moves the same visibility.
    @JvmStatic
    fun applyState(visibility: Int, views: List<View>) {
        for (view in views) view.visibility = visibility
    }
}

/** The process's lifecycle, driven by how many of its activities are started and resumed. */
class ProcessLifecycleTracker : LifecycleOwner {
    @JvmField var startedCount = 0
    @JvmField var resumedCount = 0
    @JvmField var pauseDispatched = true
    @JvmField var stopDispatched = true

    @JvmField
    val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry
}

/** Keeps a side sheet settling toward [targetState], one animation frame at a time. */
class StateSettler(
    private val sheet: View,
    @JvmField val behavior: SideSheetBehavior<*>,
    @JvmField val dragHelper: ViewDragHelper?
) {
    @JvmField var targetState = 0
    @JvmField var posted = false

    // Settles toward `state`, posting the next step unless one is posted already.
    fun settleTo(state: Int) {
        targetState = state
        if (!posted) {
            posted = true
            sheet.postOnAnimation(UiTask(12, this))
        }
    }
}

/** The clear button of a text field, shown with a short fade (the one caller only shows it). */
class ClearIconDelegate(private val icon: View) {
    fun animateIcon(show: Boolean) {
        icon.visibility = View.VISIBLE
        icon.animate().alpha(1f).setDuration(100L)
    }
}

/** The arrow of an exposed dropdown field, checked while its popup shows. */
class DropdownIconDelegate(@JvmField val autoCompleteView: AutoCompleteTextView, private val icon: Checkable) {
    // Whether the popup showed when last looked at.
    @JvmField
    var popupShowing = false

    fun setIconChecked(checked: Boolean) {
        icon.isChecked = checked
    }
}
