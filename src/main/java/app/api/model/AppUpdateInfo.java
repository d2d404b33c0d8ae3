/*
 * Holds the metadata of one app release: download URL, checksum, size, version numbers, change
 * notes and a force-update flag. Every field is public and mutable. The getters cover only some of
 * the fields, and the boxed ones can return null.
 */
package app.api.model;

import java.util.Date;

public class AppUpdateInfo {
    public String id;
    public String appName;
    public String packageName;
    public String downUrl;
    public String md5;
    public Long appFileSize;
    public String modifyInfo;
    public Integer releaseVersion;
    public Integer versionCode;
    public String versionName;

    public String getDownUrl() {
        return downUrl;
    }

    /**
     * The upload time, id, app name, file size and release version have no getter, so callers read
     * these through the public fields.
     */
    public Date uploadTime;

    public Integer forceUpdate;

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public String getMd5() {
        return md5;
    }

    public String getModifyInfo() {
        return modifyInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

}
