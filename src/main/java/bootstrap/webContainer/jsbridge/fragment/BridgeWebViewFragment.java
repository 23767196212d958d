/*
 * Shows a web page inside a fragment. onCreateView sets up the WebView and the "bridge" object,
 * registers the handlers and starts load. load fetches the HTML on its own thread and posts it to
 * the main thread for display. callHandler, invoked by the page off the UI thread, also posts to
 * the main thread, runs the named handler, and sends the answer back as a javascript: URL.
 * onDestroyView nulls mWebView, and every posted task checks for that before touching the view.
 */
package bootstrap.webContainer.jsbridge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import bootstrap.webContainer.jsbridge.base.BridgeHandler;
import bootstrap.webContainer.jsbridge.base.CallBackFunction;

import com.garvoro.accompany.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.retrofit.CoreUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Shows the web page of the activity's "weburl" extra under the title "webtitle" (else the page's
 * own). The page is fetched with the app's HTTP client, which trusts the certificate of the app's
 * servers. The page calls the app's handlers through the JS object "bridge":
 * bridge.callHandler(name, data, callback), where callback names the page's function that gets the
 * answer.
 */
public class BridgeWebViewFragment extends Fragment {

    /**
     * "." does not match line breaks and the match is case-sensitive, so a title split across
     * lines, or written in other letter case, is not found.
     */
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>");

    /**
     * Filled in onCreateView and read only in tasks posted to the main thread, so it is only
     * accessed on that thread.
     */
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    /**
     * Methods the page calls through addJavascriptInterface run on a WebView thread, not the UI
     * thread, so their work is posted here.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private WebView mWebView;
    private TextView mTitle;

    /**
     * The title is set from "webtitle" first. The page's own title is used later only when that
     * extra left the view empty (null or "").
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bridge_webview_fragment, container, false);
        mTitle = (TextView) view.findViewById(R.id.rest_title);
        mTitle.setText(getActivity().getIntent().getStringExtra("webtitle"));
        mWebView = (WebView) view.findViewById(R.id.bridge_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(this, "bridge");
        // "login" is the only registered name; a page call with any other name is dropped in
        // callHandler.
        mHandlers.put("login", new BridgeWebViewFragment$10(this));
        load(getActivity().getIntent().getStringExtra("weburl"));
        return view;
    }

    private void load(final String url) {
        // With no "weburl" extra the WebView stays blank.
        if (url == null) {
            return;
        }
        final Request request;
        try {
            // OkHttp rejects a malformed or non-HTTP(S) url with IllegalArgumentException, and
            // then nothing loads.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        // Taken here on the main thread because getActivity() can return null once the fragment is
        // detached while the request is still running.
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html;
                try {
                    // execute blocks, which is why it runs on a new thread. Only IOException is
                    // caught, so an error status such as 404 still shows its body as the page.
                    Response response = CoreUtil.httpClient(context).newCall(request).execute();
                    try {
                        html = response.body().string();
                    } finally {
                        response.close();
                    }
                } catch (IOException e) {
                    // A failed fetch shows the exception's message as the page, or "<p>null</p>"
                    // when there is no message.
                    html = "<p>" + e.getMessage() + "</p>";
                }
                final String page = html;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view was destroyed while fetching, so the result is dropped.
                        if (mWebView == null) {
                            return;
                        }
                        Matcher title = TITLE.matcher(page);
                        if (mTitle.length() == 0 && title.find()) {
                            mTitle.setText(title.group(1));
                        }
                        // The page url serves as both base and history url, so relative links and
                        // resources resolve against it.
                        mWebView.loadDataWithBaseURL(url, page, "text/html", "utf-8", url);
                    }
                });
            }
        }).start();
    }

    /**
     * The page calls bridge.callHandler(name, data, callback). The call returns at once, and the
     * answer arrives later through the named callback.
     */
    @JavascriptInterface
    public void callHandler(final String name, final String data, final String callback) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = mHandlers.get(name);
                // An unknown name, or a view that is already destroyed, drops the call, and the
                // page's callback never runs.
                if (handler != null && mWebView != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callback != null && !callback.isEmpty() && mWebView != null) {
                                // The answer is quoted as a JS string literal. For example,
                                // callback "onLogin" with answer ok runs javascript:onLogin("ok").
                                mWebView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(answer) + ")");
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after destroy tells queued fetch and handler tasks to skip the view.
        mWebView.destroy();
        mWebView = null;
    }
}
