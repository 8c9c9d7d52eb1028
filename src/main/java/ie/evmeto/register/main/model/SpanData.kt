/*
 * Label text split into a plain part and a clickable part.
 */
package ie.evmeto.register.main.model

data class SpanData(
    val nonClickablePart: String,
    val clickablePart: String
)
