/*
 * Stand-in for the Alipay RPC model DataReportRequest
 * (com.alipay.tscenter.biz.rpc.report.general.model): a data report sent to the gateway.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
}
