package util

import android.view.View
import app.content.ViewLookup

object ViewUtils {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewLookup.findChildViewById(id, rootView)
}
