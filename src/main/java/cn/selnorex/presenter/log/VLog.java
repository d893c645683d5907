/*
 * Logs at four levels to logcat and, when the given LogDestination has type TYPE_SDCARD, also
 * appends the line to that destination's file. Overloads without a destination pass
 * LogManager.LOGCAT, and overloads without a Throwable pass null. Every call therefore ends in one
 * of the four-argument methods, which write through android.util.Log first and then call
 * printToFileIfNeed.
 */
package cn.selnorex.presenter.log;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class VLog {

    /** infomation */
    public static void i(String tag, String msg) {
        // LOGCAT has TYPE_LOGCAT, so these short forms never touch the file system.
        i(tag, msg, LogManager.LOGCAT);
    }

    /** warn */
    public static void w(String tag, String msg) {
        w(tag, msg, LogManager.LOGCAT);
    }

    /** error */
    public static void e(String tag, String msg) {
        e(tag, msg, LogManager.LOGCAT);
    }

    /** verbose */
    public static void v(String tag, String msg) {
        v(tag, msg, LogManager.LOGCAT);
    }

    /** infomation */
    public static void i(String tag, String msg, Throwable tr) {
        i(tag, msg, tr, LogManager.LOGCAT);
    }

    /** warn */
    public static void w(String tag, String msg, Throwable tr) {
        w(tag, msg, tr, LogManager.LOGCAT);
    }

    /** error */
    public static void e(String tag, String msg, Throwable tr) {
        e(tag, msg, tr, LogManager.LOGCAT);
    }

    /** verbose */
    public static void v(String tag, String msg, Throwable tr) {
        v(tag, msg, tr, LogManager.LOGCAT);
    }


    /** infomation */
    public static void i(String tag, String msg, LogDestination dest) {
        Log.i(tag, msg);
        // The level letter becomes the middle field of the file line, and a null Throwable means
        // no stack trace is written.
        printToFileIfNeed(tag, msg, "i", null, dest);
    }

    /** warn */
    public static void w(String tag, String msg, LogDestination dest) {
        Log.w(tag, msg);
        printToFileIfNeed(tag, msg, "w", null, dest);
    }

    /** error */
    public static void e(String tag, String msg, LogDestination dest) {
        Log.e(tag, msg);
        printToFileIfNeed(tag, msg, "e", null, dest);
    }

    /** verbose */
    public static void v(String tag, String msg, LogDestination dest) {
        Log.v(tag, msg);
        printToFileIfNeed(tag, msg, "v", null, dest);
    }



    /** infomation */
    public static void i(String tag, String msg, Throwable tr, LogDestination dest) {
        Log.i(tag, msg, tr);
        printToFileIfNeed(tag, msg, "i", tr, dest);
    }

    /** warn */
    public static void w(String tag, String msg, Throwable tr, LogDestination dest) {
        Log.w(tag, msg, tr);
        printToFileIfNeed(tag, msg, "w", tr, dest);
    }

    /** error */
    public static void e(String tag, String msg, Throwable tr, LogDestination dest) {
        Log.e(tag, msg, tr);
        printToFileIfNeed(tag, msg, "e", tr, dest);
    }

    /** verbose */
    public static void v(String tag, String msg, Throwable tr, LogDestination dest) {
        Log.v(tag, msg, tr);
        printToFileIfNeed(tag, msg, "v", tr, dest);
    }



    private static PrintWriter getPrintWriter(LogDestination logDestination) {
        try {
            // mkdirs creates any missing directories above the log file. Its result is not
            // checked, so a failure shows up as an IOException from FileWriter below.
            File parent = new File(String.valueOf(logDestination.getLogFile())).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // The true flag opens the file in append mode, so each call adds to the existing file
            // instead of replacing it.
            FileWriter fw = new FileWriter(logDestination.getLogFile(), true);
            return new PrintWriter(new BufferedWriter(fw));
        } catch (IOException e) {
            e.printStackTrace();
            // Returning null on an I/O failure lets the caller skip file output, while the logcat
            // line has already been written.
            return null;
        }
    }

    private static void printToFileIfNeed(String tag, String msg, String prefix,
        Throwable ex,LogDestination logDestination) {
        // logcat destinations have no file to write to
        if (logDestination.getType() != LogDestination.TYPE_SDCARD) {
            return;
        }

        // The file is opened and closed on every call, so nothing stays open between calls.
        PrintWriter writer = getPrintWriter(logDestination);

        if (writer != null) {
            // For example, tag "Sync", level "e" and message "timeout" give the line "Sync - e -
            // timeout", followed by the stack trace when one was passed.
            writer.println(tag + " - " + prefix + " - " + msg);

            if (ex != null) {
                ex.printStackTrace(writer);
            }

            writer.flush();
            writer.close();
        }
    }
}
