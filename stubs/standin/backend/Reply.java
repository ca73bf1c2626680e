/*
 * Part of the backend stand-in: the envelopes the app's three generations of networking code parse.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Reply {
    private Reply() {
    }

    /** Retrofit (data.Result): {status:1, msg, data}. */
    static JsonObject result(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("msg", "");
        reply.add("data", BackendServer.GSON.toJsonTree(data));
        return reply;
    }

    /** The BaseModel family (Apis): the payload inside data and, as well, beside status and msg. */
    static JsonObject model(JsonObject payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("msg", "ok");
        reply.add("data", payload);
        for (Map.Entry<String, JsonElement> field : payload.entrySet()) {
            reply.add(field.getKey(), field.getValue());
        }
        return reply;
    }

    /** A refusal the callers show: {status:0, msg}. */
    static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", message);
        return reply;
    }

    /** A command's own result code inside a Retrofit result: errorCode 1 is done. */
    static JsonObject command(boolean done, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("errorCode", done ? 1 : 0);
        status.addProperty("errorMsg", message);
        return result(status);
    }

    /** A reply that is not JSON (pictures). */
    static final class Bytes {
        final String contentType;
        final byte[] body;

        Bytes(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }
}
