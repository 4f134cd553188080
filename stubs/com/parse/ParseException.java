// Stand-in for the Parse SDK (ParseException): the error a refused sign-in hands its callback.
package com.parse;

public class ParseException extends Exception {
    public static final int USERNAME_MISSING = 200;
    public static final int PASSWORD_MISSING = 201;

    public ParseException(int code, String message) {
        // The code joins the message; the library keeps it apart behind getCode().
        super(code + " " + message);
    }
}
