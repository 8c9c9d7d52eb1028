package com.evdedex.infra.analytics

/** Version of the public API call an analytics event reports. */
enum class ApiVersion(val value: Int) {
    /**
     * value is set explicitly, so it does not depend on declaration order.
     */
    VERSION_1(1),
    VERSION_2(2),
    VERSION_3(3),
    VERSION_4(4)
}
