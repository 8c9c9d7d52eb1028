@file:JvmName("TextViewBindings")

package one.adastra.base.binding

import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import one.adastra.base.AppResources
import one.adastra.base.util.DateUtils
import one.adastra.base.util.ErrorMessage
import one.adastra.base.util.ErrorResource
import one.adastra.base.util.PhoneNumberFormatter
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.formatMoney2
import one.adastra.base.util.fromHtmlCompat
import one.adastra.base.util.markRequired

/**
 * Sets the text color from the provided [colorRes] resource.
 * Binding usage: `bind:textColorResource="@{R.color.red}"` or
 * `bind:textColorResource="@{viewModel.isError ? R.color.red : R.color.black}"`
 */
@BindingAdapter("textColorResource")
fun bindTextColorResource(editText: TextView, @ColorRes colorRes: Int) {
    // The resource is resolved against the view's context, so theme or night-mode color variants
    // apply.
    val color = ContextCompat.getColor(editText.context, colorRes)
    editText.setTextColor(color)
}

/**
 * Sets TextView paint flags. If [strikeThrough] is true, applies strike through. Otherwise removes it.
 * Binding usage: `bind:strikeThrough="@{true}"` or `bind:strikeThrough="@{someBool}"`
 */
@BindingAdapter("strikeThrough")
fun TextView.bindStrikeThrough(strikeThrough: Boolean) {
    // Only the strike-through bit is toggled; other paint flags, such as underline, are preserved.
    paintFlags = if (strikeThrough) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

@BindingAdapter("underline")
fun TextView.bindUnderline(underline: Boolean) {
    // Only the underline bit is toggled, so this can be combined with strikeThrough on the same
    // view.
    paintFlags = if (underline) {
        paintFlags or Paint.UNDERLINE_TEXT_FLAG
    } else {
        paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
}

/**
 * Appends an asterisk (*) to the TextView if [shouldAppendAsterisk] is true,
 * using the existing text as the base.
 * Binding usage: `bind:shouldAppendAsterisk="@{viewModel.required}"`
 */
@BindingAdapter("shouldAppendAsterisk")
fun TextView.appendAsterisk(shouldAppendAsterisk: Boolean) {
    // The asterisk is appended to whatever text is current, so re-binding true on the same text
    // adds it again; false never removes it.
    if (shouldAppendAsterisk) {
        val txt = text.markRequired()
        text = txt
    }
}

/**
 * Sets the TextView's visibility to INVISIBLE if [value] is null.
 * Binding usage: `bind:invisibleIfNull="@{someNullableObject}"`
 */
@BindingAdapter("invisibleIfNull")
fun TextView.bindInvisibleIfNull(value: Any?) {
    // A non-null value does not restore visibility; another binding must make the view visible
    // again.
    if (value == null) {
        visibility = View.INVISIBLE
    }
}

/**
 * Attaches a PhoneNumberFormatter (TextWatcher) to the TextInputEditText if [enabled] is true.
 * Binding usage: `bind:formatAsPhoneNumber="@{true}"`
 */
@BindingAdapter("formatAsPhoneNumber")
fun TextInputEditText.addPhoneNumberFormatter(enabled: Boolean) {
    // Each call with true adds another formatter, so re-binding stacks watchers; false never
    // removes one already attached.
    if (enabled) {
        addTextChangedListener(PhoneNumberFormatter())
    }
}

/**
 * Sets the TextInputLayout error from a ValidationResult approach.
 * If [result] is an ErrorResource, we use its res id; if it's an ErrorMessage, we show directly.
 * Binding usage: `bind:errorMessage="@{viewModel.someValidationResult}"`
 */
@BindingAdapter("errorMessage")
fun TextInputLayout.bindErrorMessage(result: ValidationResult?) {
    // Any other result, including null, clears the error.
    error = when (result) {
        is ErrorMessage -> result.message
        is ErrorResource -> context.getString(result.resId)
        else -> null
    }
}

/**
 * Sets the TextViews visibility based on a timestamp:
 * - If the [timestamp] is null, becomes INVISIBLE
 * - Otherwise, shows it with text= formatted date
 * Binding usage: `bind:dateFromTimestampOrInvisible="@{someTimestamp}"`
 */
@BindingAdapter("dateFromTimestampOrInvisible")
fun TextView.bindDateFromTimestamp(timestamp: Long?) {
    // INVISIBLE keeps the space reserved, so the layout does not shift when a date appears.
    if (timestamp == null) {
        visibility = View.INVISIBLE
    } else {
        visibility = View.VISIBLE
        text = DateUtils.formatDateMillis(timestamp)
    }
}

/**
 * Binds a BigDecimal "money" amount to this TextView, optionally with a given format.
 * If the amount is null, defaults to 0.
 * If [format] is null, loads the default price format from [AppResources.productPriceFormat].
 * The final text is `String.format(format, formattedMoney)`.
 * Binding usage:
 *  1) `bind:money="@{viewModel.amount}"`
 *  2) `bind:money="@{viewModel.amount}" bind:format="@{`$0.00`}""`
 *  3) `bind:money="@{viewModel.amount}" bind:format="@{`$%s`}""`
 */
@BindingAdapter(value = ["money", "format"], requireAll = false)
fun TextView.bindMoney(bigDecimal: BigDecimal?, format: String?) {
    // A null amount shows as zero formatted, for example "0.00" before the format string is
    // applied.
    val money = bigDecimal ?: BigDecimal(0)
    val finalFormat = format ?: context.getString(AppResources.productPriceFormat)
    // The format receives a string, so it needs a %s placeholder; for example 12.345 with "$%s"
    // gives "$12.35".
    text = String.format(finalFormat, money.formatMoney2())
}

/**
 * Only htmlStringResId is needed; when enableLinkMovementMethod is absent, it is false.
 */
@BindingAdapter(value = ["htmlStringResId", "enableLinkMovementMethod"], requireAll = false)
fun TextView.bindHtmlString(@StringRes stringResId: Int?, enableLinkMovementMethod: Boolean) {
    // A null id leaves the current text and movement method untouched.
    stringResId?.let { resourceId ->
        val rawString = context.getString(resourceId)
        text = rawString.fromHtmlCompat()
        // When links are disabled, the movement method is set to null so a previous
        // LinkMovementMethod does not stay on the view.
        val movementMethod = LinkMovementMethod.getInstance().takeIf { enableLinkMovementMethod }
        this.movementMethod = movementMethod
    }
}
