/*
 * Parses the UTF-8 response body into a JSONObject, using NetworkRequest's default method.
 */
package com.zenreren.sdk.base.net.request;

import com.zenreren.sdk.base.net.error.NetworkError;
import com.zenreren.sdk.common.net.NetworkRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** GETs a JSON object. */
public class JsonRequest extends NetworkRequest {

    public JsonRequest(String url, ResponseListener listener, ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public Object parseResponse(byte[] data) throws NetworkError {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            // Text that is not a JSON object, such as an array or an HTML error page, fails the
            // request with code -1 and the URL.
            throw new NetworkError(-1, "not json: " + url);
        }
    }
}
