package app.content

import android.view.View
import androidx.viewbinding.ViewBindings

/** View lookups of the view bindings. */
object ViewLookup {
    /** The view with [id] under [rootView], or null. */
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
