// Stand-in for Amaze File Manager (com.amaze.filemanager.utils.RootHelper): runs a command given as an argument
// list (as root through su's user-and-command form when root is asked for), so no shell parses its arguments,
// and returns its output, or null when it cannot run.
package com.amaze.filemanager.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

public class RootHelper {
    public static String runAndWait(String[] command, boolean root) {
        try {
            List<String> args = new ArrayList<>();
            if (root) {
                args.addAll(Arrays.asList("su", "0"));
            }
            args.addAll(Arrays.asList(command));
            Process process = new ProcessBuilder(args).start();
            Scanner scanner = new Scanner(process.getInputStream()).useDelimiter("\\A");
            String output = scanner.hasNext() ? scanner.next() : "";
            process.waitFor();
            return output;
        } catch (Exception e) {
            return null;
        }
    }
}
