/*
 * Part of the stand-in for the app's server (the real server is not served here), used by tests and
 * by the start command. One answer: status, content type and body bytes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Reply {

    static final String JSON = "application/json; charset=utf-8";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(JsonElement body) {
        return json(200, body);
    }

    /** {"message": text} with status 200. */
    static Reply message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return ok(body);
    }

    /** {"err": text}, the error body the app reads. */
    static Reply error(int status, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("err", text);
        return json(status, body);
    }
}
