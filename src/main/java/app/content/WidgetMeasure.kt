package app.content

/** A widget of a constraint layout: its size, minimums, baseline and dimension behaviours. */
open class ConstraintWidget {
    // Per direction: 1 fixed, 2 wrap content, 3 match constraint, 4 match parent.
    @JvmField
    val measuredBehaviors = intArrayOf(1, 1)

    // Resolved match-constraint default per direction; 4 means resolved from the dimension ratio.
    @JvmField
    val resolvedMatchDefaults = IntArray(2)

    @JvmField
    var mDimensionRatio = 0f

    @JvmField
    var hasBaseline = false

    @JvmField
    var baseline = 0

    @JvmField
    var minWidth = 0

    @JvmField
    var minHeight = 0

    private var width = 0
    private var height = 0

    fun getWidth(): Int = width

    fun getHeight(): Int = height

    // A size below the minimum is raised to it.
    fun setWidth(w: Int) {
        width = maxOf(w, minWidth)
    }

    fun setHeight(h: Int) {
        height = maxOf(h, minHeight)
    }

    fun setBaselineDistance(distance: Int) {
        baseline = distance
    }
}

/** A widget holding children, which layout() lays out in one pass. */
class ConstraintWidgetContainer : ConstraintWidget() {
    @JvmField
    val children = ArrayList<ConstraintWidget>()

    @JvmField
    val flags = Flags()

    // Number of the current layout pass.
    @JvmField
    var pass = 0

    // Children that match constraints in a direction take the container's size there.
    fun layout() {
        for (child in children) {
            if (child.measuredBehaviors[0] == 3) child.setWidth(getWidth())
            if (child.measuredBehaviors[1] == 3) child.setHeight(getHeight())
        }
        flags.needsRecalculation = false
    }

    class Flags {
        // Set when the children changed; a layout pass clears it.
        @JvmField
        var needsRecalculation = false
    }
}

/** What a Measurer is asked, and what it answers. */
class MeasureState {
    @JvmField var horizontalBehavior = 0
    @JvmField var verticalBehavior = 0
    @JvmField var horizontalDimension = 0
    @JvmField var verticalDimension = 0
    @JvmField var measureStrategy = 0
    @JvmField var measuredWidth = 0
    @JvmField var measuredHeight = 0
    @JvmField var measuredBaseline = 0
    @JvmField var measuredHasBaseline = false

    // Set by a measurer that measured the widget.
    @JvmField var measured = false
}

/** Measures one widget, reading and answering through the state. */
fun interface Measurer {
    fun measure(widget: ConstraintWidget, state: MeasureState)
}
