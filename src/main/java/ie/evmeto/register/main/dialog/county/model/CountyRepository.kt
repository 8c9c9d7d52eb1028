package ie.evmeto.register.main.dialog.county.model

/**
 * The counties of Ireland offered in the registration address, in alphabetical order.
 */
object CountyRepository {

    private val counties = listOf(
        "Carlow", "Cavan", "Clare", "Cork", "Donegal", "Dublin", "Galway", "Kerry", "Kildare",
        "Kilkenny", "Laois", "Leitrim", "Limerick", "Longford", "Louth", "Mayo", "Meath",
        "Monaghan", "Offaly", "Roscommon", "Sligo", "Tipperary", "Waterford", "Westmeath",
        "Wexford", "Wicklow"
    )

    /**
     * Returns the same list on every call; typed as List, it gives callers no way to add or
     * remove.
     */
    fun counties(): List<String> = counties
}
