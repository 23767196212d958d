/*
 * Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model): header names and values in their order.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
