/*
 * Supplies analytics event names: four payment-flow steps named differently for bill-pay and
 * prepay, plus a top-up name that embeds the euro amount.
 */
package ie.evmeto.firebaseevents

import java.math.BigDecimal

class AnalyticsEvents {
    companion object {
        const val BILLPAY_STEP_1 = "MMN_Billpay_Step1"
        const val BILLPAY_STEP_2 = "MMN_Billpay_Step2"
        const val BILLPAY_STEP_3 = "MMN_Billpay_Step3"
        const val BILLPAY_STEP_4 = "MMN_Billpay_Step4"

        const val PREPAY_STEP_1 = "MMN_Prepay_Step1"
        const val PREPAY_STEP_2 = "MMN_Prepay_Step2"
        const val PREPAY_STEP_3 = "MMN_Prepay_Step3"
        const val PREPAY_STEP_4 = "MMN_Prepay_Step4"

        const val TOP_UP = "CreditCard_TopUp"

        /**
         * Both when expressions must be exhaustive over FirebaseEventStep, so adding a step
         * without naming it here fails to compile.
         */
        fun stepEventName(step: FirebaseEventStep, isBillPay: Boolean) = if (isBillPay) {
            when (step) {
                FirebaseEventStep.STEP_1 -> BILLPAY_STEP_1
                FirebaseEventStep.STEP_2 -> BILLPAY_STEP_2
                FirebaseEventStep.STEP_3 -> BILLPAY_STEP_3
                FirebaseEventStep.STEP_4 -> BILLPAY_STEP_4
            }
        } else {
            when (step) {
                FirebaseEventStep.STEP_1 -> PREPAY_STEP_1
                FirebaseEventStep.STEP_2 -> PREPAY_STEP_2
                FirebaseEventStep.STEP_3 -> PREPAY_STEP_3
                FirebaseEventStep.STEP_4 -> PREPAY_STEP_4
            }
        }

        /**
         * intValueExact throws ArithmeticException for fractional amounts or values outside Int:
         * 20 gives CreditCard_TopUp_20Euro, but 20.50 throws.
         */
        fun topUpEventName(amount: BigDecimal) = TOP_UP + "_${amount.intValueExact()}Euro"
    }
}
