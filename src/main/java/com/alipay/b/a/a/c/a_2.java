package com.alipay.b.a.a.c;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * The report client that b_2 is: it sends a data report and waits for its result, and it uploads
 * logs as the log folder's uploader.
 */
public interface a_2 extends com.alipay.b.a.a.c.b.a {
    DataReportResult a(DataReportRequest request) throws InterruptedException;
}
