/*
 * Describes one download both as an ORMLite row in tbl_download and as the download library's
 * InfoWrapper, so the queue can read and update its URL, save path, byte counts, speed and status
 * through the overridden accessors. The download URL is the primary key, and the related Game is
 * stored by id in appinfo_id. Speed and packageName have no column, so they are not kept in the
 * table.
 */
package com.ellano.gamesaggregator.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lib.download.DownloadStatus;
import lib.download.entity.InfoWrapper;

@DatabaseTable(tableName = "tbl_download")
public class ApkInfo extends InfoWrapper<Game> {

    /**
     * Primary key, so there is at most one row per download URL.
     */
    @DatabaseField(canBeNull = false, columnName = "url", id = true)
    private String downloadUrl;
    @DatabaseField(canBeNull = true, columnName = "apkname")
    private String apkName;
    /**
     * Not nullable, so the path must be set before the row is stored; ApkInfo(Game) alone leaves
     * it null.
     */
    @DatabaseField(canBeNull = false, columnName = "path")
    private String savePath;
    @DatabaseField(canBeNull = true, columnName = "currentbytes")
    private long currentBytes;
    @DatabaseField(canBeNull = true, columnName = "totalbytes")
    private long totalBytes;
    @DatabaseField(canBeNull = true, columnName = "createtime")
    private long createTime;

    public ApkInfo() {
    }

    @DatabaseField(canBeNull = true, columnName = "status", defaultValue = "1")  //数据库里面是由默认值的；
    private int downloadStatus = 0;
    @DatabaseField(columnName = "status_text")
    private String txtDownloadStatus;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "ApkInfo{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", apkName='" + apkName + '\'' +
                ", savePath='" + savePath + '\'' +
                ", currentBytes=" + currentBytes +
                ", totalBytes=" + totalBytes +
                ", createTime=" + createTime +
                ", downloadStatus=" + downloadStatus +
                ", txtDownloadStatus='" + txtDownloadStatus + '\'' +
                ", foreignInfo=" + foreignInfo +
                ", speed=" + speed +
                '}';
    }

    private String packageName;

    /**
     * foreignAutoRefresh loads the full Game whenever an ApkInfo is read, and foreignAutoCreate
     * lets ORMLite create the Game row when this row is created.
     */
    @DatabaseField(columnName = "appinfo_id",
            foreignAutoRefresh = true, foreign = true, foreignAutoCreate = true)
    private Game foreignInfo;

    private float speed;

    /**
     * Copies the game's download URL and package name, so the queue and file naming can work from
     * the ApkInfo alone.
     */
    public ApkInfo(Game game) {
        this.setUrl(game.getDownfile());
        this.setApkName(game.getPackagename());
        this.setAttribute(game);
    }

    public ApkInfo(Game game, String filePath) {
        this(game);
        this.setPath(filePath);
    }

    @Override
    public String getUrl() {
        return downloadUrl;
    }

    @Override
    public void setUrl(String url) {
        this.downloadUrl = url;
    }

    public String getApkName() {
        // Concatenation turns an unset name into the text "null", so this never returns null.
        return apkName + "";
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    @Override
    public String getPath() {
        return savePath;
    }

    @Override
    public void setPath(String path) {
        this.savePath = path;
    }

    @Override
    public long getCurrentBytes() {
        return currentBytes;
    }

    @Override
    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public int getStatus() {
        return downloadStatus;
    }

    @Override
    public void setStatus(int status) {
        this.downloadStatus = status;
        // The status doubles as an index into STATUS_TEXT; a value at or past its end keeps the
        // previous text.
        if (status < DownloadStatus.STATUS_TEXT.length) txtDownloadStatus = DownloadStatus.STATUS_TEXT[status];
    }


    @Override
    public Game getAttribute() {
        return foreignInfo;
    }

    @Override
    public void setAttribute(Game o) {
        this.foreignInfo = o;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Game getForeignInfo() {
        return foreignInfo;
    }
}
