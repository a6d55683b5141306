/*
 * Reports the SD card's presence flag, storage-mode code and total and free sizes together in one
 * value object. The sizes are ints whose names mark them as megabytes; the class neither derives
 * used space nor checks that free space does not exceed total.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

public class CameraSDStatusAndSdStorageModel {

    /**摄像机SD卡状态：0：SD卡未插入   1：SD卡插入*/
    private  int sdCardStatus;

    /**摄像机SD卡存储模式：   0：普通存储模式，采用休眠模式，实时网络较慢     1：网络实时模式，sd卡不休眠，实时网络表现较好， 只支持FAT32文件系统的存储器，NTFS文件系统的存储器不支持网络实时模式*/
    private  int sdCardStorageMode;

    /**sd卡总大小***/
    private int sdTotalSizeMb;

    /**存储卡剩余容量***/
    private int sdFreeSizeMb;

    /**
     * Defaults describe no card inserted, normal storage mode and zero sizes.
     */
    public CameraSDStatusAndSdStorageModel(){}

    public int getSdCardStatus() {
        return sdCardStatus;
    }

    public int getSdCardStorageMode() {
        return sdCardStorageMode;
    }

    public int getSdFreeSizeMb() {
        return sdFreeSizeMb;
    }

    public int getSdTotalSizeMb() {
        return sdTotalSizeMb;
    }

    public void setSdCardStatus(int sdCardStatus) {
        this.sdCardStatus = sdCardStatus;
    }

    public void setSdCardStorageMode(int sdCardStorageMode) {
        this.sdCardStorageMode = sdCardStorageMode;
    }

    /**
     * Any int is stored; used space, when needed, is sdTotalSizeMb minus sdFreeSizeMb, for example
     * 30000 minus 12000 gives 18000 MB.
     */
    public void setSdFreeSizeMb(int sdFreeSizeMb) {
        this.sdFreeSizeMb = sdFreeSizeMb;
    }

    public void setSdTotalSizeMb(int sdTotalSizeMb) {
        this.sdTotalSizeMb = sdTotalSizeMb;
    }

    @Override
    public String toString() {
        return "CameraSDStatusAndSdStorageModel{" +
                "sdCardStatus=" + sdCardStatus +
                ", sdCardStorageMode=" + sdCardStorageMode +
                ", sdTotalSizeMb=" + sdTotalSizeMb +
                ", sdFreeSizeMb=" + sdFreeSizeMb +
                '}';
    }

    /**
     * Parameter order is status, mode, total, free; total and free are both ints, so swapping them
     * compiles.
     */
    public CameraSDStatusAndSdStorageModel(int sdCardStatus, int sdCardStorageMode, int sdTotalSizeMb, int sdFreeSizeMb) {
        this.sdCardStatus = sdCardStatus;
        this.sdCardStorageMode = sdCardStorageMode;
        this.sdTotalSizeMb = sdTotalSizeMb;
        this.sdFreeSizeMb = sdFreeSizeMb;
    }
}
