/*
 * Builds a search URL on the account's msgHist domain with the time window and offset, and sends
 * it with the account's jwt token. The answer body is parsed by IncaGetConversationsListResponse.
 * On success the callback always gets a list, possibly empty, never null. A missing domain or an
 * HTTP error goes to onError, and a missing domain means no request is sent.
 */
package com.evdedex.messaging.network.http;

import com.evdedex.api.response.model.BasicConversation;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.HttpClient;
import com.evdedex.infra.network.http.request.GetRequest;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.otel.TraceType;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.IncaGetConversationsListResponse;

import java.util.ArrayList;

/**
 * Asks the conversation history service (CSDS "msgHist") for the consumer's conversations that
 * started between two times, and passes them on as BasicConversations.
 */
public class IncaGetConversationsListRequest {

    private static final String TAG = "IncaGetConversationsListRequest";

    public final MessagingCore controller;
    public final String brandId;
    public final long fromTs;
    public final long toTs;
    public final int offset;
    public final TaskCallback<ArrayList<BasicConversation>, Exception> callback;

    public IncaGetConversationsListRequest(MessagingCore controller, String brandId, long fromTs, long toTs, int offset,
                                           TaskCallback<ArrayList<BasicConversation>, Exception> callback) {
        this.controller = controller;
        this.brandId = brandId;
        this.fromTs = fromTs;
        this.toTs = toTs;
        this.offset = offset;
        this.callback = callback;
    }

    public void execute() {
        String domain = controller.accountsController.getServiceDomain(brandId, "msgHist");
        // Without a msgHist domain no request is made and the callback fails at once.
        if (domain == null) {
            callback.onError(new Exception("No history service domain for brand " + brandId));
            return;
        }
        // The values are concatenated without encoding, which is enough for the numeric ones. For
        // example, fromTs 0, toTs 1000 and offset 20 give search?from=0&to=1000&offset=20.
        String url = "https://" + domain + "/messaging_history/api/account/" + brandId
                + "/conversations/consumer/search?from=" + fromTs + "&to=" + toTs + "&offset=" + offset;
        HttpRequest request = new GetRequest(url, TraceType.INCA_CONV_LIST_REQ);
        // The token is read when execute runs.
        request.addHeader("Authorization", "jwt " + controller.accountsController.getToken(brandId));
        request.setCallback(new TaskCallback<String, Exception>() {
            @Override
            public void onSuccess(String body) {
                // A null list from the parser is logged as 0 and replaced by an empty list, so
                // callers need no null check.
                ArrayList<BasicConversation> conversations = new IncaGetConversationsListResponse(body).getConversations();
                Logger.INSTANCE.debug(TAG, "Got " + (conversations == null ? 0 : conversations.size()) + " conversations");
                callback.onSuccess(conversations == null ? new ArrayList<>() : conversations);
            }

            @Override
            public void onError(Exception e) {
                // HTTP client errors are passed through unchanged.
                callback.onError(e);
            }
        });
        HttpClient.execute(request);
    }
}
