/*
 * Holds one banner entry as two strings, link and original_img, with plain getters and setters
 * that store and return values unchanged, null included.
 */
package com.bradano.jiashi51.bean;

public class banner_list {
    private String link;
    private String original_img;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }
}
