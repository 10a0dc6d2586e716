package com.bridenia.commons;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * A file is a link when its canonical path differs from the canonical path of the same name
     * inside its parent's canonical directory.
     */
    public static boolean isSymlink(final File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }
        File fileInCanonicalDir = file.getParent() == null ? file
                : new File(file.getParentFile().getCanonicalFile(), file.getName());
        return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
    }

    /**
     * Deletes a file, or a directory with all it holds, never throwing.
     *
     * @return true if the file or directory was deleted
     */
    public static boolean deleteQuietly(final File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory() && !isSymlink(file)) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteQuietly(child);
                    }
                }
            }
            return file.delete();
        } catch (Exception ignored) {
            return false;
        }
    }
}
