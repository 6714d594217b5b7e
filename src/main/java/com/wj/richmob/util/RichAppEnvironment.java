package com.wj.richmob.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class RichAppEnvironment {
    public static String SD_CARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    public static String CONFIG_DIR =
            SD_CARD_DIR + "arlocation" + File.separator + "configure";

    /**
     * 读取SD卡上配置文件的内容
     */
    public static String ReadTxtFromSDCard() {
        StringBuilder sb = new StringBuilder("");
        // Returns an empty string when storage isn't mounted. On an IOException it returns
        // whatever text was read before the failure; the file is closed either way.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try (InputStreamReader fis = new InputStreamReader(new FileInputStream(getConfigFilePath()))) {
                char[] data = new char[1024];
                int len = 0;
                while ((len = fis.read(data)) > 0) {
                    // The reader decodes with the platform default charset across chunk borders.
                    sb.append(data, 0, len);
                }
            } catch (IOException e) {

            }
        }

        return sb.toString();
    }


    /**
     * 检查路径是否存在
     */
    public static boolean checkPathExists(String path) {
        // Only checks whether the path exists and never creates it. An exception counts as
        // existing.
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 获取配置文件的本地sd卡路径
     */
    public static String getConfigFilePath() {
        // The path is <external storage>/arlocation/configure/config.txt.
        return CONFIG_DIR + File.separator + "config.txt";
    }
}
