/*
 * Selects which sub-guide a tapped text link opens.
 */
package ie.evmeto.roamingguide

enum class RoamingGuideState {
    NO_SIGNAL,
    NO_DATA
}
