package com.evdedex.infra.messaging_ui.view.adapter.copybehavior;

/** What a file-menu action does with the file. */
public final class ShareEvent {
    private ShareEvent() {
    }

    /**
     * SHARE is its only value.
     */
    public enum Type {
        SHARE
    }
}
