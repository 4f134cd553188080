// Stand-in for the Parse SDK (SaveCallback).
package com.parse;

public interface SaveCallback {
    void done(ParseException e);
}
