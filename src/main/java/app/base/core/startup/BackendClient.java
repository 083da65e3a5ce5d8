/*
 * Works out the server address, then makes one blocking HTTP exchange per call: an optional form
 * body, a status check, a full UTF-8 read, a JSON parse, and unwrapping of the code/data envelope.
 * Every failure comes out as IOException: a non-200 status, a non-zero or missing code, a missing
 * data object or malformed JSON. Callers therefore handle a single exception type.
 */
package app.base.core.startup;

import android.content.Context;

import com.box.wifihomelib.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's backend: its address (the one server setting) and a JSON call that returns the
 * answer's {@code data} object when {@code code} is 0.
 */
public class BackendClient {

    /**
     * Applies to both the connect and the read stage, so each stage of one call can wait up to 10
     * s.
     */
    private static final int TIMEOUT_MS = 10000;

    /** The server address, ending in '/': system property server.url, else the string resource. */
    public static String serverUrl(Context context) {
        String url = System.getProperty("server.url");
        if (url == null) url = context.getString(R.string.server_url);
        // A value with no trailing slash gets one, so a relative path such as "app/config" can be
        // appended directly.
        return url.endsWith("/") ? url : url + "/";
    }

    /** GET when form is null, else a form POST. Throws IOException on any failure. */
    public static JSONObject call(Context context, String path, Map<String, String> form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(context) + path).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            if (form != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : form.entrySet()) {
                    // The '&' goes only between pairs, and a null value is sent empty; {a=1,
                    // b=null} becomes a=1&b=.
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                // Without a form, the connection keeps its default GET method.
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + path);
            }
            String text;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // The whole body is buffered before decoding, so a multibyte UTF-8 character split
                // across two reads is still decoded correctly.
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
            JSONObject json = new JSONObject(text);
            // A missing code reads as -1, so an answer without a code counts as a failure.
            if (json.optInt("code", -1) != 0) {
                throw new IOException("code " + json.optInt("code", -1) + ": " + json.optString("msg"));
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                throw new IOException("no data for " + path);
            }
            return data;
        } catch (JSONException e) {
            throw new IOException("bad JSON for " + path, e);
        } finally {
            // Runs after success and after every throw, releasing the connection either way.
            conn.disconnect();
        }
    }
}
