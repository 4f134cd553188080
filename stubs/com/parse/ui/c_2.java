// Stand-in for the Parse login UI helper (com.parse.ui, shrunk c_2), called after a log-out; there is no
// login UI state to reset here.
package com.parse.ui;

import android.content.Context;

public class c_2 {
    public static void a(Context context) {
    }
}
