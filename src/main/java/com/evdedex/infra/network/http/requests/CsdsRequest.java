/*
 * Asks a CSDS domain for an account's service base URIs and returns them as a map from service
 * name to base URI. Without a serviceName, the URL asks for every service; with one, it asks for
 * that service only. The reply may be an object holding a baseURIs array or a single service
 * object, and the single object is wrapped in a one-element array so parseServices handles both
 * forms the same way. An empty array, an empty body or text that is not JSON all end in onError.
 */
package com.evdedex.infra.network.http.requests;

import com.evdedex.infra.Command;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.HttpClient;
import com.evdedex.infra.network.http.request.GetRequest;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.otel.TraceType;
import com.evdedex.infra.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration request of CSDS
 */
public class CsdsRequest implements Command {

    public String accountId;
    public List<String> tags;
    public TaskCallback<HashMap<String, String>, Exception> callback;
    public String domain;
    public String serviceName;

    public CsdsRequest(String domain, String accountId, List<String> tags, TaskCallback<HashMap<String, String>, Exception> callback) {
        // Passes an empty serviceName, which execute gives to StringUtils.isEmpty to choose the
        // all-services URL.
        this(domain, accountId, "", tags, callback);
    }

    public CsdsRequest(String domain, String accountId, String serviceName, List<String> tags, TaskCallback<HashMap<String, String>, Exception> callback) {
        this.callback = callback;
        this.accountId = accountId;
        this.tags = tags;
        this.domain = domain;
        this.serviceName = serviceName;
    }

    public final HashMap<String, String> parseServices(JSONArray services) {
        // The map's starting capacity is set to the number of entries.
        HashMap<String, String> servicesMap = new HashMap<>(services.length());

        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.optJSONObject(i);
            // optString returns "" for a missing key, so an entry without service is stored under
            // the empty key.
            String serviceName = service.optString("service");
            String baseURI = service.optString("baseURI");

            Logger.INSTANCE.debug("CSDSRequest", "serviceName: " + serviceName + " : " + baseURI );

            // A repeated service name overwrites the earlier one; for example, entries a to x and
            // then a to y leave {a=y}.
            servicesMap.put(serviceName, baseURI);
        }

        return servicesMap;
    }

    @Override
    public void execute() {
        String csdsURL;
        if (StringUtils.isEmpty(serviceName)) {
            // Positional arguments put the domain at 1$ and the account id at 2$; the version=1.0
            // query is fixed.
            csdsURL = String.format("https://%1$s/csdr/account/%2$s/service/baseURI.json?version=1.0", domain, accountId);
        } else {
            csdsURL = String.format("https://%1$s/csdr/account/%2$s/service/%3$s/baseURI.json?version=1.0", domain, accountId, serviceName);
        }

        HttpRequest request = new GetRequest(csdsURL, TraceType.CSDS_DOMAINS_REQ);
        request.setTimeoutMs(30000);
        request.setTags(tags);
        // A final copy of the URL lets the anonymous callback put it in log and error messages.
        final String requestUrl = csdsURL;

        request.setCallback(new TaskCallback<String, Exception>() {

            @Override
            public void onError(Exception e) {
                Logger.INSTANCE.warnWithException("CSDSRequest", "CSDS failed! url = " + requestUrl + ". error: ", e);
                callback.onError(e);
            }

            @Override
            public void onSuccess(String csdsString) {
                if (!StringUtils.isEmpty(csdsString)) {
                    try {
                        JSONObject reply = new JSONObject(csdsString);
                        JSONArray testBaseURIs;
                        if (reply.has("baseURIs")) {
                            testBaseURIs = reply.optJSONArray("baseURIs");
                        } else {
                            // A single-service reply such as {"service":"s","baseURI":"u"} becomes
                            // a one-element array and then the map {s=u}.
                            testBaseURIs = new JSONArray().put(reply);
                        }
                        // An empty baseURIs array is reported as brand not found instead of
                        // returning an empty map.
                        if (testBaseURIs.length() == 0) {
                            callback.onError(new Exception("CSDS response: Brand not found. url = " + requestUrl));
                        } else {
                            HashMap<String, String> servicesMap = parseServices(testBaseURIs);
                            callback.onSuccess(servicesMap);
                        }
                    } catch (JSONException e) {
                        // Reached when the reply text cannot be parsed as a JSON object.
                        callback.onError(e);
                    }
                } else {
                    callback.onError(new Exception("CSDS response: csdsString is empty"));
                }
            }
        });

        HttpClient.execute(request);
    }
}
