/*
 * Puts several unrelated helpers behind one class, storing each constructor's inputs in the
 * untyped fields `source`, `payload` and `extra`, whose meaning depends on which constructor ran.
 * Each method casts those fields back to the types its constructor stored, so a method called on a
 * holder from another constructor fails at its cast. The TypedArray holder reads styled
 * attributes, tries AppCompat or cached resource lookups first, and needs recycle after its last
 * read. The widget-container holder collects children, measures single widgets through one reused
 * MeasureState and lays out the container. The model holder reuses or creates keyed view models,
 * and the registry holder drops a result key.
 */
package app.content

import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import java.util.concurrent.CopyOnWriteArrayList

// One holder for several roles; `kind` tells which constructor built it.
class AttrHolder : ContentInfoProvider, ContentUriHolder {
    /**
     * Every non-delegating constructor sets this, and only toString reads it.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Depending on the constructor this holds the context, registry key, model store, root view,
     * fragment, callback, widget list or content Uri; getContentUri reads it as a Uri.
     */
    @JvmField
    var source: Any? = null

    /**
     * The only read-only field, fixed at construction; most methods cast it to the TypedArray,
     * LocationManager, observer list, MeasureState or model factory their constructor stored.
     */
    @JvmField
    val payload: Any?

    @JvmField
    var extra: Any? = null

    // Reads attributes from a TypedArray, resolving resources against the context.
    constructor(context: Context, a: TypedArray) {
        kind = 3
        source = context
        payload = a
    }

    // Last-known location lookup through the LocationManager.
    constructor(context: Context, lm: LocationManager) {
        kind = 2
        extra = ExtraState()
        source = context
        payload = lm
    }

    /**
     * Stores all four values unchanged with no type checks. The ClipDescription, content Uri and
     * link Uri getters read `payload`, `source` and `extra` as set here.
     */
    constructor(source: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.payload = payload
        this.extra = extra
    }

    /**
     * Starts with an empty copy-on-write observer list and an empty map. The Runnable is only kept
     * in `source`, and no method here runs it.
     */
    constructor(onCleared: Runnable) {
        kind = 6
        payload = CopyOnWriteArrayList<ObserverEntry>()
        extra = HashMap<Any?, Any?>()
        source = onCleared
    }

    constructor(owner: ViewOwner, rootView: View, draggingView: View) {
        kind = 1
        extra = owner
        source = rootView
        payload = draggingView
    }

    // Unregisters `key` from the registry, see dropPendingResult().
    constructor(registry: ActivityResultRegistry, key: String, entry: RegistryEntry) {
        kind = 0
        extra = registry
        source = key
        payload = entry
    }

    // Measures and lays out the children of a widget container.
    constructor(widgetContainer: ConstraintWidgetContainer) {
        // collectMatching fills the widget list, every measureWidget call reuses the MeasureState,
        // and layoutWidget lays out the container kept in `extra`.
        kind = 5
        source = ArrayList<ConstraintWidget>()
        payload = MeasureState()
        extra = widgetContainer
    }

    constructor(host: ContainerHost, fragment: BaseFragment, target: FrameLayout) {
        kind = 9
        extra = host
        source = fragment
        payload = target
    }

    constructor(listener: ResourceHolder, key: ResourceHolder) {
        kind = 4
        extra = listener
        payload = key
    }

    // View model lookup: store in `source`, factory in `payload`, default extras in `extra`.
    constructor(store: ModelStore, factory: ModelFactory) : this(store, factory, 0)

    constructor(store: ModelStore, factory: ModelFactory, mask: Int) : this(store, factory, EmptyModelExtras.INSTANCE)

    constructor(store: ModelStore, factory: ModelFactory, defaultCreationExtras: ModelExtras) {
        kind = 8
        source = store
        payload = factory
        extra = defaultCreationExtras
    }

    /**
     * The owner's default extras are used when it provides them, otherwise the shared empty
     * extras, so getViewModel always starts from a non-null extras object.
     */
    constructor(storeOwner: ModelStoreOwner, factory: ModelFactory) : this(
        storeOwner.modelStore(),
        factory,
        if (storeOwner is HasDefaultModelExtras) storeOwner.defaultModelExtras() else EmptyModelExtras.INSTANCE
    )

    /**
     * This is a nullable cast, so a null payload gives null, while a payload of any other type
     * throws.
     */
    override fun getDescription(): ClipDescription? {
        return payload as ClipDescription?
    }

    override fun getInputContentInfo(): Any? {
        return null
    }

    override fun getContentUri(): Uri? {
        return source as Uri?
    }

    override fun requestPermission() {}

    override fun getLinkUri(): Uri? {
        return extra as Uri?
    }

    // Returns the stored model for `key` if it has the wanted class, else creates and stores a new one.
    fun getViewModel(modelClass: Class<*>, key: String): BaseViewModel {
        val store = source as ModelStore
        val existing = store.map[key]
        // isInstance is false for null, so a missing key also falls through to creation. An entry
        // of another class under the same key is replaced below.
        if (modelClass.isInstance(existing)) {
            return existing as BaseViewModel
        }
        // Builds new extras from the stored defaults and adds the key under VIEW_MODEL_KEY, so the
        // factory can see which key it is creating for.
        val extras = MutableModelExtras(extra as ModelExtras)
        extras.map[ExtrasKey.VIEW_MODEL_KEY] = key
        // A factory class that does not implement the two-argument create raises
        // AbstractMethodError when it is called, and the one-argument create is then used without
        // the extras.
        val viewModel: BaseViewModel = try {
            (payload as ModelFactory).create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (payload as ModelFactory).create(modelClass)
        }
        // put returns the entry it replaced, which is null or a model of another class, and that
        // model is cleared once it leaves the store.
        val previous = store.map.put(key, viewModel)
        previous?.clear()
        return viewModel
    }

    fun getBoolean(index: Int, defValue: Boolean): Boolean {
        return (payload as TypedArray).getBoolean(index, defValue)
    }

    /**
     * A non-zero resource id is resolved through AppCompatResources with the context. The TypedArray's
     * own value is used when the attribute is missing, is not a resource reference, or that lookup
     * returns null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val a = payload as TypedArray
        if (a.hasValue(index)) {
            // getResourceId returns 0 for an inline value such as a literal color, which skips the
            // AppCompat lookup and goes straight to the TypedArray.
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = AppCompatResources.getColorStateList(source as Context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return a.getColorStateList(index)
    }

    fun getDimensionOffset(index: Int, defValue: Int): Int {
        return (payload as TypedArray).getDimensionPixelOffset(index, defValue)
    }

    fun getDimensionSize(index: Int, defValue: Int): Int {
        return (payload as TypedArray).getDimensionPixelSize(index, defValue)
    }

    fun getDrawable(index: Int): Drawable? {
        val a = payload as TypedArray
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                // Unlike getColorStateList, a null from AppCompatResources is returned as it is,
                // with no fallback to the TypedArray's own value.
                return AppCompatResources.getDrawable(source as Context, resourceId)
            }
        }
        return a.getDrawable(index)
    }

    /**
     * Unlike getDrawable, there is no fallback: this returns null unless the attribute is a
     * resource reference. The shared cache is locked for the lookup.
     */
    fun getCachedDrawable(index: Int): Drawable? {
        val a = payload as TypedArray
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                val cache = ResourceCache.getInstance()
                val context = source as Context
                return synchronized(cache) {
                    cache.resourceManager.getDrawable(context, resourceId, true)
                }
            }
        }
        return null
    }

    fun getFont(index: Int, style: Int, fontCallback: ResourcesCompat.FontCallback?): Typeface? {
        // A missing or inline attribute gives id 0, which returns null before any TypedValue is
        // made.
        val resourceId = (payload as TypedArray).getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        }
        // The TypedValue is made on first use and kept in `extra`, so later font reads on this
        // holder reuse it.
        if (extra == null) {
            extra = TypedValue()
        }
        val context = source as Context
        val value = extra as TypedValue
        // For a restricted context the loader is not called, and the result is null.
        return if (!context.isRestricted) {
            FontResourcesLoader.load(context, resourceId, value, style, fontCallback, true, false)
        } else {
            null
        }
    }

    fun getInt(index: Int, defValue: Int): Int {
        return (payload as TypedArray).getInt(index, defValue)
    }

    /**
     * Returns null when the provider is disabled or when either call throws, for example a
     * SecurityException without location permission; such errors are only logged at debug level.
     */
    fun findLastKnownLocation(provider: String): Location? {
        try {
            if ((payload as LocationManager).isProviderEnabled(provider)) {
                return (payload as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    fun getResourceId(index: Int, defValue: Int): Int {
        return (payload as TypedArray).getResourceId(index, defValue)
    }

    fun getString(index: Int): String? {
        return (payload as TypedArray).getString(index)
    }

    fun getText(index: Int): CharSequence? {
        return (payload as TypedArray).getText(index)
    }

    fun hasValue(index: Int): Boolean {
        return (payload as TypedArray).hasValue(index)
    }

    /**
     * Copies the widget's behaviours and current size into the shared MeasureState, lets the
     * measurer fill in the measured values, and then writes width, height and baseline back to the
     * widget.
     */
    fun measureWidget(measureStrategy: Int, constraintWidget: ConstraintWidget, measurer: Measurer): Boolean {
        val measureState = payload as MeasureState
        val behaviors = constraintWidget.measuredBehaviors
        measureState.horizontalBehavior = behaviors[0]
        measureState.verticalBehavior = behaviors[1]
        measureState.horizontalDimension = constraintWidget.getWidth()
        measureState.verticalDimension = constraintWidget.getHeight()
        // Cleared before each call so that a true left by the previous widget is not returned for
        // this one.
        measureState.measured = false
        measureState.measureStrategy = measureStrategy
        val horizontalMatch = measureState.horizontalBehavior == 3
        val verticalMatch = measureState.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatch && constraintWidget.mDimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && constraintWidget.mDimensionRatio > 0.0f
        val resolvedDefaults = constraintWidget.resolvedMatchDefaults
        // Behaviour 3 with a positive ratio and a resolved default of 4 is sent as behaviour 1.
        // For example, behaviours [3, 3], ratio 1.5 and defaults [4, 0] change only the horizontal
        // one to 1.
        if (horizontalUseRatio && resolvedDefaults[0] == 4) {
            measureState.horizontalBehavior = 1
        }
        if (verticalUseRatio && resolvedDefaults[1] == 4) {
            measureState.verticalBehavior = 1
        }
        measurer.measure(constraintWidget, measureState)
        constraintWidget.setWidth(measureState.measuredWidth)
        constraintWidget.setHeight(measureState.measuredHeight)
        constraintWidget.hasBaseline = measureState.measuredHasBaseline
        constraintWidget.setBaselineDistance(measureState.measuredBaseline)
        // Reset so the reused state does not carry this call's strategy into the next one. The
        // result is whatever `measured` the measurer left.
        measureState.measureStrategy = 0
        return measureState.measured
    }

    override fun toString(): String {
        when (kind) {
            4 -> {
                // Lists nine values of `source` read as a Matrix3 and then appends `source`
                // itself; with a null source the result is "[ ] null".
                var s = "[ "
                if (source != null) {
                    for (i in 0 until 9) {
                        s = s + (source as Matrix3).values[i] + " "
                    }
                }
                return s + "] " + source
            }
            else -> return super.toString()
        }
    }

    // True as soon as one registered entry reports an active observer.
    @Suppress("UNCHECKED_CAST")
    fun hasActiveObserver(): Boolean {
        // A CopyOnWriteArrayList iterates over a snapshot, so entries added or removed during the
        // loop do not disturb it.
        for (o in payload as CopyOnWriteArrayList<ObserverEntry>) {
            if (o.observer.isActive()) return true
        }
        return false
    }

    /**
     * The TypedArray must not be read after this, so call it once, after the holder's last
     * attribute read.
     */
    fun recycle() {
        (payload as TypedArray).recycle()
    }

    // Sizes the container with its minimum sizes cleared, restores them, then runs the layout pass.
    fun layoutWidget(container: ConstraintWidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        // Minimums are zeroed while the width and height are set and restored afterwards.
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        // A negative saved minimum, such as -1, is restored as 0.
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        // The pass and layout go to the container stored at construction, which need not be the
        // `container` argument sized above.
        val widgetContainer = extra as ConstraintWidgetContainer
        widgetContainer.pass = pass
        widgetContainer.layout()
    }

    // Removes the key from the registry and drops any result still pending for it.
    fun dropPendingResult() {
        val registry = extra as ActivityResultRegistry
        val key = source as String
        // A key still listed in requestKeys keeps its request code in both maps; otherwise both
        // directions are removed.
        if (!registry.requestKeys.contains(key)) {
            val requestCode = registry.keyToRequestCode.remove(key)
            if (requestCode != null) {
                registry.requestCodeToKey.remove(requestCode)
            }
        }
        registry.launchedKeys.remove(key)
        val pendingResults = registry.pendingResults
        // A result held in the in-memory map or in the saved bundle is logged with its value and
        // removed, so nothing stays pending for this key.
        if (pendingResults.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + pendingResults[key])
            pendingResults.remove(key)
        }
        val pendingResultBundle = registry.pendingResultBundle
        if (pendingResultBundle.containsKey(key)) {
            Log.w(
                "ActivityResultRegistry",
                "Dropping pending result for request " + key + ": " + pendingResultBundle.getParcelable<Parcelable>(key).toString()
            )
            pendingResultBundle.remove(key)
        }
        RegistryContainers.release(registry.keyToCallback[key])
    }

    // Collects the children that have behaviour 3 in either direction and flags the graph for a rebuild.
    @Suppress("UNCHECKED_CAST")
    fun collectMatching(container: ConstraintWidgetContainer) {
        // Cleared first, so the list holds only this call's matches. For example, children with
        // behaviours [3, 1], [1, 1] and [1, 3] give the first and third.
        val matching = source as ArrayList<ConstraintWidget>
        matching.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children[i]
            val pair = widget.measuredBehaviors
            if (pair[0] == 3 || pair[1] == 3) {
                matching.add(widget)
            }
        }
        container.flags.needsRecalculation = true
    }

    companion object {
        @JvmField
        var sharedInstance: AttrHolder? = null

        @JvmStatic
        fun obtain(context: Context, attrs: AttributeSet?, attrIds: IntArray, defStyleAttr: Int): AttrHolder {
            // No default style resource is given. The caller must call recycle when done.
            return AttrHolder(context, context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, 0))
        }
    }
}
