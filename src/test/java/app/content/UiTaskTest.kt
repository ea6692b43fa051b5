/*
 * Runs UiTask with one integer code and one target, then checks that target's visible effect. Each
 * test covers a group of targets: activity and pending work, views, fragment and process
 * lifecycle, and library objects. A last test checks the order in which ViewTreeWalker visits a
 * view tree. Targets are built directly or through Robolectric, and Robolectric shadows read back
 * effects such as the soft keyboard or the main looper. No test depends on state left by another.
 */
package app.content

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.zeus.iptv.databinding.ItemProfileBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiTaskTest {
    /**
     * Robolectric's application, used as the context for every plain view and service lookup here.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Counts calls instead of running the platform behaviour, so a task on this activity can be
     * checked without a real menu or a recreation.
     */
    class CountingActivity : Activity() {
        var invalidated = 0
        var recreated = 0

        override fun invalidateOptionsMenu() {
            invalidated++
        }

        override fun recreate() {
            recreated++
        }
    }

    @Test
    fun runsActivityAndPendingActionsOnce() {
        // Built with its constructor rather than through Robolectric, so no lifecycle runs and
        // only the two overridden methods matter.
        val activity = CountingActivity()
        UiTask(0, activity).run()
        UiTask(4, activity).run()
        // Codes 0 and 4 together must call each overridden method exactly once.
        assertEquals(listOf(1, 1), listOf(activity.invalidated, activity.recreated))
        var runs = 0
        // The first code-1 run takes the pending Runnable and the second finds none. The
        // DeferredUpdate adds 10, so 1 + 10 = 11 is expected, and a repeated pending run would
        // give 12.
        val holder = PendingTaskHolder().apply { pendingTask = Runnable { runs++ } }
        UiTask(1, holder).run()
        UiTask(1, holder).run()
        UiTask(2, DeferredUpdate { runs += 10 }).run()
        assertEquals(11, runs)
    }

    @Test
    fun runsViewActions() {
        UiTask(5, View(context)).run()
        // The shadow input method manager records whether code 5 asked for the soft keyboard on
        // this view.
        assertTrue(shadowOf(context.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        val views = arrayListOf(View(context), View(context))
        UiTask(6, views).run()
        // Code 6 must hide every view in the list while keeping its space (INVISIBLE, not GONE).
        assertTrue(views.all { it.visibility == View.INVISIBLE })
        val icon = View(context).apply { visibility = View.GONE }
        UiTask(13, ClearIconDelegate(icon)).run()
        // The icon starts GONE, so VISIBLE afterwards can only come from code 13.
        assertEquals(View.VISIBLE, icon.visibility)
        val arrow = CheckBox(context).apply { isChecked = true }
        val dropdown = DropdownIconDelegate(AutoCompleteTextView(context), arrow).apply { popupShowing = true }
        UiTask(14, dropdown).run()
        // Both the arrow's checked state and the delegate's popup flag must be cleared by code 14.
        assertFalse(arrow.isChecked || dropdown.popupShowing)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val item = ItemProfileBinding.inflate(LayoutInflater.from(activity))
        // The binding's root is put into a set-up activity's content before code 16 is asked to
        // focus it.
        activity.setContentView(item.root)
        UiTask(16, item).run()
        assertTrue(item.root.isFocused)
    }

    @Test
    fun restoresFragmentStateAndPausesThenStopsTheProcess() {
        val fragment = BaseFragment()
        val state = Bundle()
        fragment.savedState = state
        UiTask(7, fragment).run()
        // Code 7 must pass the very same Bundle instance to the view owner's state controller.
        assertSame(state, fragment.viewOwner.stateController.restoredState)
        // The fragment's own reference is cleared as well, so the same state is not handed over a
        // second time.
        assertNull(fragment.savedState)
        // Both flags start false so that the final check proves code 8 set them.
        val tracker = ProcessLifecycleTracker().apply { pauseDispatched = false; stopDispatched = false }
        tracker.registry.currentState = Lifecycle.State.RESUMED
        tracker.resumedCount = 1
        // While resumedCount is 1, code 8 must leave the registry RESUMED.
        UiTask(8, tracker).run()
        assertEquals(Lifecycle.State.RESUMED, tracker.registry.currentState)
        tracker.resumedCount = 0
        UiTask(8, tracker).run()
        // With no resumed activities left, the registry must move down to CREATED.
        assertEquals(Lifecycle.State.CREATED, tracker.registry.currentState)
        assertTrue(tracker.pauseDispatched && tracker.stopDispatched)
    }

    @Test
    fun runsLibraryActions() {
        val player = ExoPlayer.Builder(context).build()
        var released = 0
        // The listener goes on the player's analytics collector, which is the object code 9
        // receives.
        val collector = player.analyticsCollector as DefaultAnalyticsCollector
        collector.addListener(object : AnalyticsListener {
            override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
                released++
            }
        })
        UiTask(9, collector).run()
        // The release callback is delivered through the main looper, so it is counted only after
        // idling it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, released)
        player.release()

        var layouts = 0
        val carousel = object : CarouselLayoutManager() {
            override fun requestLayout() {
                layouts++
            }
        }
        // Clears anything counted while the manager was being built, so the 1 below is the task's
        // call alone.
        layouts = 0
        UiTask(10, carousel).run()
        assertEquals(1, layouts)

        val parent = FrameLayout(context)
        val sheet = View(context).also { parent.addView(it) }
        val helper = ViewDragHelper.create(parent, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int) = true
        })
        // Starts a slide to x = 100, so the helper is still mid-settle when code 12 runs.
        helper.smoothSlideViewTo(sheet, 100, 0)
        // Target state 3 and posted = true describe a settle step that is already queued.
        val settler = StateSettler(sheet, SideSheetBehavior<View>(), helper).apply { targetState = 3; posted = true }
        UiTask(12, settler).run()
        // Still settling, so the next step is posted again.
        assertTrue(settler.posted)

        // TextInputLayout needs a MaterialComponents theme, so both views are built on this
        // wrapper.
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        var requests = 0
        val edit = object : EditText(themed) {
            override fun requestLayout() {
                super.requestLayout()
                requests++
            }
        }
        val layout = TextInputLayout(themed).apply { addView(edit) }
        // Drops the layout requests made while the edit text was added, leaving only the one code
        // 15 causes.
        requests = 0
        UiTask(15, layout).run()
        assertEquals(1, requests)
    }

    @Test
    fun walksViewTreeDepthFirst() {
        val root = FrameLayout(context)
        val group = FrameLayout(context)
        val views = List(3) { View(context) }
        group.addView(views[1])
        root.addView(views[0])
        root.addView(group)
        root.addView(views[2])
        // Expects pre-order over the root's descendants without the root: views[0], then group
        // followed by its child views[1], then views[2].
        assertEquals(listOf(views[0], group, views[1], views[2]), ViewTreeWalker(root).views().toList())
    }
}
