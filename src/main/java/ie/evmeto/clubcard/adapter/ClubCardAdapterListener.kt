/*
 * Callback that the card row uses to report taps on its image or its action button.
 */
package ie.evmeto.clubcard.adapter

interface ClubCardAdapterListener {

    fun onCardActionClicked()
}
