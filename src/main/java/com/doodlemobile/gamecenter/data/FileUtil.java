/*
 * Static helpers that read, write and delete whole files by path, plus a check of the external
 * storage state. Failures are reported through return values rather than exceptions: writeFile
 * returns false and readFile returns null.
 */
package com.doodlemobile.gamecenter.data;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class FileUtil {
    /**
     * Compares against the literal string held by Environment.MEDIA_MOUNTED.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static boolean writeFile(String path, byte[] data) {
        File file;
        boolean bool;
        try {
            file = new File(path);
            // The fixed directory is created only when missing. mkdir makes just its last level.
            if (!new File("sdcard/.doodlemobile_featureviewnew/").exists()) {
                new File("sdcard/.doodlemobile_featureviewnew/").mkdir();
            }
            bool = file.exists();
        } catch (Exception e) {
            return false;
        }
        try {
            if (!bool) {
                file.createNewFile();
            }
            // replaces any existing content
            FileOutputStream out = new FileOutputStream(file, false);
            // True is returned only after write and flush succeed. If close then throws, the
            // finally's exception replaces that return, lands in the outer catch, and the method
            // returns false.
            try {
                out.write(data);
                out.flush();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Does nothing when the path is absent. The result of delete is ignored.
     */
    public static void deleteFile(String path) {
    	File file = new File(path);
    	if (file.exists()) {
    		file.delete();
    	}
    }

    public static byte[] readFile(String path) {
        File file = new File(path);
        byte[] arrayOfByte = null;
        try {
            // A missing file throws here, outside the inner try, so the outer catch turns it into
            // a null result.
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                // The buffer is sized from available() and filled by a single read.
                arrayOfByte = new byte[fileInputStream.available()];
                fileInputStream.read(arrayOfByte);
            } catch (FileNotFoundException e) {
                return null;
            } finally {
                fileInputStream.close();
            }
        } catch (Exception e) {
            arrayOfByte = null;
        }
        return arrayOfByte;
    }
}
