/*
 * Builds the registration form as a RecyclerView list in which each ListItem picks its row layout
 * and holder through its viewType. Text, security-question and checkbox rows share
 * EditTextViewHolder, which routes edits to the bound item, optionally strips them to letters and
 * digits, then validates the item and notifies its listener. Birthdate and county rows look like
 * text fields but only report taps through the constructor callbacks, and the button row reports
 * through nextButtonClicked. Holders are recycled, so binds replace the listeners left by the
 * previous bind rather than adding to them.
 */
package ie.evmeto.register.main.adapter

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputEditText
import com.tmi.selfcare.R
import ie.evmeto.databinding.RegisterFormBinding
import ie.evmeto.databinding.RegisterInputBinding
import ie.evmeto.databinding.RegistrationCheckBinding
import ie.evmeto.databinding.RegistrationProgressBinding
import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.ItemDiffCallback
import ie.evmeto.register.main.model.ListItem
import ie.evmeto.register.main.model.SpanCheckItem
import ie.evmeto.register.main.model.SpanData
import ie.evmeto.register.main.model.TextItem
import ie.evmeto.register.main.model.ToggleItem
import ie.evmeto.register.main.model.ValidationItem
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class RegistrationAdapter(
    private val nextButtonClicked: () -> Unit,
    private val birthdateSelectionClicked: () -> Unit,
    private val countySelectionClicked: () -> Unit
) : BindingListAdapter<ListItem>(R.layout.item_registration_check, ItemDiffCallback) {
    /**
     * Codes 1 to 7 pick the layout and holder; codes 2, 6 and 7 share the text-input layout and
     * differ only in holder behaviour, and any other code throws. The final cast is needed because
     * each holder is typed to its own ListItem subtype.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ListItem> = when (viewType) {
        1 -> CheckboxViewHolder(getViewDataBinding(parent, R.layout.item_registration_check))
        2 -> TextViewHolder(getViewDataBinding(parent, R.layout.item_registration_text))
        3 -> SecurityQuestionViewHolder(
            getViewDataBinding(parent, R.layout.item_registration_security_question)
        )
        4 -> HeaderViewHolder(getViewDataBinding(parent, R.layout.item_registration_header))
        5 -> ButtonViewHolder(getViewDataBinding(parent, R.layout.item_registration_button))
        6 -> CountyViewHolder(getViewDataBinding(parent, R.layout.item_registration_text))
        7 -> BirthdateViewHolder(
            getViewDataBinding(parent, R.layout.item_registration_text)
        )
        else -> throw IllegalStateException("Unknown adapter type")
    } as BindingViewHolder<ListItem>

    /**
     * The type comes from the item itself, so the item classes, not the adapter, decide which row
     * a position gets.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * With focus turned off the field takes no keyboard input, so a tap only invokes
     * birthdateSelectionClicked; this holder never writes a date into the field.
     */
    inner class BirthdateViewHolder(override val binding: RegisterInputBinding) : TextViewHolder(binding) {
        override fun bind(data: FormField) {
            super.bind(data)
            binding.inputEditText.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                setOnClickListener {
                    birthdateSelectionClicked.invoke()
                }
            }
        }
    }

    /**
     * Same pattern as the birthdate row: the field is closed to the keyboard and a tap only
     * invokes countySelectionClicked.
     */
    inner class CountyViewHolder(override val binding: RegisterInputBinding) : TextViewHolder(binding) {
        override fun bind(data: FormField) {
            super.bind(data)
            binding.inputEditText.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                setOnClickListener {
                    countySelectionClicked.invoke()
                }
            }
        }
    }

    inner class CheckboxViewHolder(override val binding: RegistrationCheckBinding) :
        EditTextViewHolder<SpanCheckItem>(binding) {
        override fun bind(data: SpanCheckItem) {
            super.bind(data)
            setLinkText(binding.text, data.spanData)
            // Each toggle stores the new state on the item and revalidates it; setting the
            // listener again on rebind replaces the one tied to the previously bound item.
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                data.checked = isChecked
                data.validate()
            }
        }

        private fun setLinkText(textView: TextView, spanData: SpanData) {
            val spannableFactory = Spannable.Factory.getInstance()
            // The single space joins the two parts, which is why the span offsets below add 1.
            val spannableString = spannableFactory.newSpannable("${spanData.nonClickablePart} ${spanData.clickablePart}")
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onLinkClick()
                }
            }
            spannableString.setSpan(
                clickableSpan,
                spanData.nonClickablePart.length + 1,
                spanData.nonClickablePart.length + spanData.clickablePart.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.apply {
                text = spannableString
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        private fun onLinkClick() {
            val termsAndConditions = getString(R.string.terms_and_conditions_urls)
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(termsAndConditions))
            // NEW_TASK lets startActivity open the browser from a context that is not an Activity.
            browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(browserIntent)
        }
    }

    open inner class TextViewHolder(override val binding: RegisterInputBinding) :
        EditTextViewHolder<FormField>(binding) {
        override fun bind(data: FormField) {
            super.bind(data)
            binding.inputEditText.run { bindEditText(data, this) }
        }
    }

    inner class SecurityQuestionViewHolder(override val binding: RegisterFormBinding) :
        EditTextViewHolder<FormField>(binding) {
        override fun bind(data: FormField) {
            super.bind(data)
            binding.inputField.run { bindEditText(data, this) }
        }
    }

    inner class ButtonViewHolder(override val binding: RegistrationProgressBinding) : BindingViewHolder<ToggleItem>(
        binding,
    ) {
        override fun bind(data: ToggleItem) {
            super.bind(data)
            data.also {
                // The button always calls nextButtonClicked; the bound ToggleItem does not change
                // what a click does.
                binding.submitButton.setOnClickListener {
                    nextButtonClicked.invoke()
                }
            }
        }
    }

    /**
     * Adds no behaviour; the header is shown purely through the base class binding.
     */
    class HeaderViewHolder(binding: ViewDataBinding) : BindingViewHolder<TextItem>(binding)

    abstract class EditTextViewHolder<T : ValidationItem>(binding: ViewDataBinding) : BindingViewHolder<T>(binding) {

        /**
         * Kept per holder so the next bind can detach it.
         */
        private var textWatcher: TextWatcher? = null

        /**
         * Each bind removes the TextWatcher added by the previous bind of the recycled field, so
         * only the bound item receives this field's edits.
         */
        fun bindEditText(data: FormField, inputEditText: TextInputEditText) {
            // Input type and IME action are reapplied on every bind because a recycled field may
            // have been set up for a different item.
            inputEditText.inputType = data.inputType
            inputEditText.imeOptions = data.imeAction
            textWatcher?.let { inputEditText.removeTextChangedListener(it) }
            textWatcher = object : TextWatcher {
                // Only afterTextChanged acts, once the editable holds the final text.
                override fun afterTextChanged(editable: Editable?) {
                    dispatchTextChanged(data, editable, inputEditText)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // no-op
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // no-op
                }
            }.also { inputEditText.addTextChangedListener(it) }
        }

        private fun sanitizeInput(field: FormField, editable: Editable?, inputEditText: TextInputEditText) {
            field.run {
                // Only fields built with the sixth FormField flag (the post code) are stripped to
                // letters and digits; the others keep what was typed but are still validated and
                // reported.
                if (requestFocus) {
                    input.get()?.let {
                        // Keep only letters and digits
                        val sanitized = it.replace("[^a-zA-Z0-9]".toRegex(), "")
                        // Example: "D02 X285" is stored as "D02X285" and the cursor is then moved
                        // to position 7.
                        input.set(sanitized)
                        restoreCursor(inputEditText, sanitized, editable)
                    }
                }
                // validate runs after any stripping and before notifyListener, so the listener
                // sees the stored value together with its new validation state.
                validate()
                notifyListener()
            }
        }

        /**
         * Public entry point for edits; all the work happens in sanitizeInput.
         */
        fun dispatchTextChanged(field: FormField, editable: Editable?, inputEditText: TextInputEditText) {
            sanitizeInput(field, editable, inputEditText)
        }

        private fun restoreCursor(editText: TextInputEditText, newValue: String, editable: Editable?) {
            try {
                // The cursor goes to the end of the new value but never past the field's current
                // length; for "D02X285" in an 8-character field it lands at 7.
                editText.setSelection(newValue.length.coerceAtMost(editText.length()))
            } catch (e: IndexOutOfBoundsException) {
                // If that position is still rejected, the editable's length is used, or 0 when
                // there is no editable.
                editText.setSelection(editable?.length ?: 0)
            }
        }
    }

}
