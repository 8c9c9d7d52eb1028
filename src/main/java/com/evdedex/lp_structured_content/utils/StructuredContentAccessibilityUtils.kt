package com.evdedex.lp_structured_content.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.evdedex.lp_structured_content.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * These types get an announcement even when they have no tooltip, title or text.
 */
private val mediaTypes: List<String> = listOf("map", "image")

/**
 * Flattens the element tree into one comma-separated string and drops blank parts. For example, a
 * vertical layout holding text "Hi" and button "Go" gives "<text label>, Hi, Go, <button label>".
 */
@VisibleForTesting
fun JSONObject.asAccessibilityString(context: Context): String =
    listAllAnnouncement(context).filter(String::isNotBlank).joinToString()

/**
 * Lazily yields opt(i) for each index. Entries may be non-objects, so callers filter by type.
 */
@VisibleForTesting
fun JSONArray.asSequence() = sequence { (0 until length()).forEach { yield(opt(it)) } }

/**
 * Maps all known attributes which can contain text for accessibility and perform
 * data manipulations on them to features customized for known element types.
 *
 * @receiver the current element in recursion containing the text
 * @param context [Context] used to resolve the labels
 *
 * @return A list of all available descriptions to be announced for accessibility determined
 * relative to all sibling strings containing text.
 */
@VisibleForTesting
internal fun JSONObject.listAllAnnouncement(context: Context): List<String> {
    // Only the first non-blank of tooltip, title and text is used, so a tooltip hides the title.
    // Children are appended after the element itself, depth first.
    return listOf(
        optString("tooltip"),
        optString("title"),
        optString("text")
    )
        .filterNot(String::isBlank)
        .take(1)
        .map { accessibilityTitle -> buildAnnouncement(context, accessibilityTitle) }
        .toMutableList().apply {
            // An image or map with no text still announces its label, with an empty title.
            if (isEmpty() && this@listAllAnnouncement.optString("type") in mediaTypes)
                add(this@listAllAnnouncement.buildAnnouncement(context, ""))
        }
        .plus(optJSONArray("elements")?.asSequence()?.filterIsInstance<JSONObject>()
            ?.map { it.listAllAnnouncement(context) }?.flatten()?.toList() ?: emptyList())
}

/**
 * Builds a human readable string to be used as an accessibility label based on the [JSONObject]'s
 * material and its neighbouring announcement.
 *
 * @receiver [JSONObject] object which might contain an item to be built
 * @param context [Context] used to resolve the labels
 * @param accessibilityTitle string which matches the content of the [JSONObject]
 */
@VisibleForTesting
internal fun JSONObject.buildAnnouncement(context: Context, accessibilityTitle: String): String {
    // Unknown types, including layout containers, give an empty string, which
    // asAccessibilityString later drops. Maps only say whether a link exists, while images
    // describe their first action.
    return when (this.optString("type")) {
        "text" -> context.getString(R.string.textLabel) + ", " + accessibilityTitle
        "map" -> context.buildLinkedAnnouncement(
            R.string.mapLabel,
            accessibilityTitle,
            hasLink()
        )
        "image" -> context.buildLinkedAnnouncement(R.string.imageLabel, accessibilityTitle, linkElement())
        // We make an assumption here that the Link refers to a UI element and not a floating
        // link which might be placed anywhere in the layout. A faulty assumption can cause
        // accessibility elements stacking and breaking each others content.
        "navigate", "link" -> accessibilityTitle + ", " + context.getString(R.string.linkLabel)
        "button" -> context.buildButtonAnnouncement(accessibilityTitle, hasLink())
        else -> ""
    }
}

/**
 * Builds an accessibility announcement for button which has links attached and for those which
 * don't.
 *
 * @receiver [Context] used to resolve the labels
 * @param title the text of the button.
 * @param isLinked flag to determine if the button will redirect the user to a screen.
 */
@VisibleForTesting
internal fun Context.buildButtonAnnouncement(title: String, isLinked: Boolean) =
    StringBuilder().apply {
        // The result is the title, a comma, then the link or button label. A blank title still
        // leaves the leading ", ".
        append(title)
        append(", ")
        if (isLinked)
            append(getString(R.string.linkLabel))
        else
            append(getString(R.string.buttonLabel))
    }.toString()

/**
 * Builds an accessibility announcement for an item which can open a linked screen (either external
 * intent or deeplink).
 *
 * @receiver [Context] used to resolve the labels
 * @param label the type of object described
 * @param title the accessibility announcement for the item
 * @param element the element which will redirect the user to a screen (optional)
 */
@VisibleForTesting
internal fun Context.buildLinkedAnnouncement(
    label: Int,
    title: String,
    element: JSONObject?
) = StringBuilder().apply {
    append(getString(label))
    // The title is skipped when it is blank or equals the action's name, so the name is not read
    // twice.
    if (title.isNotBlank() && title != element?.optString("name")) {
        append(", ")
        append(title)
    }
    // A link uses its name, then its uri. A navigate action uses its name, or else la and lo
    // joined by a space, so it never falls back. Any other type, or a link with neither name nor
    // uri, uses the link label.
    element?.run {
        append(", ")
        append(
            when (optString("type")) {
                "link" -> optStringOrNull("name") ?: optStringOrNull("uri")
                "navigate" -> optStringOrNull("name") ?: optString("la") + " " + optString("lo")
                else -> null
            } ?: getString(R.string.linkLabel))
    }
}.toString()

/**
 * Absent and whitespace-only values both become null, so the caller's next choice is used.
 */
internal fun JSONObject.optStringOrNull(key: String) = optString(key).let { if (it.isBlank()) null else it }

/**
 * Builds an accessibility announcement for elements which might contain links, but they're
 * embedded into their text content and cannot be read separately.
 *
 * @receiver [Context] used to resolve the labels
 * @param label the type of object described
 * @param title the accessibility announcement for the item
 * @param isLinked flag to determine if the element contains a linked item
 */
@VisibleForTesting
internal fun Context.buildLinkedAnnouncement(
    label: Int,
    title: String,
    isLinked: Boolean
) = StringBuilder().apply {
    append(getString(label))
    if (title.isNotBlank()) {
        append(", ")
        append(title)
    }
    if (isLinked) {
        append(", ")
        append(getString(R.string.linkLabel))
    }
}.toString()

/**
 * Returns the number of elements contained within the [JSONObject]. Note that while the element
 * can contain other elements and might admit the "elements" field, this field might not exist.
 *
 * @receiver [JSONObject] object which doesn't need to contain elements
 * @return number of elements if the object contains elements, 0 otherwise
 */
fun JSONObject.elementsCount() = optJSONArray("elements")?.length() ?: 0

/**
 * Returns if an element has a link attached which would redirect the user externally to a screen.
 *
 * @receiver [JSONObject] object that might contain links
 * @return true if element contains links, false otherwise
 */
fun JSONObject.hasLink(): Boolean = optJSONObject("click")?.run {
    // True if any action under click is a link or navigate, not only the first one. A missing
    // click or actions gives false.
    optJSONArray("actions")?.asSequence()?.filterIsInstance<JSONObject>()?.map { it.optString("type") }?.any { it == "link" || it == "navigate" }
} ?: false

/**
 * Returns the first action contained by click if any
 */
fun JSONObject.linkElement() = optJSONObject("click")?.optJSONArray("actions")?.asSequence()
    ?.filterIsInstance<JSONObject>()?.firstOrNull()

/**
 * Returns the accessibility description template of a JSON Object
 *
 * @receiver [JSONObject] object that will be used to create the announcement
 * @param context [Context] of the application/activity where the announcement will be presented
 */
fun JSONObject.getSCAccessibilityAnnounce(context: Context): String {
    val elementsCount = elementsCount()
    // Non-carousels and empty carousels describe their content. A carousel with children states
    // only its count, e.g. 3 children give the plural string with 3.
    return when {
        !isCarousel() ->
            context.getString(R.string.element_description, this.asAccessibilityString(context))
        elementsCount < 1 ->
            context.getString(
                R.string.element_description,
                this.asAccessibilityString(context)
            )
        else -> context.getString(R.string.elements_plural, elementsCount)
    }
}

/**
 * Returns if a JSON Object is a Carousel or not
 *
 * @receiver [JSONObject] object that will be checked
 */
fun JSONObject.isCarousel(): Boolean {
    // A missing type reads as empty, so the object is not treated as a carousel.
    val jsonType = optString("type")
    return jsonType == "carousel"
}
