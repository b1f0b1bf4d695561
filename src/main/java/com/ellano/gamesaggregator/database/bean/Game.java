/*
 * Holds one game's catalogue data and maps it to the ORMLite table tbl_game. Most fields are
 * columns, but content and images have no column and live only on the object. The downfile value
 * is the download URL that the download queue and ApkInfo use to find a game's download. ApkInfo
 * and LocalGame both point to a Game by its id.
 */
package com.ellano.gamesaggregator.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "tbl_game")
public class Game {

    /**
     * Not generated: the id must be assigned before saving, and rows with the same id are the same
     * game.
     */
    @DatabaseField(columnName = "id", id = true)
    private int id;
    @DatabaseField(columnName = "name")
    private String title;
    @DatabaseField(columnName = "thumb")
    private String thumb;
    @DatabaseField(columnName = "desc")
    private String description;
    /**
     * Declared not nullable, so storing a Game without a package name fails.
     */
    @DatabaseField(canBeNull = false, columnName = "package")
    private String packagename;
    @DatabaseField(columnName = "tags")
    private String tags;
    @DatabaseField(columnName = "zspicture")
    private String zspicture;
    @DatabaseField(columnName = "keywords")
    private String keywords;
    @DatabaseField(columnName = "down_num")
    private int down_num;
    @DatabaseField(columnName = "install_num")
    private int install_num;
    @DatabaseField(columnName = "click_num")
    private int click_num;
    @DatabaseField(columnName = "collect_num")
    private int collect_num;
    @DatabaseField(columnName = "points_num")
    private int points_num;
    /**
     * Stored as an int flag; the boolean accessors below turn it into true or false.
     */
    @DatabaseField(columnName = "is_point")
    private int is_point;
    @DatabaseField(columnName = "is_resource")
    private int is_resource;

    @Override
    public String toString() {
        return "Game{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", description='" + description + '\'' +
                ", packagename='" + packagename + '\'' +
                ", tags='" + tags + '\'' +
                ", zspicture='" + zspicture + '\'' +
                ", keywords='" + keywords + '\'' +
                ", down_num=" + down_num +
                ", install_num=" + install_num +
                ", click_num=" + click_num +
                ", collect_num=" + collect_num +
                ", points_num=" + points_num +
                ", is_point=" + is_point +
                ", is_resource=" + is_resource +
                ", ztid=" + ztid +
                ", version='" + version + '\'' +
                ", filesize='" + filesize + '\'' +
                ", downfile='" + downfile + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                '}';
    }

    @DatabaseField(columnName = "ztid")
    private int ztid;
    @DatabaseField(columnName = "version")
    private String version;
    @DatabaseField(columnName = "filesize")
    private String filesize;
    /**
     * Named url in the table. This is the key YGDownloadHelper passes to the queue lookups, and
     * the value ApkInfo(Game) copies into its own primary key.
     */
    @DatabaseField(columnName = "url")
    private String downfile;
    @DatabaseField(columnName = "update_time")
    private long update_time;

    public int getZtid() {
        return ztid;
    }

    public void setZtid(int ztid) {
        this.ztid = ztid;
    }

    private String content;

    /**
     * Also without a column; the list exists only on objects built in memory, and a Game read from
     * the table has it null.
     */
    private List<Images> images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getZspicture() {
        return zspicture;
    }

    public void setZspicture(String zspicture) {
        this.zspicture = zspicture;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getDown_num() {
        return down_num;
    }

    public void setDown_num(int down_num) {
        this.down_num = down_num;
    }

    public int getInstall_num() {
        return install_num;
    }

    public void setInstall_num(int install_num) {
        this.install_num = install_num;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getPoints_num() {
        return points_num;
    }

    public void setPoints_num(int points_num) {
        this.points_num = points_num;
    }

    /**
     * Only the exact value 1 counts as true; 0, 2 or -1 all give false.
     */
    public boolean is_point() {
        return is_point == 1;
    }

    /**
     * Writes 1 or 0, so a value set here always reads back unchanged.
     */
    public void setIs_point(boolean is_point) {
        this.is_point = is_point ? 1 : 0;
    }

    /**
     * Same 1-is-true rule as is_point.
     */
    public boolean is_resource() {
        return is_resource == 1;
    }

    public void setIs_resource(boolean is_resource) {
        this.is_resource = is_resource ? 1 : 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownfile() {
        return downfile;
    }

    public void setDownfile(String downfile) {
        this.downfile = downfile;
    }

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    /**
     * A picture entry with an address and alt text; it has no table annotation, so ORMLite never
     * stores it.
     */
    public static class Images {
        private String url;
        private String alt;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }
    }
}
