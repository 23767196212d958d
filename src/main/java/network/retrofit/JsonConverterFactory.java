/*
 * Plugs into Retrofit to turn reply bodies into JSONObject values. responseBodyConverter offers a
 * converter only for JSONObject. That converter parses the whole body, passes the result to the
 * optional listener, then returns it.
 */
package network.retrofit;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a reply body as a JSONObject, and shows each reply to a listener before it goes on.
 */
public final class JsonConverterFactory extends Converter.Factory {

    /** Sees every reply as it is read, before its subscriber does. */
    public interface ReplyListener {
        void onReply(JSONObject reply);
    }

    private final ReplyListener listener;

    private JsonConverterFactory(ReplyListener listener) {
        this.listener = listener;
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory(null);
    }

    public static JsonConverterFactory create(ReplyListener listener) {
        return new JsonConverterFactory(listener);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != JSONObject.class) {
            // Null tells Retrofit that this factory declines the type, so another factory is
            // asked.
            return null;
        }
        return new Converter<ResponseBody, JSONObject>() {
            @Override
            public JSONObject convert(ResponseBody body) throws IOException {
                try {
                    JSONObject json = new JSONObject(body.string());
                    if (listener != null) {
                        // Runs on the thread that converts the body, before the result reaches any
                        // subscriber.
                        listener.onReply(json);
                    }
                    return json;
                } catch (JSONException e) {
                    // A body that is not a JSON object fails the call as an I/O error.
                    throw new IOException("not a JSON object", e);
                } finally {
                    // Closed on success and on failure alike.
                    body.close();
                }
            }
        };
    }
}
