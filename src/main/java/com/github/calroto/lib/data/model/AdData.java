/*
 * Holds one ad's id, title, jump type, jump URL and image URL as plain fields with getters and
 * setters. Gson matches JSON keys to these field names, and a key missing from the JSON leaves its
 * field at 0 or null, as with the second ad in BaseResponseTest, which has no title.
 */
package com.github.calroto.lib.data.model;

/**
 * One ad. Gson writes and reads the fields under these names.
 */
public class AdData extends BaseData {

    private int id;

    private String title;

    private int jumpType;

    private String jumpUrl;

    private String imageUrl;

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

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
