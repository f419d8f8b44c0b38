/*
 * Declares custom permission names prefixed with this app's package, nested under permission so
 * callers write Manifest.permission and the constant name.
 */
package com.gardevik.constructioncalculators;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.gardevik.constructioncalculators.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.gardevik.constructioncalculators.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.gardevik.constructioncalculators.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.gardevik.constructioncalculators.permission.PUSH_WRITE_PROVIDER";
    }
}
