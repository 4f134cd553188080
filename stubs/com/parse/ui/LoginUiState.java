// Stand-in for the Parse login UI helper (com.parse.ui) that resets the login UI's state after a log-out,
// named here for what it does; there is no login UI state to reset here.
package com.parse.ui;

import android.content.Context;

public class LoginUiState {
    public static void reset(Context context) {
    }
}
