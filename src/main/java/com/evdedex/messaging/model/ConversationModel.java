package com.evdedex.messaging.model;

/**
 * What the server's conversation model supports, learnt from the conversations it sends.
 */
public class ConversationModel {

    /**
     * True once a conversation came with a "stage" field.
     */
    public static volatile boolean stageSupported;

    public static void setStageSupported(boolean supported) {
        stageSupported = supported;
    }
}
