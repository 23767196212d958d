/*
 * Stand-in for Google Play services' Api (com.google.android.gms.common.api): a service a client
 * is built for.
 */
package com.google.android.gms.common.api;

public final class Api {
}
