// Stand-in for the Parse SDK (ParseException); the in-memory stand-in never fails, so none is made.
package com.parse;

public class ParseException extends Exception {
}
