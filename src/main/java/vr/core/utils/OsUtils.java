package vr.core.utils;

import java.io.File;

public class OsUtils {

    /**
     * The user's home folder, without a trailing separator.
     */
    public static String getHomeDir() {
        return System.getProperty("user.home");
    }

    /**
     * The root of the file system that holds the working folder ("/" on Linux, "C:\" on Windows).
     */
    public static String getRootDir() {
        return new File("").getAbsoluteFile().toPath().getRoot().toString();
    }
}
