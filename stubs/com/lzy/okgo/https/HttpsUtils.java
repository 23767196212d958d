/*
 * Stand-in for OkGo's HttpsUtils (com.lzy.okgo.https): an SSL socket factory that trusts the
 * certificates read from the stream it is given, and only those.
 */
package com.lzy.okgo.https;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds a TLS socket factory that trusts only the X.509 certificates read from the stream; the
 * stream is closed whatever happens, and security errors are rethrown as IOException.
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream certificates) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            int index = 0;
            for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(certificates)) {
                keyStore.setCertificateEntry("certificate" + index++, certificate);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            SSLParams params = new SSLParams();
            params.trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{params.trustManager}, null);
            params.sSLSocketFactory = context.getSocketFactory();
            return params;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            certificates.close();
        }
    }
}
