package com.doodlemobile.gamecenter.data;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class FileUtil {
    public static boolean isExternalStorageMounted() {
        // "mounted" is the state string for mounted external storage.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Returns true only after the bytes are written and flushed. Any exception gives false, and
     * the file is replaced, not appended to.
     */
    public static boolean writeFile(String paramString, byte[] paramArrayOfByte) {
        File file;
        boolean bool;
        try {
            file = new File(paramString);
            // A relative path, resolved against the working directory; mkdir creates one level
            // only.
            if (!new File("sdcard/.doodlemobile_featureviewnew/").exists()) {
                new File("sdcard/.doodlemobile_featureviewnew/").mkdir();
            }
            bool = file.exists();
        } catch (Exception localException2) {
            return false;
        }
        try {
            if (!bool) {
                file.createNewFile();
            }
            // replaces any existing content
            FileOutputStream localFileOutputStream = new FileOutputStream(file, false);
            try {
                localFileOutputStream.write(paramArrayOfByte);
                localFileOutputStream.flush();
                return true;
            } catch (FileNotFoundException localFileNotFoundException) {
                localFileNotFoundException.printStackTrace();
            } finally {
                // Runs even after return true; an exception thrown here reaches the outer catch,
                // which makes the method return false.
                localFileOutputStream.close();
            }
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
        return false;
    }
    
    /**
     * Does nothing when the file is absent.
     */
    public static void deleteFile(String paramString) {
    	File file = new File(paramString);
    	if (file.exists()) {
    		file.delete();
    	}
    }

    /**
     * Returns null when the file is missing or cannot be read.
     */
    public static byte[] readFile(String paramString) {
        File file = new File(paramString);
        byte[] arrayOfByte = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                arrayOfByte = new byte[fileInputStream.available()];
                fileInputStream.read(arrayOfByte);
            } catch (FileNotFoundException localFileNotFoundException) {
                return null;
            } finally {
                fileInputStream.close();
            }
        } catch (Exception localException2) {
            arrayOfByte = null;
        }
        return arrayOfByte;
    }
}
