/*
 * Keeps one lazily created instance that builds two service objects from a single config carrying
 * the gateway string. A report runs on a separate thread while the calling thread polls a shared
 * static field for the result. A log upload calls the bug-track service directly and returns the
 * success flag from its JSON reply.
 */
package com.alipay.b.a.a.c;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;

public final class b_2 implements a_2 {
    /**
     * One slot shared with the worker thread. It is volatile so the polling loop sees the worker's
     * write, and static so there is one slot for all reports; the synchronized report method on
     * the single instance keeps reports to one at a time.
     */
    static volatile DataReportResult e;
    private static b_2 d = null;
    private w a = null;
    private BugTrackMessageService b = null;
    DataReportService c = null;

    private b_2(Context context, String gateway) {
        aa rpcConfig = new aa();
        rpcConfig.a(gateway);
        a = new h(context);
        b = a.a(BugTrackMessageService.class, rpcConfig);
        c = a.a(DataReportService.class, rpcConfig);
    }

    /**
     * Synchronized so two concurrent first calls still build one instance; later calls ignore
     * their context and gateway.
     */
    public static synchronized b_2 a(Context context, String gateway) {
        if (d == null) {
            d = new b_2(context, gateway);
        }
        return d;
    }

    @Override
    public final synchronized DataReportResult a(DataReportRequest request) throws InterruptedException {
        if (c != null) {
            // Cleared first so a result left by an earlier call cannot end this wait at once.
            e = null;
            new Thread(new c(this, request)).start();
            // Poll in 50 ms steps until the worker thread publishes a result or the countdown runs out
            for (int i = 300000; e == null && i >= 0; i -= 50) {
                Thread.sleep(50L);
            }
        }
        return e;
    }

    @Override
    public final boolean a(String log) throws JSONException {
        boolean success = false;
        if (!com.alipay.b.a.a.a.a_2.a(log)) {
            if (b != null) {
                String response = null;
                try {
                    response = b.logCollect(com.alipay.b.a.a.a.a_2.f(log));
                } catch (Throwable ignored) {}
                if (!com.alipay.b.a.a.a.a_2.a(response)) {
                    // Parsing throws JSONException on a malformed reply or a missing "success"
                    // key, and the cast fails if the value is not a Boolean.
                    return (Boolean) JSONObjectInstrumentation.init(response).get("success");
                }
            }
            success = false;
        }
        return success;
    }
}
