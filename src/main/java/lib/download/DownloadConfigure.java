/*
 * Holds download settings built through Builder: a concurrency limit, a target directory and an
 * optional DownloadDao, with a shared default directory prepared on external storage when the
 * class loads; only the DAO can be replaced after building.
 */
package lib.download;

import android.os.Environment;

import java.io.File;

public class DownloadConfigure {

    private static final String DIR = "dlapks";
    public static final String DEF_DIR;
    static {
        // Runs once at class load, so the directory is created the first time any code touches
        // DownloadConfigure, and DEF_DIR is set even if mkdirs returns false.
        File dir = new File(Environment.getExternalStorageDirectory(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DEF_DIR = dir.getAbsolutePath();
    }

    private final int maxConcurrency;
    private final String downloadDir;
    private DownloadDao downloadDao;

    public DownloadConfigure(Builder builder) {
        this.maxConcurrency = builder.maxConcurrency;
        this.downloadDir = builder.downloadDir == null ? DEF_DIR : builder.downloadDir;
        // May stay null; DownloadOpenHelper then skips the insertOrUpdate call.
        this.downloadDao = builder.downloadDao;
    }

    public int getMaxConcurrency() {
        return maxConcurrency;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public void setDownloadDao(DownloadDao downloadDao) {
        this.downloadDao = downloadDao;
    }

    // Builder 形式的配置参数
    public static class Builder {

        /**
         * Default of 2 parallel downloads; the scheduler passes this to a fixed thread pool, which
         * rejects zero or negative values.
         */
        private int maxConcurrency = 2;
        private String downloadDir;
        private DownloadDao downloadDao;

        public DownloadConfigure build() {
            return new DownloadConfigure(this);
        }

        public Builder setMaxConcurrency(int maxConcurrency) {
            this.maxConcurrency = maxConcurrency;
            return this;
        }

        public Builder setDownloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder setDownloadDao(DownloadDao downloadDao) {
            this.downloadDao = downloadDao;
            return this;
        }
    }
}
