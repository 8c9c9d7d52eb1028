/*
 * Maps each attribute constant to the dotted key string written into telemetry attributes; callers
 * pass value, not the enum itself, as the key.
 */
package com.evdedex.infra.otel

enum class OtelAttribute(val value: String) {
    METHOD("http.request.method"),
    URL_FULL("url.full"),

    SERVICE_NAME("service.name"),
    TELEMETRY_SDK_VERSION("telemetry.sdk.version"),
    TELEMETRY_SDK_NAME("telemetry.sdk.name"),
    TELEMETRY_SDK_LANGUAGE("telemetry.sdk.language"),
    OS_VERSION("os.version"),
    OS_TYPE("os.type"),
    /**
     * TraceManager fills this key with the device manufacturer and model joined by a comma.
     */
    DEVICE_MODEL_IDENTIFIER("device.model.identifier"),
    LP_CAMPAIGN_ID("lp.engagement.campaignId"),
    LP_ENGAGEMENT_ID("lp.engagement.engagementId"),
    LP_CONTEXT_ID("lp.engagement.contextId"),
    LP_SESSION_ID("lp.engagement.sessionId"),
    LP_VISITOR_ID("lp.engagement.visitorId"),
    LP_ACCOUNT_ID("lp.account.id")
}
