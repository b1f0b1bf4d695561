/*
 * Storage contract for InfoWrapper records: save or update, delete, and look up by package name.
 */
package lib.download;

import lib.download.entity.InfoWrapper;

public interface DownloadDao {

    void insertOrUpdate(final InfoWrapper wrapper);

    void delete(final InfoWrapper wrapper);

    InfoWrapper queryByPackageName(String pkgName);

}
