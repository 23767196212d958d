package com.garvoro.accompany.model.bean;

/**
 * The shop's user, as the login screen keeps it.
 */
public class ShopUserBean {

    public static class UserBean {
    }
}
