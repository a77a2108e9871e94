// Stand-in for the Play billing library (see README).
// A billing result: its response code and debug message.
package com.android.billingclient.api;

public class e_2 {

    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return message;
    }

    public int b() {
        return code;
    }
}
