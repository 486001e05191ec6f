/*
 * Reports whether external storage is mounted and returns its root path with a trailing separator.
 */
package com.ixrovel.remote.util;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储（SD 卡）状态与路径。
 */
public class SDCardUtils {

    private SDCardUtils() {
    }

    /** SD 卡是否已挂载可用 */
    public static boolean isSDCardEnable() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** SD 卡根目录，以路径分隔符结尾，调用方直接拼文件名 */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
