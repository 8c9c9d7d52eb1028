/*
 * The four payment-flow steps that AnalyticsEvents maps to event names.
 */
package ie.evmeto.firebaseevents

enum class FirebaseEventStep {
    STEP_1, STEP_2, STEP_3, STEP_4;
}
