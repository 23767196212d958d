/*
 * Stand-in for the OneAPM agent's org.json instrumentation (the agent is not served by any
 * registry). It measures nothing: each call hands straight on to org.json.
 */
package com.blueware.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
