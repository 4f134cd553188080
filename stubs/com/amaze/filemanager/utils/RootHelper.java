// Stand-in for Amaze File Manager (com.amaze.filemanager.utils.RootHelper): runs a shell command (through su when
// root is asked for) and returns its output, or null when it cannot run.
package com.amaze.filemanager.utils;

import java.util.Scanner;

public class RootHelper {
    public static String runAndWait(String command, boolean root) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{root ? "su" : "sh", "-c", command});
            Scanner scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");
            String output = scanner.hasNext() ? scanner.next() : "";
            process.waitFor();
            return output;
        } catch (Exception e) {
            return null;
        }
    }
}
