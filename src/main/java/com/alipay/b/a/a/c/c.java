package com.alipay.b.a.a.c;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * Sends one data report through b_2's report service and publishes its result in b_2.e, for which
 * b_2 waits; a failed call publishes nothing.
 */
final class c implements Runnable {
    private final b_2 a;
    private final DataReportRequest b;

    c(b_2 client, DataReportRequest request) {
        a = client;
        b = request;
    }

    @Override
    public final void run() {
        try {
            b_2.e = a.c.reportData(b);
        } catch (RuntimeException ignored) {
            // no result: b_2 stops waiting when its time runs out
        }
    }
}
