package com.garvoro.accompany.model.bean;

/**
 * A hot product of ecapi.home.product.list: id, name, current price and the large photo.
 */
public class ShoppingHotBean {

    private String id;
    private String name;
    private String price;
    private String large;

    public ShoppingHotBean(String id, String name, String price, String large) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.large = large;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getLarge() {
        return large;
    }
}
