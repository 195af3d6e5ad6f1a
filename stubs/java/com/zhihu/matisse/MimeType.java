package com.zhihu.matisse;

import java.util.Locale;

/** Stand-in for Matisse's MimeType: the video types the code offers, with their file extensions. */
public enum MimeType {
    MP4("video/mp4", "mp4", "m4v"), MKV("video/x-matroska", "mkv"), AVI("video/avi", "avi");

    public final String mimeType;
    private final String[] extensions;

    MimeType(String mimeType, String... extensions) {
        this.mimeType = mimeType;
        this.extensions = extensions;
    }

    public boolean matches(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String e : extensions) if (name.endsWith("." + e)) return true;
        return false;
    }
}
