/*
 * Shows the roaming guide in a pager whose page set comes from RoamingGuideVM and can switch
 * between the default guide, a no-signal guide and a no-data guide. Two text views get a tappable
 * lead phrase that asks the view model for the matching guide. Each page list the view model emits
 * replaces the shared adapter's items and rebinds the pager and indicators. Navigation events move
 * the pager, and every page change is reported back so the view model can recompute its flags.
 */
package ie.evmeto.roamingguide

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.tmi.selfcare.R
import ie.evmeto.databinding.RoamingGuideBinding
import ie.evmeto.register.main.model.SpanData
import one.adastra.base.view.BaseViewModelFragment

class RoamingGuideFragment :
    BaseViewModelFragment<RoamingGuideBinding, RoamingGuideVM>(
        R.layout.fragment_roaming_guide,
        RoamingGuideVM::class
    ) {

    companion object

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        val renderingHelper = binding

        val noSignalClickableText = getString(R.string.roaming_guide_page_11_no_signal_clickable_part)
        val noSignalNotClickableText = getString(R.string.roaming_guide_page_11_no_signal_not_clickable_part)

        // The subtitle gets the no-signal link and the title gets the no-data link; the
        // RoamingGuideState passed here routes each tap.
        applyClickableText(
            binding.subtitleText,
            SpanData(
                nonClickablePart = noSignalNotClickableText,
                clickablePart = noSignalClickableText
            ),
            RoamingGuideState.NO_SIGNAL
        )

        val noDataClickableText = getString(R.string.roaming_guide_page_11_no_data_clickable_part)
        val noDataNotClickableText = getString(R.string.roaming_guide_page_11_no_data_not_clickable_part)

        applyClickableText(
            binding.titleText,
            SpanData(
                nonClickablePart = noDataNotClickableText,
                clickablePart = noDataClickableText
            ),
            RoamingGuideState.NO_DATA
        )

        // Every page-list observer below reuses this one adapter instance; only its items change
        // between guides.
        val pageAdapter = RoamingGuidePageAdapter()

        renderingHelper.indicators.setSmoothTransition(true)

        // Every page change, swiped or programmatic, is forwarded so the view model can update its
        // last-page flags and navigationEnabled.
        renderingHelper.viewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    viewModel.onPageSelected(position)
                }
            }
        )

        // Setting the adapter again after replacing items rebuilds the pages, and the indicators
        // are attached again to the rebound pager.
        observeLiveData(viewModel.initialPages) { state ->
            pageAdapter.items = state
            renderingHelper.viewPager.setAdapter(pageAdapter)
            renderingHelper.indicators.setViewPager(renderingHelper.viewPager)
        }

        observeLiveData(viewModel.resetPages) { state ->
            pageAdapter.items = state
            renderingHelper.viewPager.setAdapter(pageAdapter)
            renderingHelper.indicators.setViewPager(renderingHelper.viewPager)

            // Return to page 11, the one holding the no-signal / no-data links
            renderingHelper.viewPager.setCurrentItem(10)
            // resetToDefault clears noSignalActive and noDataActive before it emits, so this call
            // takes the default branch and checks position 10 against the full page list.
            viewModel.onPageSelected(10)
        }

        observeLiveData(viewModel.noSignalPages) { state ->
            pageAdapter.items = state
            renderingHelper.viewPager.setAdapter(pageAdapter)
            renderingHelper.indicators.setViewPager(renderingHelper.viewPager)
        }

        observeLiveData(viewModel.noDataPages) { state ->
            pageAdapter.items = state
            renderingHelper.viewPager.setAdapter(pageAdapter)
            renderingHelper.indicators.setViewPager(renderingHelper.viewPager)
        }

        // Moves forward one page.
        observeLiveData(viewModel.nextEvent) {
            renderingHelper.viewPager.currentItem = renderingHelper.viewPager.currentItem + 1

            renderingHelper.viewPager.setCurrentItem(
                renderingHelper.viewPager.currentItem
            )
        }

        // The view model decides what Back does. Inside a sub-guide at page 0 it resets to the
        // default pages; otherwise it emits currentItem - 1 through pageIndex, so 4 becomes 3.
        observeLiveData(viewModel.backEvent) {
            viewModel.goBack(renderingHelper.viewPager.currentItem)
        }

        observeLiveData(viewModel.pageIndex) { pageIndex ->
            renderingHelper.viewPager.setCurrentItem(pageIndex)
        }

        // Raised when Next is pressed on the last default page, or through requestPopBack.
        observeLiveData(viewModel.popBackEvent) {
            findNavController().popBackStack()
        }
    }

    private fun showNoDataGuide() {
        viewModel.showNoDataPages()
    }

    private fun showNoSignalGuide() {
        viewModel.showNoSignalPages()
    }

    private fun applyClickableText(
        textRenderingHelper: TextView,
        spanText: SpanData,
        state: RoamingGuideState
    ) {
        // The span only records which guide to open. The switch happens in the view model, and its
        // page lists come back through the observers above.
        val semanticDecorator = object : ClickableSpan() {
            override fun onClick(widget: View) {
                when (state) {
                    RoamingGuideState.NO_SIGNAL -> showNoSignalGuide()
                    RoamingGuideState.NO_DATA -> showNoDataGuide()
                }
            }
        }

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from spreading onto the space and plain text
        // appended after it.
        val visualDecorator = SpannableStringBuilder()
            .append(spanText.clickablePart, semanticDecorator, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(" ")
            .append(spanText.nonClickablePart)

        textRenderingHelper.text = visualDecorator
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        textRenderingHelper.movementMethod = LinkMovementMethod.getInstance()
    }

}
