/*
 * Holds upgrade information: a description, a download URL, a version code and four boolean flags,
 * each with a getter and setter. Unset flags read false and an unset versionCode reads 0. toString
 * prints every field except shenhe.
 */
package com.dorrelix.video.free.bean;

/**
 * 升级信息
 */

public class Update {

    private String desc;
    private String downloadUrl;
    private int versionCode;
    private boolean constraint;
    private boolean unshelve;
    /**
     * The accessors are named isIsShow and setIsShow, so tools that map bean properties by
     * accessor name see this property as isShow.
     */
    private boolean isShow;
    private boolean shenhe;

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isConstraint() {
        return constraint;
    }

    public boolean isUnshelve() {
        return unshelve;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public boolean isShenhe() {
        return shenhe;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setShenhe(boolean shenhe) {
        this.shenhe = shenhe;
    }

    public void setUnshelve(boolean unshelve) {
        this.unshelve = unshelve;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "Update{" +
                "desc='" + desc + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", versionCode=" + versionCode +
                ", constraint=" + constraint +
                ", unshelve=" + unshelve +
                ", isShow=" + isShow +
                '}';
    }
}
