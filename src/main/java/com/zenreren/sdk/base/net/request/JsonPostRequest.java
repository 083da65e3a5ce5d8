/*
 * Sends a JSON object as a UTF-8 POST body with a JSON content type, and hands back the response
 * body as UTF-8 text. The object is serialized once in the constructor, so changes made to it
 * afterwards are not sent.
 */
package com.zenreren.sdk.base.net.request;

import com.zenreren.sdk.common.net.NetworkRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** POSTs a JSON object; the answer is delivered as text. */
public class JsonPostRequest extends NetworkRequest {

    private final String body;

    public JsonPostRequest(String url, JSONObject body, ResponseListener listener, ErrorListener errorListener) {
        super(url, listener, errorListener);
        // A null object is sent as an empty JSON object instead of failing.
        this.body = body == null ? "{}" : body.toString();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public byte[] getBody() {
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Object parseResponse(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
