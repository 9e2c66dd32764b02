/*
 * Sends leveled debug messages to standard output and, when enabled, to DebugWindow, with optional
 * elapsed-time tags; it can also append messages to a file and provides an assertion helper. All
 * state is static: a level threshold, a window switch and a table of timing slots shared by every
 * caller. The output methods are synchronized on the class, so the timing slots update one call at
 * a time.
 */
package com.rennonix.ipsan.util;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

// Global instance debugger. Everything is static so no need to instantiate
public class Debug {
    /**
     * Being the smallest long, this always passes the level <= debugLevel test, so errors print at
     * any debug level.
     */
    public static final long ERROR = Long.MIN_VALUE; // debug level = -(2^63)
    public static final long INFO  = 1;

    private static boolean showDebugWindow = false;
    private static long debugLevel = 0;
    /**
     * One slot for each timelevel from 0 to 99; zero means no time has been recorded yet.
     */
    private static long optime[] = new long[100];
    private static long currtime = 0;

    public synchronized static void out (long level, String id, String msg) {
      out(level, id, msg, 100000); // out-of-range timelevel: no timing info
    }

    public synchronized static void out(long level, String id, String msg, int timelevel) {
    StringBuffer buf = new StringBuffer(256);
      if (level<=debugLevel) {
        buf.setLength(0);
        buf.append(id);
        buf.append(":");
        buf.append(msg);
        // time macros
        if ((-99<=timelevel) && (timelevel<=99)) {
          buf.append(" <"); buf.append(timelevel); buf.append(">");
          if (timelevel<0) {
            optime[-timelevel] = System.currentTimeMillis();
          } else {
            currtime = System.currentTimeMillis();
            if (optime[timelevel]!=0) {
              buf.append(" ["); buf.append(currtime-optime[timelevel]); buf.append("]");
            }
            optime[timelevel] = currtime;
          }
        }
        String s = buf.toString();
        System.out.println(s);
        if (showDebugWindow) {
          DebugWindow.out(s);
        }
      }
    }

    public synchronized static void out(Exception expt) {
        expt.printStackTrace();
        if(showDebugWindow) {
            StackTraceElement[] ste = expt.getStackTrace();
            DebugWindow.out(expt.toString());
            for (int i = 0; i < ste.length; i++) {
                DebugWindow.out("        " + ste[i].toString());
            }
        }
    }

    public synchronized static void out (long level, String id, String msg, String file) {
      if (level<=debugLevel) {
        try {
          // Opens the file in append mode and closes it after each message; any failure prints a
          // stack trace instead of propagating.
          DataOutputStream out = new DataOutputStream(new FileOutputStream(file, true));
          out.writeBytes(id + ": " + msg + "\n");
          out.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    public static void setDebugLevel(long level) {
      debugLevel = level;
    }

    public static void setDebugWindowStatus(boolean isDebugWindowOn) {
        showDebugWindow = isDebugWindowOn;
    }

    public static void assertion(boolean b) {
      if (b==false) {
        // Logged at ERROR so the message prints at any level before the exception is thrown.
        out(ERROR, "DB0001", "Assert failed; dumping stack");
        Thread.dumpStack();
        throw new RuntimeException("Assert failed");
      }
    }
}
