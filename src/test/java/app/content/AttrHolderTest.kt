/*
 * Robolectric tests of AttrHolder, whose constructor picks the job it does: reading styled
 * attributes, finding a last known location, keeping view models by key, measuring and laying out
 * constraint widgets, clearing an activity-result key, and checking observers. Each test builds
 * the wrapped object by hand, runs one or two AttrHolder calls and checks the state they leave.
 */
package app.content

import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
class AttrHolderTest {
    private val context = RuntimeEnvironment.getApplication()

    class Model : BaseViewModel()

    class Other : BaseViewModel()

    @Test
    fun readsTypedArrayValuesAndResources() {
        // Sorted because styled-attribute lookup expects ascending ids; at() then maps an
        // attribute to its index in the sorted array, so reads don't depend on the order written
        // here.
        val ids = intArrayOf(
            android.R.attr.text, android.R.attr.maxLines, android.R.attr.enabled, android.R.attr.padding,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.background, android.R.attr.foreground
        ).apply { sort() }
        // Values come in several forms: a color as a resource reference and as a hex literal, a
        // drawable reference against a color literal, and padding as 4px.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "hi").addAttribute(android.R.attr.maxLines, "3")
            .addAttribute(android.R.attr.enabled, "false").addAttribute(android.R.attr.padding, "4px")
            .addAttribute(android.R.attr.textColor, "@android:color/white").addAttribute(android.R.attr.textColorHint, "#ff0000")
            .addAttribute(android.R.attr.background, "@android:drawable/btn_default").addAttribute(android.R.attr.foreground, "#ff0000")
            .build()
        val a = AttrHolder.obtain(context, attrs, ids, 0)
        fun at(attr: Int) = ids.indexOf(attr)
        assertEquals("hi", a.getString(at(android.R.attr.text)))
        assertEquals(3, a.getInt(at(android.R.attr.maxLines), 0))
        assertFalse(a.getBoolean(at(android.R.attr.enabled), true))
        // 4px resolves to 4 pixels whatever the density.
        assertEquals(4, a.getDimensionSize(at(android.R.attr.padding), 0))
        assertEquals(Color.WHITE, a.getColorStateList(at(android.R.attr.textColor))!!.defaultColor)
        assertEquals(Color.RED, a.getColorStateList(at(android.R.attr.textColorHint))!!.defaultColor)
        assertNotNull(a.getDrawable(at(android.R.attr.background)))
        // A cached drawable exists for the drawable resource but not for the color literal given
        // as foreground; asking for a font from plain text yields null.
        assertNotNull(a.getCachedDrawable(at(android.R.attr.background)))
        assertNull(a.getCachedDrawable(at(android.R.attr.foreground)))
        assertNull(a.getFont(at(android.R.attr.text), 0, null))
        a.recycle()
    }

    @Test
    fun findsLastKnownLocationOfEnabledProvider() {
        val lm = context.getSystemService(LocationManager::class.java)
        // With the provider enabled the simulated fix is returned; once disabled the same provider
        // gives null although the fix is still stored.
        shadowOf(lm).setProviderEnabled("gps", true)
        shadowOf(lm).simulateLocation(Location("gps").apply { latitude = 12.5 })
        val holder = AttrHolder(context, lm)
        assertEquals(12.5, holder.findLastKnownLocation("gps")!!.latitude, 0.0)
        shadowOf(lm).setProviderEnabled("gps", false)
        assertNull(holder.findLastKnownLocation("gps"))
    }

    @Test
    fun createsKeepsAndReplacesViewModelsByKey() {
        val store = ModelStore()
        var keyGiven: Any? = null
        // Kind 1 builds by no-arg constructor; the override only records the key the holder passes
        // in the extras.
        val factory = object : ModelFactory(1) {
            override fun create(modelClass: Class<*>, extras: ModelExtras): BaseViewModel {
                keyGiven = extras.map[ExtrasKey.VIEW_MODEL_KEY]
                return super.create(modelClass, extras)
            }
        }
        val models = AttrHolder(store, factory)
        val first = models.getViewModel(Model::class.java, "k")
        assertEquals("k", keyGiven)
        // Same class and key return the stored instance; a different class under that key clears
        // the old model and stores the new one in its place.
        assertSame(first, models.getViewModel(Model::class.java, "k"))
        val other = models.getViewModel(Other::class.java, "k")
        assertTrue(other is Other && first.cleared && !other.cleared)
        assertSame(other, store.map["k"])
    }

    @Test
    fun measuresWidgetAndLaysOutContainer() {
        val widget = ConstraintWidget().apply {
            // Horizontal behaviour 3 with ratio 2 and resolved default 4: the measurer is still
            // asked for behaviour 1 in both directions, with the current height 20 and strategy 2
            // from the first argument.
            measuredBehaviors[0] = 3; mDimensionRatio = 2f; resolvedMatchDefaults[0] = 4; setWidth(10); setHeight(20)
        }
        val asked = IntArray(4)
        val measured = AttrHolder(ConstraintWidgetContainer()).measureWidget(2, widget) { _, s ->
            asked[0] = s.horizontalBehavior; asked[1] = s.verticalBehavior; asked[2] = s.verticalDimension; asked[3] = s.measureStrategy
            s.measuredWidth = 40; s.measuredHeight = 30; s.measuredBaseline = 7; s.measuredHasBaseline = true; s.measured = true
        }
        assertTrue(measured)
        assertArrayEquals(intArrayOf(1, 1, 20, 2), asked)
        // The measurer's 40, 30 and 7 are copied back, while the widget's own behaviour stays 3.
        assertEquals(listOf(40, 30, 7, 3), listOf(widget.getWidth(), widget.getHeight(), widget.baseline, widget.measuredBehaviors[0]))
        assertTrue(widget.hasBaseline)

        val container = ConstraintWidgetContainer().apply { minWidth = 50; minHeight = -5; children += widget; children += ConstraintWidget() }
        val holder = AttrHolder(container)
        // Only the first child has behaviour 3, so only it is collected, and collecting marks the
        // container for recalculation.
        holder.collectMatching(container)
        assertEquals(listOf(widget), holder.source)
        assertTrue(container.flags.needsRecalculation)
        // Width stays 25 below minWidth 50, the negative minHeight reads back as 0, and pass
        // becomes 1.
        holder.layoutWidget(container, 1, 25, 60)
        assertEquals(listOf(25, 60, 50, 0, 1), listOf(container.getWidth(), container.getHeight(), container.minWidth, container.minHeight, container.pass))
        // The layout pass gives the matching child the container's width.
        assertEquals(listOf(25, 30), listOf(widget.getWidth(), widget.getHeight()))
        assertFalse(container.flags.needsRecalculation)
    }

    @Test
    fun dropsRegistryKeyWithItsPendingResults() {
        val registry = ActivityResultRegistry()
        val entry = RegistryEntry {}
        registry.keyToRequestCode["k"] = 7
        registry.requestCodeToKey[7] = "k"
        registry.launchedKeys += "k"
        registry.pendingResults["k"] = "result"
        registry.pendingResultBundle.putParcelable("k", Bundle())
        registry.keyToCallback["k"] = entry
        // Key k is put into every registry table first; dropping it empties them all and detaches
        // the callback from its entry.
        AttrHolder(registry, "k", entry).dropPendingResult()
        assertTrue(registry.keyToRequestCode.isEmpty() && registry.requestCodeToKey.isEmpty() && registry.launchedKeys.isEmpty())
        assertTrue(registry.pendingResults.isEmpty() && registry.pendingResultBundle.isEmpty)
        assertNull(entry.callback)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun reportsAnActiveObserver() {
        // The payload is the holder's observer list; hasActiveObserver turns true once any entry's
        // check returns true.
        val holder = AttrHolder(Runnable {})
        val entries = holder.payload as MutableList<ObserverEntry>
        entries += ObserverEntry { false }
        assertFalse(holder.hasActiveObserver())
        entries += ObserverEntry { true }
        assertTrue(holder.hasActiveObserver())
    }
}
