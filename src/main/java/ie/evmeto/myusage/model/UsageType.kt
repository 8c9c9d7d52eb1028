package ie.evmeto.myusage.model

// Constant names are the raw "callType" values deserialized by Gson
enum class UsageType {
    M,
    T,
    C,
    D,
    MR,
    TR,
    CR,
    DR,
    /**
     * Fallback for records without a recognised callType.
     */
    NONE
}
