/*
 * Stand-in for the Alipay RPC service interface BugTrackMessageService
 * (com.alipay.tscenter.biz.rpc.deviceFp): sends a log and returns the gateway's JSON answer.
 */
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String log);
}
