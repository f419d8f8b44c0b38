package com.gardevik.constructioncalculators.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Text file reading and writing for the formula files.
 */
public class FileUtil {

    /**
     * Writes the text as UTF-8, replacing the file; missing directories are created.
     *
     * @return whether the text was written
     */
    public static boolean writeString(String path, String content) {
        Writer writer = null;
        try {
            File file = makeDIRAndCreateFile(path);
            writer = new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8");
            writer.write(content == null ? "" : content);
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Creates the parent directories and an empty file when they are missing.
     */
    public static File makeDIRAndCreateFile(String path) throws FileNotFoundException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new FileNotFoundException(path);
            }
        }
        return file;
    }

    /**
     * Reads the whole stream as text and closes it.
     */
    public static String read(InputStream is) {
        return StringUtils.convertStreamToString(is);
    }

    /**
     * Copies the file at srcPath to dstPath, creating dstPath's directories.
     */
    public static void copy(String srcPath, String dstPath) throws IOException {
        InputStream in = new FileInputStream(srcPath);
        try {
            OutputStream out = new FileOutputStream(makeDIRAndCreateFile(dstPath), false);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
