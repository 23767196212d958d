/*
 * Holds a shop item's picture, price and after-price strings in private fields.
 */
package com.garvoro.accompany.model.bean;

public class ShopFastBean {

    private String pic;
    private String price;
    private String after_price;

}
