/*
 * Shows either an "add card" button or a saved card's icon and number, depending on the payment
 * method it is given. setCard stores the add and remove actions, then picks a state by checking
 * whether the method is a SavedCard. showPaymentMethod and the data binding adapter reuse the
 * stored actions. Until setCard runs, both actions are empty lambdas, so the clicks do nothing.
 */
package ie.evmeto.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.BindingAdapter
import com.google.android.material.button.MaterialButton
import com.tmi.selfcare.R
import ie.evmeto.topups.card.model.PaymentMethod
import ie.evmeto.topups.card.model.SavedCard

class CreditCardView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CardView(context, attrs, defStyleAttr) {

    // Child views are looked up lazily on first use, which comes after init has inflated the
    // layout into this view.
    private val root: ViewGroup by lazy { findViewById(R.id.constraintRoot) }
    private val containerAddCard by lazy {
        root.findViewById<ViewGroup>(R.id.containerBtnAddYourCard)
    }
    private val btnAddCard by lazy { containerAddCard.findViewById<MaterialButton>(R.id.btnAddYourCard) }
    private val containerCreditCard by lazy { root.findViewById<ViewGroup>(R.id.containerCreditCard) }
    private val imgRemoveCard by lazy { containerCreditCard.findViewById<ImageButton>(R.id.imgRemoveCard) }
    private val imgCreditCard by lazy { containerCreditCard.findViewById<ImageView>(R.id.imgCreditCard) }
    private val txtCreditCard by lazy { containerCreditCard.findViewById<TextView>(R.id.txtCreditCardNumber) }

    // The actions last given to setCard, reused when only the card changes.
    private var addClickCallback: () -> Unit = {}
    private var removeClickCallback: () -> Unit = {}

    init {
        // Attaches the layout to this CardView, so every lazy lookup above depends on this running
        // first.
        inflate(context, R.layout.layout_credit_card, this)
    }

    // Runs whatever listener showAddCard last set on the button, or none if it has not run.
    fun clickAddCard() {
        btnAddCard.performClick()
    }

    fun setCard(
        savedCard: PaymentMethod,
        onAddClickCallback: () -> Unit,
        onRemoveClickCallback: () -> Unit
    ) {
        addClickCallback = onAddClickCallback
        removeClickCallback = onRemoveClickCallback
        // Any PaymentMethod that is not a SavedCard gets the add-card state.
        if (savedCard is SavedCard) showSavedCard(
            savedCard = savedCard,
            onRemoveClickCallback = onRemoveClickCallback
        ) else showAddCard(
            onAddClickCallback = onAddClickCallback
        )
    }

    fun showAddCard(onAddClickCallback: () -> Unit) {
        // Only one of the two containers is visible at a time.
        containerAddCard.visibility = View.VISIBLE
        containerCreditCard.visibility = View.GONE
        btnAddCard.setOnClickListener {
            onAddClickCallback.invoke()
        }
    }

    fun showSavedCard(savedCard: SavedCard, onRemoveClickCallback: () -> Unit) {
        containerAddCard.visibility = View.GONE
        containerCreditCard.visibility = View.VISIBLE
        imgRemoveCard.setOnClickListener {
            onRemoveClickCallback.invoke()
        }
        imgCreditCard.setImageResource(savedCard.cardIconRes)
        // The card's last four digits are filled into a string resource template.
        txtCreditCard.text =
            context.getString(R.string.layout_credit_card_number, savedCard.lastFourDigits)
    }

    /**
     * Shows [paymentMethod] with the add and remove actions last given to setCard.
     */
    fun showPaymentMethod(paymentMethod: PaymentMethod) =
        setCard(paymentMethod, addClickCallback, removeClickCallback)
}

/**
 * Lets a layout set the paymentMethod attribute through data binding.
 */
@BindingAdapter("paymentMethod")
fun CreditCardView.setPaymentMethod(paymentMethod: PaymentMethod?) {
    // A null method (nothing loaded yet) leaves the view as it is.
    paymentMethod?.let { showPaymentMethod(it) }
}
