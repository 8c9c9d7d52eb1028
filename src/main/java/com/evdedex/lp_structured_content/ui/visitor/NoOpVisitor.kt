package com.evdedex.lp_structured_content.ui.visitor

/**
 * Default implementation of the ViewBuilderListener which does nothing but not break anything
 */

internal class NoOpVisitor : ViewBuilderListener
