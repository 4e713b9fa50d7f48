package pelravex.com.huanzhe.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * Text of an asset file, or "" if it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        try {
            return read(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Last part of a path or URL.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Writes content to the file name in the app's external files folder dir (null: its root),
     * or its internal files folder if there is no external storage; returns the path.
     */
    public static String saveFile(Context context, String dir, String name, String content) throws Exception {
        File folder = context.getExternalFilesDir(dir);
        if (folder == null) {
            folder = dir == null ? context.getFilesDir() : new File(context.getFilesDir(), dir);
        }
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Text of a file, its lines joined by "\n" and trimmed (no trailing newline); "" if it cannot be read.
     */
    public static String ReadTxtFile(String path) {
        try {
            return read(new FileInputStream(path)).trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}
