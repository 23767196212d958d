/*
 * Stand-in for the Alipay RPC service interface DataReportService
 * (com.alipay.tscenter.biz.rpc.report.general): sends a data report and returns the gateway's
 * result.
 */
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
