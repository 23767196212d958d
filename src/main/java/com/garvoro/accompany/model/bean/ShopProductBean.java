/*
 * Holds a shop product's image, prices, title and content as private strings.
 */
package com.garvoro.accompany.model.bean;

public class ShopProductBean {
        private String img;
        private String jian_price;
        private String price;
        private String title;
        private String content;


}
