/*
 * Declares one method per SDK event, each taking only that event's own values. DefaultImpl gives
 * every one of the 25 methods an empty body, so a delegate that ignores all events can stand in
 * where an ApiCallbacks is needed.
 */
package com.evdedex.api;

import com.evdedex.api.response.types.ResponseContentType;
import com.evdedex.api.sdk.SdkParams;
import com.evdedex.api.sdk.SharedContentType;
import com.evdedex.messaging.ConnectionStep;
import com.evdedex.messaging.SessionEvent;
import com.evdedex.messaging.model.ChatMessage;

/**
 * The SDK's internal callbacks to a delegate (MessagingApiDelegate posts each on the UI thread and
 * broadcasts it through ApiNotifier). DefaultImpl does nothing.
 */
public interface ApiCallbacks {

    /**
     * When broadcast, add and remove pass on only the message's event id, so listeners must find
     * the message by that id.
     */
    void addMessage(ChatMessage msg);

    void removeMessage(ChatMessage msg);

    void pause();

    void resume();

    void cancel();

    void finish();

    void logout();

    void reset();

    void sync();

    void flush();

    /**
     * The notifier treats message as the conversation id and code as the CSAT rating.
     */
    void setPair(String message, int code);

    void enableFlag(boolean flag);

    void disableFlag(boolean flag);

    void setCheck(boolean enabled);

    @Deprecated
    void setText(String text);

    void setString(String value);

    void clearUser();

    /**
     * The notifier maps setUser to the conversation's data at its end and setConfig to its data at
     * its start.
     */
    void setUser(SdkParams params);

    @Deprecated
    void resetConfig();

    void setConfig(SdkParams params);

    @Deprecated
    void setContentType(ResponseContentType type);

    void sendEvent(SharedContentType type);

    void setEventFlag(SharedContentType type, boolean flag);

    @Deprecated
    void reportConnectionStep(ConnectionStep step, String result);

    void reportServiceEvent(SessionEvent event, String agentId);

    /**
     * Extending this class lets an implementation override only the events it cares about and
     * inherit no-ops for the rest.
     */
    class DefaultImpl implements ApiCallbacks {
        @Override public void addMessage(ChatMessage msg) { }
        @Override public void removeMessage(ChatMessage msg) { }
        @Override public void pause() { }
        @Override public void resume() { }
        @Override public void cancel() { }
        @Override public void finish() { }
        @Override public void logout() { }
        @Override public void reset() { }
        @Override public void sync() { }
        @Override public void flush() { }
        @Override public void setPair(String message, int code) { }
        @Override public void enableFlag(boolean flag) { }
        @Override public void disableFlag(boolean flag) { }
        @Override public void setCheck(boolean enabled) { }
        @Override public void setText(String text) { }
        @Override public void setString(String value) { }
        @Override public void clearUser() { }
        @Override public void setUser(SdkParams params) { }
        @Override public void resetConfig() { }
        @Override public void setConfig(SdkParams params) { }
        @Override public void setContentType(ResponseContentType type) { }
        @Override public void sendEvent(SharedContentType type) { }
        @Override public void setEventFlag(SharedContentType type, boolean flag) { }
        @Override public void reportConnectionStep(ConnectionStep step, String result) { }
        @Override public void reportServiceEvent(SessionEvent event, String agentId) { }
    }
}
