/*
 * Stand-in for the Alipay RPC service interface DataReportService
 * (com.alipay.tscenter.biz.rpc.report.general): a data report service; its calls are made by a
 * class the first commit lacks, so none is declared here.
 */
package com.alipay.tscenter.biz.rpc.report.general;

public interface DataReportService {
}
