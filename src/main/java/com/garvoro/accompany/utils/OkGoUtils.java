/*
 * Declares an empty class with no members.
 */
package com.garvoro.accompany.utils;

public class OkGoUtils {

}
