package com.zallalin.aplication.template.utils;

public class StringUtils {

    /** The text trimmed, with its first letter upper-case; "" for null. */
    public static String formatText(String text) {
        if (text == null) return "";
        String trimmed = text.trim();
        // This guards substring(0, 1) on "". For example, "  serbia " gives "Serbia".
        if (trimmed.isEmpty()) return trimmed;
        return trimmed.substring(0, 1).toUpperCase() + trimmed.substring(1);
    }
}
