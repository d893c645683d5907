/*
 * Static file helpers for copying bytes, deleting a single file, replacing a file by rename,
 * creating a directory on mounted external storage and computing a file's MD5 as hex. The methods
 * are independent and share only the log tag. They report failure through return values or logs
 * rather than exceptions: copyFile catches and prints errors, and getFileMD5 returns null.
 */
package cn.selnorex.presenter.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import cn.selnorex.server.util.LogUtil;

/**
 * <p>文件工具类</p>
 */

public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                // try-with-resources closes both streams even when a read or write fails, and
                // FileOutputStream truncates an existing destination, so it is overwritten.
                try (FileInputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    int byteread = 0; //读取的字节数
                    // read returns -1 at end of file; writing only byteread bytes keeps the last
                    // partial chunk from carrying stale buffer bytes.
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
                LogUtil.i(TAG, "复制文件成功");
            } else {
                LogUtil.i(TAG, "旧文件不存在");
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    public static boolean deleteFile(String filePath) {
        File oldFile = new File(filePath);
        boolean deleteFile = false;
        // Directories and missing paths give false without a delete attempt.
        if (oldFile.exists() && oldFile.isFile()) {
            deleteFile = oldFile.delete();
            LogUtil.i(TAG, "删除文件 [" + filePath + "] " + (deleteFile ? "成功" : "失败") + "!!!");
        } else {
            //文件不存在或不是文件，删除失败
            LogUtil.i(TAG, "文件不存在或不是文件，删除失败");
        }
        return deleteFile;
    }

    /**
     * 重命名，如果以前存在，则删除之前的
     *
     * @param oldFile 旧文件
     * @param newFile 新文件
     */
    public static void reName(File oldFile, File newFile) {
        // The existing target is removed first because File.renameTo's behaviour when the target
        // exists depends on the platform.
        if (newFile.exists()) {
            newFile.delete();
        }
        oldFile.renameTo(newFile);
    }

    /**
     * <p>创建文件夹，删除文件夹自己处理</p>
     *
     * @param dirPath 文件夹地址
     * @return 文件夹被创建返回true，创建失败或已经存在返回false
     */
    public static boolean createDirectory(String dirPath) {
        // Creates only while external storage is mounted read/write; otherwise false, whatever the
        // path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //表示SDCard存在并且可读写
            File file = new File(dirPath);
            if (!file.exists()) {
                // mkdirs also creates missing parent directories.
                return file.mkdirs();
            }
        }
        return false;
    }

    /**
     * <p>获取文件MD5</p>
     *
     * @param file 文件
     * @return 文件对应的MD5值
     */
    public static String getFileMD5(File file) {
        // Returns null for a directory or a missing path.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        byte buffer[] = new byte[1024];
        int len;
        try (FileInputStream in = new FileInputStream(file)) {
            digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 reads the 16 digest bytes as a non-negative number, and %032x pads with leading
        // zeros, so a digest starting with a zero byte still gives 32 hex characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }
}
