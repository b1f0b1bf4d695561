/*
 * Integer download states with a matching table of display labels.
 */
package lib.download;

/**
 * 下载状态
 */

public class DownloadStatus {

    public static final int NORMAL = 0;     // 1、未下载，2、不存在下载信息
    public static final int AWAIT = 1;      // 等待下载
    public static final int RUNNING = 2;    // 下载中
    public static final int PAUSEED = 3;    // 暂停
    public static final int COMPLETED = 4;  // 完成
    public static final int FAILED = 5;     // 下载失败
    public static final int INSTALLED = 6;  // 已安装
    public static final int RELEASE = 7;    // 释放资源中

    /**
     * Indexed by status value, e.g. STATUS_TEXT[RUNNING] is the label at index 2, so the array
     * order must match the constants 0 to 7.
     */
    public static String[] STATUS_TEXT = new String[]{
            "无",
            "等待",
            "下载中",
            "暂停",
            "完成",
            "失败",
            "已安装",
            "释放资源中"
    };
}
