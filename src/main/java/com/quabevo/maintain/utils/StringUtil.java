package com.quabevo.maintain.utils;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits, "1" then 3-9, e.g. 13812345678.
     */
    public static boolean isPhoneNum(String str) {
        return str.matches("1[3-9]\\d{9}");
    }

    /**
     * Drops emoji: characters outside the basic plane, the symbol blocks U+2600-U+27BF and the
     * emoji variation selector.
     */
    public static String filterEmoji(String source) {
        return source.replaceAll("[^\\u0000-\\uFFFF]|[\\u2600-\\u27BF\\uFE0F]", "");
    }

    /**
     * The file's bytes as one-line Base64, or null when it cannot be read.
     */
    public static String encodeBase64File(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] buffer = new byte[(int) file.length()];
            in.readFully(buffer);
            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
