/*
 * Supplies fixed page lists for the roaming guide screens. Each entry pairs a title string, a
 * message string and a drawable, all as resource ids. The class holds no state, and each call
 * builds a new list.
 */
package ie.evmeto.repository

import com.tmi.selfcare.R
import ie.evmeto.roamingguide.RoamingGuidePageData

class RoamingGuideRepository {
    /**
     * Builds eleven pages in display order. Pages 1 to 10 share one title and use the message and
     * image with their own number. Page 11 is the only one with its own title resource.
     */
    fun getAllPages() =
        listOf(
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_1_message,
                R.drawable.roaming_guide_page_1,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_2_message,
                R.drawable.roaming_guide_page_2,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_3_message,
                R.drawable.roaming_guide_page_3,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_4_message,
                R.drawable.roaming_guide_page_4,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_5_message,
                R.drawable.roaming_guide_page_5,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_6_message,
                R.drawable.roaming_guide_page_6,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_7_message,
                R.drawable.roaming_guide_page_7,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_8_message,
                R.drawable.roaming_guide_page_8,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_9_message,
                R.drawable.roaming_guide_page_9,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_title,
                R.string.roaming_guide_page_10_message,
                R.drawable.roaming_guide_page_10,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_page_11_title,
                R.string.roaming_guide_page_11_message,
                R.drawable.roaming_guide_page_11,
            ),
        )

    /**
     * Builds three pages under the no-data title. The first two reuse the messages and images of
     * full-guide pages 2 and 3. The third pairs a no-data-specific message with the image of page
     * 6.
     */
    fun getNoDataPages() =
        listOf(
            RoamingGuidePageData(
                R.string.roaming_guide_no_data_page_title,
                R.string.roaming_guide_page_2_message,
                R.drawable.roaming_guide_page_2,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_no_data_page_title,
                R.string.roaming_guide_page_3_message,
                R.drawable.roaming_guide_page_3,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_no_data_page_title,
                R.string.roaming_guide_no_data_page_3_message,
                R.drawable.roaming_guide_page_6,
            ),
        )

    /**
     * Builds two pages under the no-signal title. The first reuses the message and image of
     * full-guide page 9. The second pairs a no-signal-specific message with the image of page 10.
     */
    fun getNoSignalPages() =
        listOf(
            RoamingGuidePageData(
                R.string.roaming_guide_no_signal_page_title,
                R.string.roaming_guide_page_9_message,
                R.drawable.roaming_guide_page_9,
            ),
            RoamingGuidePageData(
                R.string.roaming_guide_no_signal_page_title,
                R.string.roaming_guide_no_signal_page_2_message,
                R.drawable.roaming_guide_page_10,
            ),
        )
}
