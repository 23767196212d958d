/*
 * Runs calls off the main thread and builds the one OkHttpClient that they share. subscribe moves
 * a call's work to RxJava's I/O scheduler and delivers its results through MAIN_THREAD. httpClient
 * creates the client on first use, with TLS trust limited to a certificate loaded from the app's
 * assets.
 */
package network.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Runs the shop server's calls and holds the HTTP client they share.
 */
public final class CoreUtil {

    /** The servers' certificate that the app ships; the client trusts it alone. */
    private static final String CERTIFICATE = "2_api.pzn.com.cn.crt";

    /**
     * Each task is posted to the main looper, so subscriber callbacks run on the UI thread in
     * posting order.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    private static OkHttpClient client;

    private CoreUtil() {
    }

    /** Sends the call on an I/O thread and hands its reply to the subscriber on the main thread. */
    public static void subscribe(Observable<JSONObject> observable, Subscriber<JSONObject> subscriber) {
        observable.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribe(subscriber);
    }

    /**
     * Synchronized so that concurrent first calls build a single client; the context is read only
     * on the call that builds it.
     */
    public static synchronized OkHttpClient httpClient(Context context) {
        if (client == null) {
            try {
                InputStream in = context.getAssets().open(CERTIFICATE);
                Certificate certificate;
                try {
                    certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
                } finally {
                    // Closed even when parsing fails.
                    in.close();
                }
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store; a KeyStore must be loaded before an
                // entry can be set.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("server", certificate);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                // Takes the factory's first trust manager as the X.509 one and passes that same
                // object to OkHttp along with the socket factory.
                X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
                SSLContext ssl = SSLContext.getInstance("TLS");
                // No key managers are given, so the client presents no certificate of its own.
                ssl.init(null, new TrustManager[]{trustManager}, null);
                client = new OkHttpClient.Builder().sslSocketFactory(ssl.getSocketFactory(), trustManager).build();
            } catch (Exception e) {
                // client stays null, so the next call tries again.
                throw new IllegalStateException("can't load the certificate " + CERTIFICATE, e);
            }
        }
        return client;
    }
}
