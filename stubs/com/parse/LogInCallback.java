// Stand-in for the Parse SDK (LogInCallback): hears the signed-in user, or the error of a refused sign-in.
package com.parse;

public interface LogInCallback {
    void done(ParseUser user, ParseException e);
}
