package app.content

import android.os.Bundle

/** Launched activity-result requests: keys, request codes, callbacks and undelivered results. */
class ActivityResultRegistry {
    // Keys whose request-code mapping is still needed.
    @JvmField val requestKeys = ArrayList<String>()
    @JvmField val keyToRequestCode = HashMap<String, Int>()
    @JvmField val requestCodeToKey = HashMap<Int, String>()
    @JvmField val launchedKeys = ArrayList<String>()
    @JvmField val pendingResults = HashMap<String, Any?>()
    @JvmField val pendingResultBundle = Bundle()
    @JvmField val keyToCallback = HashMap<String, RegistryEntry>()
}

/** The callback registered for a key. */
class RegistryEntry(@JvmField var callback: ((Any?) -> Unit)?)

object RegistryContainers {
    // Detaches the callback of a dropped key, so no later result reaches it; null is ignored.
    @JvmStatic
    fun release(entry: RegistryEntry?) {
        entry?.callback = null
    }
}
