/*
 * Declares an empty utility class with no members.
 */
package com.example.zyp.chargingpile.utils;

public class StatusBarUtil {

}
