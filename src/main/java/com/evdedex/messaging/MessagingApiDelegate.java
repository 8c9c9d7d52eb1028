/*
 * Implements the ApiCallbacks operations by calling the replaceable delegate and then broadcasting
 * the same event through ApiNotifier with the app context. Most public methods only wrap a private
 * post method in a Runnable and hand it to runOnUiThread; reportConnectionStep, reportServiceEvent
 * and setConfig post through the InfraComponents handler instead. The deprecated setText,
 * resetConfig, setContentType and clearUser call the delegate directly on the calling thread and
 * send no broadcast.
 */
package com.evdedex.messaging;

import com.evdedex.api.ApiCallbacks;
import com.evdedex.api.ApiNotifier;
import com.evdedex.api.response.types.ResponseContentType;
import com.evdedex.api.sdk.SdkParams;
import com.evdedex.api.sdk.SharedContentType;
import com.evdedex.infra.InfraComponents;
import com.evdedex.messaging.model.ChatMessage;

/**
 * An implementation of all of the internal API that dispatched the operations on the UI thread (under {@link InfraComponents}
 * Can be used for setting a delegate for injecting behavior
 */
public class MessagingApiDelegate implements ApiCallbacks {

    /**
     * Defaults to ApiCallbacks.DefaultImpl and can be swapped; each post method reads this field
     * when its Runnable runs, not when it was scheduled, so a replacement made in between receives
     * calls already queued.
     */
    public ApiCallbacks delegate = new ApiCallbacks.DefaultImpl();

    @Override
    public void addMessage(ChatMessage msg) {
        // Captures the message in a lambda and lets runOnUiThread decide when postAddMessage runs.
        Runnable runnable = () -> postAddMessage(msg);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    /**
     * The delegate is called before the broadcast, so an exception from the delegate stops the
     * notification for this message; the other post methods keep the same order.
     */
    private void postAddMessage(ChatMessage msg) {
        delegate.addMessage(msg);
        ApiNotifier.notifyAddMessage(InfraComponents.instance.getAppContext(), msg);
    }

    @Override
    public void pause() {
        // Method reference instead of a lambda; postPause takes no arguments, so nothing is
        // captured.
        InfraComponents.instance.runOnUiThread(this::postPause);
    }

    private void postRemoveMessage(ChatMessage msg) {
        delegate.removeMessage(msg);
        ApiNotifier.notifyRemoveMessage(InfraComponents.instance.getAppContext(), msg);
    }

    @Override
    public void cancel() {
        InfraComponents.instance.runOnUiThread(this::postCancel);
    }

    @Override
    public void setPair(String message, int code) {
        // Both arguments are captured; postSetPair later forwards the message twice, first as
        // setText and then with its code through setPair.
        Runnable runnable = () -> postSetPair(message, code);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    private void postEnableFlag(boolean flag) {
        delegate.enableFlag(flag);
        ApiNotifier.notifyEnableFlag(InfraComponents.instance.getAppContext(), flag);
    }

    @Override
    public void logout() {
        InfraComponents.instance.runOnUiThread(this::postLogout);
    }

    private void postDisableFlag(boolean flag) {
        delegate.disableFlag(flag);
        ApiNotifier.notifyDisableFlag(InfraComponents.instance.getAppContext(), flag);
    }

    @Override
    public void enableFlag(boolean flag) {
        Runnable runnable = () -> postEnableFlag(flag);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    /**
     * Unlike setPair, this skips the thread switch and the ApiNotifier broadcast and reaches the
     * delegate on the caller's thread.
     */
    @Override
    @Deprecated
    public void setText(String appInstallId) {
        delegate.setText(appInstallId);
    }

    private void postFinish() {
        delegate.finish();
        ApiNotifier.notifyFinish(InfraComponents.instance.getAppContext());
    }

    private void postCancel() {
        delegate.cancel();
        ApiNotifier.notifyCancel(InfraComponents.instance.getAppContext());
    }

    private void postResume() {
        delegate.resume();
        ApiNotifier.notifyResume(InfraComponents.instance.getAppContext());
    }

    /**
     * The delegate receives clearUser, setContentType with the params' type, and setUser in that
     * order, and only then does one broadcast cover the whole change.
     */
    private void postSetUser(SdkParams params) {
        delegate.clearUser();
        delegate.setContentType(params.getContentType());
        delegate.setUser(params);
        ApiNotifier.notifySetUser(InfraComponents.instance.getAppContext(), params);
    }

    /**
     * Same reset-then-set pattern for configuration: resetConfig always precedes setConfig for the
     * delegate.
     */
    private void postSetConfig(SdkParams params) {
        delegate.resetConfig();
        delegate.setConfig(params);
        ApiNotifier.notifySetConfig(InfraComponents.instance.getAppContext(), params);
    }

    private void postSync() {
        delegate.sync();
        ApiNotifier.notifySync(InfraComponents.instance.getAppContext());
    }

    private void postFlush() {
        delegate.flush();
        ApiNotifier.notifyFlush(InfraComponents.instance.getAppContext());
    }

    private void postPause() {
        delegate.pause();
        ApiNotifier.notifyPause(InfraComponents.instance.getAppContext());
    }

    private void postLogout() {
        delegate.logout();
        ApiNotifier.notifyLogout(InfraComponents.instance.getAppContext());
    }

    private void postReset() {
        delegate.reset();
        ApiNotifier.notifyReset(InfraComponents.instance.getAppContext());
    }


    private void postEvent(SharedContentType msg) {
        delegate.sendEvent(msg);
        ApiNotifier.notifyEvent(InfraComponents.instance.getAppContext(), msg);
    }

    /**
     * setText receives only the message; the code goes solely to setPair and the broadcast.
     */
    private void postSetPair(String message, int code) {
        delegate.setText(message);
        delegate.setPair(message, code);
        ApiNotifier.notifySetPair(InfraComponents.instance.getAppContext(), message, code);
    }

    @Override
    public void disableFlag(boolean unregisterToPush) {
        Runnable runnable = () -> postDisableFlag(unregisterToPush);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    public void setUser(SdkParams params) {
        Runnable runnable = () -> postSetUser(params);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    @Deprecated
    public void resetConfig() {
        // Deprecated path: calls the delegate directly, with no thread switch and no broadcast.
        delegate.resetConfig();
    }

    @Override
    @Deprecated
    public void reportConnectionStep(ConnectionStep step, String result) {
        // Goes through the InfraComponents handler rather than runOnUiThread, like
        // reportServiceEvent and setConfig; the step and result reach postConnectionStep
        // unchanged.
        Runnable runnable = () -> postConnectionStep(step, result);
        InfraComponents.instance.getHandler().post(runnable);
    }

    /**
     * Runs from the handler; the delegate hears of the step before the broadcast carries it to the
     * app context.
     */
    private void postConnectionStep(ConnectionStep step, String result) {
        delegate.reportConnectionStep(step, result);
        ApiNotifier.notifyConnectionStep(InfraComponents.instance.getAppContext(), step, result);
    }

    @Override
    public void reset() {
        Runnable runnable = () -> postReset();
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    public void setString(String agentId) {
        Runnable runnable = () -> postSetString(agentId);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    private void postSetString(String agentId) {
        delegate.setString(agentId);
        ApiNotifier.notifySetString(InfraComponents.instance.getAppContext(), agentId);
    }

    @Override
    public void flush() {
        Runnable runnable = () -> postFlush();
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    public void sync() {
        Runnable runnable = () -> postSync();
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    @Deprecated
    public void setContentType(ResponseContentType type) {
        // Direct call, no broadcast; postSetUser applies a content type through the same delegate
        // method.
        delegate.setContentType(type);
    }

    @Override
    public void removeMessage(ChatMessage msg) {
        Runnable runnable = () -> postRemoveMessage(msg);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    public void reportServiceEvent(SessionEvent event, String agentId) {
        Runnable runnable = () -> postServiceEvent(event, agentId);
        InfraComponents.instance.getHandler().post(runnable);
    }

    @Override
    public void setCheck(boolean enabled) {
        Runnable runnable = () -> postSetCheck(enabled);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    public void setConfig(SdkParams params) {
        Runnable runnable = () -> postSetConfig(params);
        // Posted through the same handler as connection steps and service events.
        InfraComponents.instance.getHandler().post(runnable);
    }

    private void postServiceEvent(SessionEvent event, String agentId) {
        delegate.reportServiceEvent(event, agentId);
        ApiNotifier.notifyServiceEvent(InfraComponents.instance.getAppContext(), event, agentId);
    }

    private void postSetCheck(boolean enabled) {
        delegate.setCheck(enabled);
        ApiNotifier.notifySetCheck(InfraComponents.instance.getAppContext(), enabled);
    }

    @Override
    public void resume() {
        Runnable runnable = () -> postResume();
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    @Deprecated
    public void clearUser() {
        // Direct call; postSetUser also clears the user before each setUser, so setUser alone is
        // enough to replace one.
        delegate.clearUser();
    }

    @Override
    public void setEventFlag(SharedContentType msg, boolean flag) {
        Runnable runnable = () -> postEventFlag(msg, flag);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    public void finish() {
        Runnable runnable = () -> postFinish();
        InfraComponents.instance.runOnUiThread(runnable);
    }

    @Override
    public void sendEvent(SharedContentType msg) {
        Runnable runnable = () -> postEvent(msg);
        InfraComponents.instance.runOnUiThread(runnable);
    }

    /**
     * The content object and flag go unchanged to both the delegate and the broadcast.
     */
    private void postEventFlag(SharedContentType msg, boolean flag) {
        delegate.setEventFlag(msg, flag);
        ApiNotifier.notifyEventFlag(InfraComponents.instance.getAppContext(), msg, flag);
    }
}
