package ie.evmeto

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.shownDialog
import ie.evmeto.AppTestSupport.texts
import ie.evmeto.AppTestSupport.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the stand-in server, then the app from its manifest under Robolectric,
 * prints what each screen shows and writes PNGs of them under target/. Not part of `mvn test` (no Test suffix).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    /**
     * The root must be laid out, since createBitmap throws on a zero width or height. target/ must
     * exist before the file is written.
     */
    private fun show(name: String, root: View) {
        println("== $name ==")
        texts(root).forEach { println("  $it") }
        // NATIVE graphics mode makes draw() produce real pixels. PNG is lossless, so the quality
        // 100 is ignored.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun start() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { shownDialog() != null }
                val banner = shownDialog()!!.window!!.decorView
                show("start-consent", banner)
                AppTestSupport.answerConsent(activity)
                show("start-login", activity.window.decorView)
                AppTestSupport.continueWithNumber(activity, "087 123 4567")
                show("start-login-password", activity.window.decorView)
            }
        }
        // Runs after the scenario is closed, so a following run starts from the first start.
        AppTestSupport.resetApp()
    }
}
