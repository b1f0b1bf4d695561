/* Plain stand-in for VirtualApp's engine (not served by any registry; the engine that runs cloned apps is not rebuilt):
 * the record the stand-in keeps for one cloned package. */
package com.lody.virtual.remote;

/**
 * One package installed in the engine: its name, the APK it was added from, and the user ids
 * (0 = the first copy, 1.. = extra copies) it is installed for, in ascending order.
 */
public class InstalledAppInfo {
    public final String packageName;
    public final String apkPath;
    private final int[] userIds;

    public InstalledAppInfo(String packageName, String apkPath, int[] userIds) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.userIds = userIds;
    }

    public int[] getInstalledUsers() {
        return userIds.clone();
    }

    public boolean isInstalledAsUser(int userId) {
        for (int id : userIds) {
            if (id == userId) {
                return true;
            }
        }
        return false;
    }
}
