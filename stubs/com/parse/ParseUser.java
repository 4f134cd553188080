// Stand-in for the Parse SDK (ParseUser), a sign-in service that is not rebuilt: users and their fields live in
// this process only (no server, no password store). There is no current user until a sign-in.
package com.parse;

import java.util.HashMap;
import java.util.Map;

public class ParseUser {
    private static final Map<String, ParseUser> USERS = new HashMap<String, ParseUser>();
    private static ParseUser current;
    private final Map<String, Object> fields = new HashMap<String, Object>();
    private final String username;

    private ParseUser(String username) { this.username = username; }

    /** Signs in and answers the callback at once; a blank user name or password is refused through its error. */
    public static void logInInBackground(String username, String password, LogInCallback callback) {
        if (username == null || username.trim().isEmpty()) {
            callback.done(null, new ParseException(ParseException.USERNAME_MISSING, "username is required"));
        } else if (password == null || password.trim().isEmpty()) {
            callback.done(null, new ParseException(ParseException.PASSWORD_MISSING, "password is required"));
        } else {
            callback.done(logIn(username), null);
        }
    }

    private static synchronized ParseUser logIn(String username) {
        ParseUser user = USERS.get(username);
        if (user == null) USERS.put(username, user = new ParseUser(username));
        return current = user;
    }

    public String getUsername() { return username; }

    public static synchronized ParseUser getCurrentUser() { return current; }

    public static synchronized void logOut() { current = null; }

    /** Stores a field; it is kept at once (no save call needed). */
    public synchronized void put(String key, Object value) { fields.put(key, value); }

    public synchronized ParseFile getParseFile(String key) {
        Object value = fields.get(key);
        return value instanceof ParseFile ? (ParseFile) value : null;
    }
}
