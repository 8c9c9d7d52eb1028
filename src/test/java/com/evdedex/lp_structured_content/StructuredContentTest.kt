/*
 * Each test turns JSON strings into views with ElementParser and ViewBuilderVisitor inside a
 * Robolectric activity, then clicks views found by their text. One Host object is handed to every
 * visitor and turns each callback into a line in its events list, so a test checks what happened,
 * and in what order, by comparing that list whole. The button and quickReplies helpers assemble
 * the JSON, and show stacks one container per message. Every click is followed by running the main
 * looper, so work the click posted is done before the assertions. tearDown clears process-wide
 * singletons so that one test's instances do not carry into the next.
 */
package com.evdedex.lp_structured_content

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.evdedex.lp_structured_content.data.model.elements.BaseElement
import com.evdedex.lp_structured_content.data.model.elements.complex.LayoutElement
import com.evdedex.lp_structured_content.data.parsers.ElementParser
import com.evdedex.lp_structured_content.ui.ActionCallback
import com.evdedex.lp_structured_content.ui.ViewBuilderContext
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderListener
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderVisitor
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.texts
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Structured-content JSON is parsed and built into views; their actions reach the SDK's listeners. */
@RunWith(RobolectricTestRunner::class)
class StructuredContentTest {

    /**
     * Runs after every test, pass or fail: it stops the Koin context, clears Picasso's static
     * instance and drops the FirebaseApp instances.
     */
    @After
    fun tearDown() {
        stopKoin()
        // Picasso offers no reset, so its private static "singleton" field is opened by reflection
        // and set to null; the first null is the receiver, which a static field ignores.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
    }

    /** Stands where the chat screen would: records the actions, image loads and callbacks it is handed. */
    private class Host : ViewBuilderContext(), ViewBuilderListener, ActionCallback {
        /**
         * Each override appends one line named after its callback; onDatePicker keeps only the
         * date and loadImage only the URL, so no image is ever put into a view.
         */
        val events = mutableListOf<String>()
        override fun onJsonReceived(payload: JSONObject) { events += "json $payload" }
        override fun onPublishText(title: String, postback: String, actionMetadata: JSONArray?) { events += "publishText $postback $actionMetadata" }
        override fun onNavigate(pluginId: String, actionMetadata: JSONArray?) { events += "navigate $pluginId $actionMetadata" }
        override fun onDatePicker(initialDateLocal: String, actionMetadata: JSONArray?) { events += "datePicker $initialDateLocal" }
        override fun loadImage(imageView: ImageView, imageUrl: String) { events += "image $imageUrl" }
        override fun onActionPerformed() { events += "performed" }
    }

    /**
     * JUnit makes a new test class instance for each test, so each test starts with an empty
     * events list and its own activity.
     */
    private val host = Host()
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Parses each JSON and builds it as the SDK does, one visitor per message, into the activity. */
    private fun show(vararg json: String): ViewGroup {
        // Containers are added in argument order, so texts(root) lists the first message's texts
        // before the second's.
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        json.forEach {
            // The same host serves as the visitor's context, listener and callback, so every
            // action a built view triggers ends up in events.
            val visitor = ViewBuilderVisitor(activity, host, host, null)
            visitor.setCallback(host)
            // parseElement gives null for JSON it cannot read, so a fixture that fails to parse
            // stops the test here.
            ElementParser.parseElement(JSONObject(it))!!.accept(visitor)
            root.addView(visitor.container)
        }
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()
        return root
    }

    /**
     * A metadata string must end with a comma, because it is placed just before "actions" inside
     * the click object.
     */
    private fun button(title: String, action: String, metadata: String = "") =
        """{"type":"button","title":"$title","click":{$metadata"actions":[$action]}}"""

    /**
     * Each reply is a button whose publishText text is its own title, so clicking "Not now"
     * records "publishText Not now null".
     */
    private fun quickReplies(perRow: Int, vararg titles: String) =
        """{"type":"quickReplies","itemsPerRow":$perRow,"replies":[${titles.joinToString { button(it, """{"type":"publishText","text":"$it"}""") }}]}"""

    private fun click(root: View, text: String) {
        val view = findByText(root, text)!!
        // A card button's click is on its frame; a quick reply is the button itself.
        (if (view.hasOnClickListeners()) view else view.parent as View).performClick()
        // Idling after the click lets posted work finish before events are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cardAndQuickRepliesAreBuiltAndTheirActionsReachTheSdk() {
        val card = """{"type":"vertical","elements":[
            {"type":"text","text":"Your new plan","style":{"bold":true,"size":"large"}},
            {"type":"image","url":"https://img.example/plan.png"},
            ${button("See the offer", """{"type":"link","uri":"https://offers.example/1"}""", """"metadata":[{"type":"ExternalId","id":"offer-1"}],""")},
            {"type":"carousel","padding":10,"elements":[
                {"type":"vertical","elements":[{"type":"text","text":"10GB"},${button("Choose 10GB", """{"type":"publishText","text":"10GB please"}""")}]},
                {"type":"vertical","elements":[{"type":"text","text":"20GB"}]}]}]}"""
        val root = show(card, quickReplies(5, "Yes", "Not now"))

        // The image adds no text, and the texts of both carousel pages are present.
        assertEquals(listOf("Your new plan", "See the offer", "10GB", "Choose 10GB", "20GB", "Yes", "Not now"), texts(root))
        // Building alone records one line, the load of the card's single image; no action fires
        // before a click.
        assertEquals(listOf("image https://img.example/plan.png"), host.events)

        click(root, "See the offer")
        click(root, "Choose 10GB")
        click(root, "Not now")
        // drop(1) skips the image line. The link's uri is recorded where navigate puts its plugin
        // id, and its metadata array comes through as JSON text. Only the quick reply is followed
        // by "performed".
        assertEquals(listOf(
            "navigate https://offers.example/1 [{\"type\":\"ExternalId\",\"id\":\"offer-1\"}]",
            "publishText 10GB please null",
            "publishText Not now null", "performed"), host.events.drop(1))
    }

    @Test
    fun carouselArrowsAnnounceThePageTheyMoveTo() {
        // Accessibility is switched on, with touch exploration, before the carousel is built, as
        // it would be for a screen reader user.
        val accessibility = shadowOf(activity.getSystemService(AccessibilityManager::class.java))
        accessibility.setEnabled(true)
        accessibility.setTouchExplorationEnabled(true)
        val pages = (1..6).joinToString { """{"type":"vertical","elements":[{"type":"text","text":"Plan $it"}]}""" }
        val root = show("""{"type":"carousel","padding":10,"elements":[$pages]}""")

        // Three next-arrow clicks from the first page reach page 4 of 6. The looper idles after
        // each click so that every move completes.
        repeat(3) {
            root.findViewById<View>(Ids.next_arrow).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val announcement = root.findViewById<View>(Ids.page_number).contentDescription.toString()
        // The announcement is passed as the failure message, so a mismatch shows what was read
        // out.
        assertTrue(announcement, announcement.startsWith("Page 4 of 6") && "Plan 4" in announcement)
    }

    @Test
    fun parserDropsWhatItCannotReadAndOrdersActions() {
        // JSON with no "type", or with a type the parser does not know, gives null rather than an
        // element.
        assertNull(ElementParser.parseElement(JSONObject("""{"text":"no type"}""")))
        assertNull(ElementParser.parseElement(JSONObject("""{"type":"video","url":"x"}""")))

        // An unknown child type and a text without "text" are dropped; one unknown action type drops all of a button's actions.
        val json = """{"type":"horizontal","percentages":[20],"elements":[
            {"type":"video"},{"type":"text"},{"type":"text","text":"Kept"},
            ${button("Call us", """{"type":"publishText","text":"hi"},{"type":"call","phone":"1"}""")},
            ${button("Go", """{"type":"link","uri":"https://a.example"},{"type":"publishText","text":"go"}""")}]}"""
        val layout = ElementParser.parseElement(JSONObject(json)) as LayoutElement
        // Of five children, "video" and the text with no "text" are dropped, so index 1 is now the
        // "Call us" button.
        assertEquals(listOf("text", "button", "button"), layout.elements.map { it.type })
        assertNull((layout.elements[1] as BaseElement).actions)
        // 20% given for three children: the other 80% is split evenly.
        assertEquals(listOf(20, 40, 40), layout.percentages)

        // The same JSON is now built into views, and the dropped children add nothing to the
        // screen.
        val root = show(json)
        assertEquals(listOf("Kept", "Call us", "Go"), texts(root))
        click(root, "Call us")
        // A button whose actions are null records nothing on click, not even "performed".
        assertTrue(host.events.isEmpty())
        // Text actions run first, whatever their place in the JSON.
        click(root, "Go")
        // Card buttons record no "performed" line, unlike the quick reply in the first test.
        assertEquals(listOf("publishText go null", "navigate https://a.example null"), host.events)
    }

    @Test
    fun quickRepliesFillAtMostThreeRowsAndShortenLongTitles() {
        val long = "Tell me more about roaming charges"
        // Seven replies at two per row.
        val root = show(quickReplies(2, "A", "B", "C", "D", "E", "F", long))
        val rows = activity.findViewById<LinearLayout>(Ids.quickRepliesParentLayout)!!
        // The third row takes every reply left over.
        assertEquals(listOf(2, 2, 3), (0 until rows.childCount).map { (rows.getChildAt(it) as ViewGroup).childCount })
        // Longer titles are cut to their first 22 characters plus "...": "Tell me more about roa"
        // is 22 characters.
        assertEquals("Tell me more about roa...", texts(root).last())
        click(root, "Tell me more about roa...")
        // The published text is still the full title, not the shortened label, and "performed"
        // follows it.
        assertEquals(listOf("publishText $long null", "performed"), host.events)
    }
}
