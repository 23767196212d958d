/*
 * Stand-in for LeanCloud's AVException (com.avos.avoscloud): why a cloud call failed.
 */
package com.avos.avoscloud;

public class AVException extends Exception {
}
