// Stand-in for the Parse SDK (GetDataCallback).
package com.parse;

public interface GetDataCallback {
    void done(byte[] data, ParseException e);
}
