/*
 * Holds one banner built through its constructor; only the picture and the link are read back,
 * while id, title and sort are kept with no getter.
 */
package com.garvoro.accompany.model.bean;

/**
 * A banner of ecapi.banner.list: its picture and the link it opens.
 */
public class BannerListBean {

    private int id;
    private String title;
    private String sort;
    private String thumb;
    private String link;

    public BannerListBean(int id, String title, String sort, String thumb, String link) {
        this.id = id;
        this.title = title;
        this.sort = sort;
        this.thumb = thumb;
        this.link = link;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
