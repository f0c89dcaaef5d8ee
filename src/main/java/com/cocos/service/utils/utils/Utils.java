/*
 * UTF-8 file read and write helpers that report failure by returning empty text or printing a
 * stack trace, not by throwing.
 */
package com.cocos.service.utils.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Utils {

    /** The file's text, or "" when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An empty file also gives an empty string, so a caller cannot tell it apart from a
            // failed read.
            return "";
        }
    }

    public static void writeFile(String text, String path) {
        try {
            // Creates the file, or truncates an existing one, before writing.
            Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
