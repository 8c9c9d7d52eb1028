package com.evdedex.infra.analytics

/** A named parameter of an [AnalyticsEvent]; a null value is kept as null. */
class EventParam(val name: String, val value: Any?)
