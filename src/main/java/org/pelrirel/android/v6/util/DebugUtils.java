/*
 * Holds two global boolean flags for debugging and turns a throwable into text: its toString line,
 * then one "at" line for each stack frame.
 */
package org.pelrirel.android.v6.util;

public final class DebugUtils {
	public static boolean debugMode;
	public static boolean verboseLogging;
	public static String getStackTraceString(Throwable oException) {
	    StringBuilder exceptionStr = new StringBuilder();
	    StackTraceElement[] trace = oException.getStackTrace();
	    
	    exceptionStr.append(oException.toString());
	    
	    for (StackTraceElement traceElement : trace)
	        exceptionStr.append("\nat " + traceElement.toString());
	    
	    return exceptionStr.toString();
	}
}
