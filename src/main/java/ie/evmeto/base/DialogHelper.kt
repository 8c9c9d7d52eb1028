/*
 * Builds and shows AlertDialogs from string resources; every public method goes through
 * createBuilder, which adds each button and the custom title only when its resource id is
 * non-null, and each variant then adds a message and adjusts the shown dialog. The post-show
 * tweaks (link handling, red negative button) run after show() because the dialog's views exist
 * only then.
 */
package ie.evmeto.base

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.tmi.selfcare.R

class DialogHelper {
  /**
   * A null callback still leaves its button in place; tapping it just dismisses the dialog.
   */
  private fun createBuilder(
    context: Context,
    @StringRes title: Int?,
    @StringRes positiveText: Int?,
    @StringRes negativeText: Int?,
    onPositive: (() -> Unit)?,
    onNegative: (() -> Unit)?
  ): AlertDialog.Builder {
    val builder = AlertDialog.Builder(context)

    positiveText?.let { builder.setPositiveButton(it) { di, i -> onPositive?.invoke() } }
    negativeText?.let { builder.setNegativeButton(it) { di, i -> onNegative?.invoke() } }

    title?.let {
      // Inflating with a non-null root attaches the layout to that new LinearLayout and returns
      // the LinearLayout, so the title TextView is looked up inside it.
      val titleView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_title, LinearLayout(context))

      with(titleView) {
        val txtDialogTitle = this.findViewById<TextView>(R.id.txtDialogCustomTitle)
        txtDialogTitle.setText(it)
      }

      builder.setCustomTitle(titleView)
    }

    return builder
  }

  fun showDialog(
    context: Context,
    @StringRes title: Int?,
    @StringRes message: Int?,
    @StringRes positiveText: Int?,
    @StringRes negativeText: Int?,
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null
  ): AlertDialog {
    val builder = createBuilder(context, title, positiveText, negativeText, onPositive, onNegative)

    // With a null message the dialog shows only the title and buttons.
    message?.let { builder.setMessage(it) }
    return builder.show()
  }

  fun showSimpleDialog(
    context: Context,
    @StringRes message: Int?,
    @StringRes positiveText: Int?,
    @StringRes negativeText: Int?,
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null
  ) {
    showDialog(context, null, message, positiveText, negativeText, onPositive, onNegative)
  }

  fun showMessageDialog(
    context: Context,
    @StringRes title: Int?,
    message: CharSequence,
    @StringRes positiveText: Int?,
    @StringRes negativeText: Int?,
    onPositive: (() -> Unit)?,
    onNegative: (() -> Unit)?
  ): AlertDialog {
    val builder = createBuilder(context, title, positiveText, negativeText, onPositive, onNegative)

    builder.setMessage(message)
    with(builder.show()) {
      // The message is a CharSequence so it can carry link spans; LinkMovementMethod makes them
      // tappable, and the safe call skips this if the dialog has no message view.
      findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
      return this
    }
  }

  fun showNegativeRedDialog(
    context: Context,
    @StringRes title: Int?,
    @StringRes message: Int?,
    @StringRes positiveText: Int?,
    @StringRes negativeText: Int?,
    onPositive: (() -> Unit)?,
    onNegative: (() -> Unit)?
  ) {
    with(showDialog(context, title, message, positiveText, negativeText, onPositive, onNegative)) {
      // The color is set on the already shown dialog, replacing the theme color of the negative
      // button.
      val negativeButton = getButton(AlertDialog.BUTTON_NEGATIVE)
      negativeButton.setTextColor(ContextCompat.getColor(context, R.color.colorDialogNegativeButtonRed))
    }
  }

  fun showRedNegativeDialog(
    context: Context,
    @StringRes title: Int?,
    @StringRes positiveText: Int?,
    @StringRes negativeText: Int?,
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null
  ) {
    showNegativeRedDialog(context, title, null, positiveText, negativeText, onPositive, onNegative)
  }
}
