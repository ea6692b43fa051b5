package app.content

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.suitepanel.player.R

/** True on Amazon Fire TV devices. */
fun Activity.isAmazonFireTv(): Boolean =
    packageManager.hasSystemFeature("amazon.hardware.fire_tv") || Build.MODEL.orEmpty().startsWith("AFT")

/**
 * Integrity check: the app is tampered when it runs under another package name than the one it was
 * built for, is debuggable, or carries no signing certificate.
 */
@Suppress("DEPRECATION")
fun isAppTampered(context: Context): Boolean {
    val info = try {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
    } catch (_: Exception) {
        return true
    }
    val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    return context.packageName != R::class.java.`package`?.name || debuggable || info.signatures.isNullOrEmpty()
}
