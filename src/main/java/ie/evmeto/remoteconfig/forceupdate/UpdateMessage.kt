package ie.evmeto.remoteconfig.forceupdate

import com.google.gson.annotations.SerializedName

/**
 * Class to handle the message get fom the Remote Config
 */
class UpdateMessage {
    /**
     * The type of the update (soft, force or none)
     */
    @SerializedName("type")
    val type: UpdateType? = null

    /**
     * The body of the dialog
     */
    @SerializedName("message")
    val message: String? = null

    /**
     * The body of the text of the poisitve button in the dialog
     */
    @SerializedName("positiveButton")
    val positiveButton: String? = null

    /**
     * The body of the text of the negative button in the dialog
     */
    @SerializedName("negativeButton")
    val negativeButton: String? = null

    /**
     * Time that the user wants to wait before to ignore the Soft Update again
     */
    @SerializedName("showAgainInMinutes")
    val showAgainInMinutes: Int? = null

    /**
     * Override the equals and hashCode to compare the properties of the class
     */
    override fun equals(other: Any?): Boolean {
        // Both sides must be UpdateMessage for field comparison; any other type falls back to
        // identity equality, which is false.
        return if (other is UpdateMessage) {
            if (type != other.type) return false
            if (message != other.message) return false
            if (positiveButton != other.positiveButton) return false
            if (negativeButton != other.negativeButton) return false
            if (showAgainInMinutes != other.showAgainInMinutes) return false

            true
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        // type, message and positiveButton are asserted non-null, so hashing throws for a message
        // missing any of them, while the nullable negativeButton and showAgainInMinutes hash null
        // as 0.
        var result = type!!.hashCode()
        result = 31 * result + message!!.hashCode()
        result = 31 * result + positiveButton!!.hashCode()
        result = 31 * result + negativeButton.hashCode()
        result = 31 * result + showAgainInMinutes.hashCode()
        return result
    }

    /**
     * Simplified version of the data class for debugging purpose
     */
    override fun toString(): String {
        // The label "Update" and key "showAgain" differ from the class and property names.
        return "Update(type=$type, message=$message, positiveButton=$positiveButton, negativeButton=$negativeButton, showAgain=$showAgainInMinutes)"
    }

    /**
     * Enum to keep track of the possible values for the type of update needed in the json
     * The enum values must match with the value set in the json
     */
    enum class UpdateType {
        /**
         * The user will see the soft update dialog
         */
        @SerializedName("SOFT")
        SOFT,

        /**
         * The user will see the force update dialog
         */
        @SerializedName("FORCE")
        FORCE,

        /**
         * The user won't see any dialog
         */
        @SerializedName("NONE")
        NONE
    }
}
