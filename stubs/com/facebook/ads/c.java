// Stand-in for Facebook Audience Network's internal error type com.facebook.ads.c (not served):
// the error an ad adapter reports, a code and a message.
package com.facebook.ads;

public class c {
    public final int code;
    public final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
