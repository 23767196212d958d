/*
 * Stand-in for the OneAPM agent's URLConnection instrumentation: returns the connection as it is.
 */
package com.blueware.agent.android.instrumentation;

import java.net.URLConnection;

public final class HttpInstrumentation {
    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
