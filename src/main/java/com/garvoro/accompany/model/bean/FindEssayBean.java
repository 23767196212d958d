/*
 * Nests the article type EssaysBean, which is filled once through its constructor and read through
 * getters; the outer class holds no fields of its own.
 */
package com.garvoro.accompany.model.bean;

/**
 * Articles of ecapi.essay.list.
 */
public class FindEssayBean {

    public static class EssaysBean {

        private String title;
        private int id;
        private String url;
        private String desc;
        /**
         * views and likes are counts fixed at construction; nothing here changes them after a
         * like.
         */
        private int views;
        private int likes;
        private boolean is_liked;
        private String thumb;

        public EssaysBean(String title, int id, String url, String desc, int views, int likes, boolean is_liked,
                          String thumb) {
            this.title = title;
            this.id = id;
            this.url = url;
            this.desc = desc;
            this.views = views;
            this.likes = likes;
            this.is_liked = is_liked;
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }

        public int getViews() {
            return views;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * The getter keeps the field's underscore name, is_liked(), rather than isLiked().
         */
        public boolean is_liked() {
            return is_liked;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
