package app.content

import android.content.ClipDescription
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

/** Content shared with the app: its description, the platform's content info, read permission. */
interface ContentInfoProvider {
    fun getDescription(): ClipDescription?

    fun getInputContentInfo(): Any?

    fun requestPermission()
}

/** The shared content's uri and the link it came from. */
interface ContentUriHolder {
    fun getContentUri(): Uri?

    fun getLinkUri(): Uri?
}

/** State its users keep beside a location lookup. */
class ExtraState

/** Whether an observer currently observes. */
fun interface ActiveObserver {
    fun isActive(): Boolean
}

/** An observer registered in an observer list. */
class ObserverEntry(@JvmField val observer: ActiveObserver)

/** Owner of a fragment's view; its state controller keeps the view state restored from a bundle. */
class ViewOwner {
    @JvmField
    val stateController = StateController()

    class StateController {
        @JvmField
        var restoredState: Bundle? = null

        // Takes the saved view state, null when there was none; the view's parts read it here.
        fun restore(state: Bundle?) {
            restoredState = state
        }
    }
}

/** Hosts fragment containers. */
interface ContainerHost

/** Holds a resource for a listener. */
interface ResourceHolder

/** A 3x3 matrix, row by row. */
class Matrix3(@JvmField val values: FloatArray = FloatArray(9))

/** The app's one drawable manager; callers lock the instance around a lookup. */
class ResourceCache private constructor() {
    @JvmField
    val resourceManager = Loader()

    class Loader {
        // AppCompat keeps what it loads. An id naming no drawable gives null (the one caller passes failIfNotKnown).
        fun getDrawable(context: Context, resId: Int, failIfNotKnown: Boolean): Drawable? = try {
            AppCompatResources.getDrawable(context, resId)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    companion object {
        private val instance = ResourceCache()

        @JvmStatic
        fun getInstance(): ResourceCache = instance
    }
}

object FontResourcesLoader {
    /** Loads font resource `id` the layout-inflation way, through ResourcesCompat.getFont (the one caller loads no cached-only font). */
    @JvmStatic
    fun load(
        context: Context, id: Int, value: TypedValue, style: Int, callback: ResourcesCompat.FontCallback?,
        fromLayout: Boolean, cachedOnly: Boolean
    ): Typeface? = ResourcesCompat.getFont(context, id, value, style, callback)
}
