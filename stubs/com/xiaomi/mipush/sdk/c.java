// Stand-in for the push SDK's log: a(context, logger) sets the logger, a(context) turns the file
// log off.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.a.a.c.a_2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class c {

    private static a_2 logger;
    private static File logFile;

    public static void a(Context context, a_2 newLogger) {
        logger = newLogger;
    }

    public static void a(Context context) {
        logFile = null;
    }

    static void startFileLog(Context context) {
        logFile = new File(context.getFilesDir(), "mipush.log");
    }

    static void log(String message) {
        Log.d("MiPush", message);
        if (logger != null) {
            logger.b(message);
        }
        if (logFile != null) {
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write(message + "\n");
            } catch (IOException e) {
                Log.w("MiPush", e);
            }
        }
    }
}
