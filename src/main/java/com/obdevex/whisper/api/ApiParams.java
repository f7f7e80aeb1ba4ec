/*
 * Builds the body of a multipart/form-data request. Volley asks for getBodyContentType and
 * getBody, and both use one boundary string, so the header and the part delimiters always match.
 * getBody writes the text fields first, then the file parts, then the closing delimiter.
 * Subclasses supply the fields through Volley's getParams and the files through getFileParts. The
 * answer is not parsed: parseNetworkResponse wraps the raw NetworkResponse and deliverResponse
 * passes it to the listener.
 */
package com.obdevex.whisper.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * A request whose body is multipart/form-data: one part per entry of getParams(), then one part
 * per file of getFileParts(). The success listener gets the raw NetworkResponse.
 */
public class ApiParams extends Request<NetworkResponse> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The boundary is "whisper-" followed by the clock in milliseconds when the request is built,
     * and it stays fixed for the request's lifetime.
     */
    private final String boundary = "whisper-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public ApiParams(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Files to send, keyed by form field name. None by default.
     */
    protected Map<String, FilePart> getFileParts() {
        // Null makes getBody skip the file section entirely.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Volley's default getParams returns null, and that skips the text fields.
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each field becomes a delimiter line, a disposition header, a blank line and the
                // value. For example, a=1 gives "--B\r\nContent-Disposition: form-data;
                // name=\"a\"\r\n\r\n1\r\n".
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n");
                write(out, param.getValue() + "\r\n");
            }
        }

        Map<String, FilePart> files = getFileParts();
        if (files != null) {
            for (Map.Entry<String, FilePart> file : files.entrySet()) {
                FilePart part = file.getValue();
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + part.fileName + "\"\r\n");
                write(out, "Content-Type: " + part.type + "\r\n\r\n");
                // The file bytes are copied unchanged; only header text goes through UTF-8
                // encoding.
                out.write(part.content, 0, part.content.length);
                write(out, "\r\n");
            }
        }

        // The trailing "--" ends the body. With no fields and no files, the body is this line
        // alone.
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // ByteArrayOutputStream.write(byte[], int, int) throws no IOException, so this helper
        // needs no try.
        byte[] bytes = text.getBytes(UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Success keeps the whole response, with a cache entry taken from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * One file of the form: its file name, bytes and MIME type (e.g. "image/jpeg").
     */
    public static class FilePart {

        /**
         * These fields are private but are still read by ApiParams.getBody, because an enclosing
         * class may access its nested class's private members.
         */
        private final String fileName;
        private final byte[] content;
        private final String type;

        public FilePart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
