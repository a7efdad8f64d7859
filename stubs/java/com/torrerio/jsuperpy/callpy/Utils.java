/*
 * Stand-in for the Java-to-Python bridge's file helper (com.torrerio.jsuperpy.callpy).
 */
package com.torrerio.jsuperpy.callpy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Utils {
    private Utils() {
    }

    /**
     * The text of a Python source file.
     */
    public static String readPyFile(File pyFile) throws IOException {
        return Files.readString(pyFile.toPath(), StandardCharsets.UTF_8);
    }
}
