/*
 * Base screen for a registration step. Subclasses supply string resource ids and an input type,
 * and onViewCreated fills the shared layout's title, hint, button, optional subtitle and info
 * text, then sets the input type. After that it subscribes to the view model's errors and shows
 * the fixed errorMessageRes in a snackbar on the scroll view for each one; the throwable's own
 * message is never shown. The binding is cast to RegistrationBindingBase throughout, so any other
 * binding type throws ClassCastException.
 */
package ie.evmeto.register.introduction.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import com.tmi.selfcare.R
import ie.evmeto.databinding.RegistrationBindingBase
import one.adastra.base.view.BaseViewModelFragment
import kotlin.reflect.KClass

abstract class BaseRegistrationInitFragment<B: ViewDataBinding, VM: BaseRegistrationVM>(
    viewModelClass: KClass<VM>)
    : BaseViewModelFragment<B, VM>(R.layout.fragment_registration_init, viewModelClass)
{

    abstract val titleRes: Int
    abstract val subtitleRes: Int?
    abstract val furtherInfoRes: Int?
    abstract val hintRes: Int
    abstract val buttonTextRes: Int
    @get:StringRes
    abstract val errorMessageRes: Int

    /**
     * Assigned as-is to phoneEditText.inputType, so it must hold EditText input type flags.
     */
    abstract val inputType: Int

    open fun bindText() {
        with(binding as RegistrationBindingBase) {
            titleText.text = getString(titleRes)
            phoneInputLayout.hint = getString(hintRes)
            continueButton.text = getString(buttonTextRes)
            subtitleText.setOptionalText(subtitleRes)
            hintText.setOptionalText(furtherInfoRes)
            applyInputType()
        }
    }

    fun applyInputType() {
        (binding as RegistrationBindingBase).phoneEditText.inputType = inputType
    }

    // Hides the view when no text resource is given
    fun TextView.setOptionalText(@StringRes textRes: Int?) {
        // Null gives GONE, so the view takes no layout space; otherwise the text is set before the
        // view is made visible.
        visibility = if (textRes == null) {
            View.GONE
        } else {
            text = getString(textRes)
            View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindText()

        observeErrors()
    }

    fun observeErrors() {
        observeLiveData(viewModel.errors) {
            showSnackbarRes(
                errorMessageRes,
                (binding as RegistrationBindingBase).scrollView
            )
        }
    }

}
