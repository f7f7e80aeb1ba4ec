package com.obdevex.whisper.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The HTTP stack of the app's request queue. Volley's HurlStack sends no body with DELETE, but the
 * cart and wish list removals (703, 803) carry their parameters in a DELETE body, so a DELETE that
 * has a body is sent here; every other request goes through HurlStack unchanged.
 */
public class ApiConfig extends HurlStack {

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (request.getMethod() != Request.Method.DELETE) {
            return super.executeRequest(request, additionalHeaders);
        }
        byte[] body = request.getBody();
        if (body == null) {
            return super.executeRequest(request, additionalHeaders);
        }

        // As in HurlStack, the request's own headers win over the additional (cache) headers.
        Map<String, String> headers = new HashMap<>(additionalHeaders);
        headers.putAll(request.getHeaders());

        HttpURLConnection connection = createConnection(new URL(request.getUrl()));
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (!headers.containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
        }
        connection.setRequestMethod("DELETE");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();

        int responseCode = connection.getResponseCode();
        if (responseCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }

        List<Header> responseHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // The status line comes with a null key and is not a header.
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    responseHeaders.add(new Header(entry.getKey(), value));
                }
            }
        }

        InputStream content;
        try {
            content = connection.getInputStream();
        } catch (IOException e) {
            // Error statuses carry their body in the error stream.
            content = connection.getErrorStream();
        }
        return new HttpResponse(responseCode, responseHeaders, connection.getContentLength(), content);
    }
}
