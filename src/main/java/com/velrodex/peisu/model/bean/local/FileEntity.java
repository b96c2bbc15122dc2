/*
 * One entry of the saved-audio list: file name, absolute path, size in bytes, and a play flag that
 * starts false.
 */
package com.velrodex.peisu.model.bean.local;

public class FileEntity {
    public String name;
    public String url;
    public long size;
    public boolean isPlay;

    public FileEntity(String name, String url, long size) {
        this.name = name;
        this.url = url;
        this.size = size;
    }
}
