/*
 * Sets up the application process at startup. Crash reporting runs first, so that failures in the
 * later setup can be reported. Koin dependency injection with appModule follows, then a shared
 * Picasso instance, then a global RxJava error handler.
 */
package ie.evmeto

import android.app.Application
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.sentry.android.core.SentryAndroid
import io.sentry.android.fragment.FragmentLifecycleIntegration
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        initCrashReporting()

        startKoin {
            androidContext(this@App)
            modules(appModule)
        }

        // Picasso accepts the singleton only once, so this must run before any Picasso.get() call.
        Picasso.setSingletonInstance(
            Picasso.Builder(this).build()
        )

        // Errors that RxJava cannot deliver to a subscriber go to CrashLogger instead of the
        // default handler.
        RxJavaPlugins.setErrorHandler(CrashLogger::invoke)
    }

    private fun initCrashReporting() {
        SentryAndroid.init(this) { options ->
            options.setBeforeSend { event, _ -> event }
            options.addIntegration(FragmentLifecycleIntegration(this@App))
        }
    }
}
