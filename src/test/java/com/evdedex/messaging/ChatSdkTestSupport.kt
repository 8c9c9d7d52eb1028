package com.evdedex.messaging

import android.content.Context
import android.os.Looper
import com.evdedex.infra.InitProperties
import com.evdedex.infra.callbacks.ResultCallback
import com.evdedex.infra.database.DatabaseManager
import com.evdedex.messaging.sdk.api.MessagingSdk
import com.evdedex.messaging.sdk.api.callbacks.LogoutCallback
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import org.junit.Assert.assertNull
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubserver.chat.ChatServer

/** Helpers shared by the chat SDK's tests: the app's account and app ids, waiting, init and logout through the facade. */
object ChatSdkTestSupport {
    const val BRAND = "YOUR_EVDEDEX_ACCOUNT_ID"
    const val APP = "com.tmi.selfcare"

    /** Starts a stand-in chat server whose certificate this JVM trusts. */
    fun startServer(): ChatServer {
        // Trust is installed before the server starts, so no connection to it can come before it.
        ChatServer.Tls.trustInJvm()
        return ChatServer().start()
    }

    /** Runs the main looper until [condition] holds; the SDK's background work gets real time in between. */
    fun await(what: String, condition: () -> Boolean) {
        // Ten seconds of wall-clock time, not looper time, because the SDK's background threads
        // run in real time.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Initialises through the facade as the app does. */
    fun initialize(context: Context) {
        var error: Exception? = null
        var done = false
        MessagingSdk.initialize(context, InitProperties(BRAND, APP, object : ResultCallback {
            override fun onError(error0: Exception) { error = error0 }
            override fun onSuccess() { done = true }
        }))
        // Either outcome ends the wait. An error then fails at assertNull, which shows the
        // exception.
        await("init") { done || error != null }
        assertNull(error)
    }

    /** Logs out through the facade; true when the SDK reports success. */
    fun logout(context: Context): Boolean {
        var result: Boolean? = null
        MessagingSdk.logout(context, BRAND, APP, object : LogoutCallback {
            override fun onLogoutSucceed() { result = true }
            override fun onLogoutFailed() { result = false }
        })
        await("logout") { result != null }
        // Never null here, because the wait returns only once a callback has set it.
        return result!!
    }

    /** Logs out if still initialised, stops [server] and clears what the SDK and the app's libraries keep per process. */
    fun reset(context: Context, server: ChatServer) {
        // The finally block runs even when logout throws or times out, so the next test never
        // meets a running server or leftover singletons.
        try {
            if (MessagingSdk.isInitialized()) logout(context)
        } finally {
            server.stop()
            MessagingManager.instance = null
            MessagingSdk.brandId = null
            DatabaseManager.instance?.removeDatabase()
            stopKoin()
            // Picasso keeps its singleton in a private static field. Nulling it by reflection lets
            // the next test's app build a new one.
            Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
            FirebaseApp.clearInstancesForTest()
        }
    }
}
