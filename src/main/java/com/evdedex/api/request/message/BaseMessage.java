/*
 * Base for outgoing chat message kinds: each subclass reports its MessageType and its content, and
 * all share sanitize to clean text.
 */
package com.evdedex.api.request.message;

public abstract class BaseMessage implements PublishableMessage {

    public enum MessageType
    {
        TEXT, FILE,
        JSON,
        FORM_INVITATION,
        FORM_SUBMISSION,
        STRUCTURED_CONTENT;

        public static MessageType[] allTypes()
        {
            return new MessageType[] {TEXT, FILE, JSON, FORM_INVITATION, FORM_SUBMISSION, STRUCTURED_CONTENT};
        }
    }

    public abstract MessageType getType();

    public abstract String getContent();

    /**
     * Strips only leading whitespace and keeps trailing whitespace, then deletes four invisible
     * characters anywhere in the text; for example, "\n\t hi " becomes "hi ". A null input throws
     * NullPointerException.
     */
    public String sanitize(final String inputString) {
        String content = inputString;

        // trim tabs, spaces, line-breaks, etc. from the start of the message
        content = content.replaceAll("^\\s+", "");

        // remove invisible unicode characters
        content = content.replaceAll("\u200B", "");
        content = content.replaceAll("\u200C", "");
        content = content.replaceAll("\u200D", "");
        content = content.replaceAll("\uFEFF", "");

        return content;
    }
}
