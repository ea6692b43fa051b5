package com.zeus.iptv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.content.LoginRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.Stubs

/** Runs each test with the stand-in servers of stubs/ up (all of them unless [hosts] says which). */
abstract class AppTestSupport(private vararg val hosts: String) {
    val app: ZeusApp get() = RuntimeEnvironment.getApplication() as ZeusApp

    @Before
    fun startStubs() = Stubs.start(*hosts)

    @After
    fun stopStubs() = Stubs.stop()

    /** Lets the main looper and the network run until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Signs in through the app's own repository, storing the session as the login screen does. */
    fun signIn(username: String = "maria", password: String = "1234") {
        runBlocking { LoginRepository(app.sessionManager).login(username, password) }
    }

    /** The activity the app started last, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()
}
