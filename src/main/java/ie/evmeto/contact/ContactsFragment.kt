/*
 * Shows the contact screen by turning an HTML string resource into tappable text and relaying
 * view-model events for chat and phone into navigation or the dialer. It logs an analytics event
 * before each of these actions. onViewCreated sets up the links first, then subscribes to the view
 * model, then pushes the version value.
 */
package ie.evmeto.contact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.navigation.NavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.FragmentContactsBinding
import one.adastra.base.view.BaseViewModelFragment

class ContactsFragment : BaseViewModelFragment<FragmentContactsBinding, ContactsVM>(
    R.layout.fragment_contacts,
    ContactsVM::class
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The HTML is parsed in compact mode, and each URLSpan it yields is replaced by a
        // ClickableSpan so that a tap is logged before the link opens.
        binding.moreInfoTextView.text = getString(R.string.contacts_contacts_more_info).run {
            HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }.let { text ->
            SpannableStringBuilder(text)
                .apply {
                    getSpans(0, text.length, URLSpan::class.java).forEach { span ->
                        makeSpanClickable(span)
                    }
                }
        }
        // Without LinkMovementMethod the text view ignores taps on spans, so none of the
        // ClickableSpans would fire.
        binding.moreInfoTextView.movementMethod = LinkMovementMethod.getInstance()

        observeViewModel()

        viewModel.setVersionName("6.2.4")
    }

    fun observeViewModel() {
        observeLiveData(viewModel.getChatNowEvents()) {
            logEvent(ANALYTICS_CHAT_NOW)
            navigateToChat()
        }
        observeLiveData(viewModel.getPhoneNumberEvents()) {
            logEvent(ANALYTICS_CALL_US)
            dialNumber(it)
        }
    }

    /**
     * Copies the URLSpan's start, end and flags onto a new ClickableSpan, then removes the
     * original so a tap cannot resolve to the plain URLSpan, which opens the link without logging.
     */
    fun SpannableStringBuilder.makeSpanClickable(span: URLSpan) {
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        val flags = getSpanFlags(span)
        setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                logEvent(ANALYTICS_WEB)
                openLink(span.url)
            }
        }, start, end, flags)

        removeSpan(span)
    }

    private fun navigateToChat(): NavController = navigateWithAnim(ContactsDirections.goToChat())

    private fun dialNumber(phoneNumber: String) {
        // fromParts builds a tel: URI with the number escaped; ACTION_DIAL only fills in the
        // dialer and places no call.
        val uri = Uri.fromParts("tel", phoneNumber, null)
        startActivity(Intent(Intent.ACTION_DIAL, uri))
    }

    private fun openLink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private companion object {
        const val ANALYTICS_CHAT_NOW = "ContactUs_ChatNow"
        const val ANALYTICS_CALL_US = "ContactUs_Phone_Number"
        const val ANALYTICS_WEB = "ContactUs_Web"
    }
}
