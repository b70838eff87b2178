// Stand-in for JPush (cn.jpush.android), a push service that is not rebuilt here: it records the
// calls the app makes and pushes nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    /** The alias calls made so far, e.g. "deleteAlias 2". */
    public static final List<String> aliasCalls = new ArrayList<>();
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        aliasCalls.add("setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        aliasCalls.add("deleteAlias " + sequence);
    }
}
