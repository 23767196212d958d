/*
 * Stand-in for the Alipay RPC model DataReportResult
 * (com.alipay.tscenter.biz.rpc.report.general.model): the gateway's answer to a data report.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
}
