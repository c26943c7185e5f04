/*
 * Holds one mutable static debug level, which defaults to 0.
 */
package com.velnemex.httplibrary.utils.log;

public class Constants  {
    public static int DEBUGLEVEL;
}
