/*
 * Stand-in for the OneAPM agent's Gson instrumentation: hands straight on to Gson.
 */
package com.blueware.agent.android.instrumentation;

import com.google.gson.Gson;

public final class GsonInstrumentation {
    private GsonInstrumentation() {
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
