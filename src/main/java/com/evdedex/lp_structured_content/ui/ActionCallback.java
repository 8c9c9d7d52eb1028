package com.evdedex.lp_structured_content.ui;

/**
 * Told after a quick reply's actions have been dispatched to the {@link ViewBuilderContext}.
 */
public interface ActionCallback {
    /**
     * It has no arguments, so it does not say which reply was chosen.
     */
    void onActionPerformed();
}
