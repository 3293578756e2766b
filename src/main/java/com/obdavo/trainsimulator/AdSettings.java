/*
 * One global ads flag, false until some code sets it.
 */
package com.obdavo.trainsimulator;

public class AdSettings {
    public static boolean enabled;
}
