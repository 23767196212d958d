/*
 * Each main category holds a list of CategoriesBean. Both types are filled once through their
 * constructors, and afterwards only a subcategory's localPic can change, through setLocalPic.
 * more, desc and photo are stored but have no getters.
 */
package com.garvoro.accompany.model.bean;

import java.util.List;

/**
 * A main category of ecapi.category.list with its subcategories.
 */
public class ShopCategoryBean {

    private int id;
    private String name;
    private int more;
    private List<CategoriesBean> categories;

    public ShopCategoryBean(int id, String name, int more, List<CategoriesBean> categories) {
        this.id = id;
        this.name = name;
        this.more = more;
        this.categories = categories;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the list that was passed in, not a copy, so changes made through it show in this
     * object.
     */
    public List<CategoriesBean> getCategories() {
        return categories;
    }

    /**
     * A subcategory, with the bundled picture (a drawable id) that addPhoto picks for it.
     */
    public static class CategoriesBean {

        private int id;
        private String name;
        private String desc;
        private String photo;
        private int more;
        /**
         * 0 until setLocalPic runs; the constructor never sets it.
         */
        private int localPic;

        public CategoriesBean(int id, String name, String desc, String photo, int more) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.photo = photo;
            this.more = more;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setLocalPic(int localPic) {
            this.localPic = localPic;
        }

        public int getLocalPic() {
            return localPic;
        }
    }
}
