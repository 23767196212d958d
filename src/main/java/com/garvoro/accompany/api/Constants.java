/*
 * Gathers, as static final constants, the request URLs the app calls, a preferences file name and
 * two message codes. Most URLs are a fixed path appended to one of two base addresses, so changing
 * a base moves every endpoint under it at once. All values are compile-time constants, so classes
 * that read them get them inlined and must be recompiled after a change.
 */
package com.garvoro.accompany.api;

public class Constants {

    /**
     * Base for the account, device, scale-member, user-relation and health-report paths below, all
     * under /system/control or /interface/control.
     */
    public static final String BASE_SERVER = "https://api.health-server.example";
    /**
     * Base for the essay, banner, product, category and shop-account paths below, all under /v2
     * with an ecapi. prefix.
     */
    public static final String BASE_SHOP_SERVER = "https://api.shop-server.example";
    public static final String GET_KEY =BASE_SERVER + "/system/control/getExternalLoginKey";
    public static final String USER_LOGIN = BASE_SERVER + "/system/control/userLogin";
    public static final String USER_LOGIN_OUT = BASE_SERVER + "/system/control/userLogout";
    public static final String CHECK_APP_VERSION = BASE_SERVER + "/system/control/checkAppVersion";
    public static final String CREATE_USER = BASE_SERVER + "/system/control/createUser";
    public static final String UPDATE_USER = BASE_SERVER + "/system/control/updateUser";
    public static final String RESET_PASSWORD =BASE_SERVER + "/system/control/resetPassword";
    public static final String UPDATE_PASSWORD =BASE_SERVER + "/system/control/updatePassword";
    public static final String SUBMIT_SUGGESTION =BASE_SERVER + "/system/control/submitSuggestion";
    public static final String FIND_USER_ALL_DEVICES =BASE_SERVER + "/interface/control/findUserAllDevices";
    public static final String SAVE_DEVICE = BASE_SERVER + "/interface/control/saveDevice";
    public static final String REMOVE_DEVICE = BASE_SERVER + "/interface/control/removeDevice";
    public static final String CREATE_SCALE_MEMBER = BASE_SERVER + "/system/control/createScaleMember";
    public static final String FIND_SCALE_MEMBER = BASE_SERVER + "/system/control/findScaleMember";
    public static final String UPDATE_SCALE_MEMBER =BASE_SERVER + "/system/control/updateScaleMember";
    public static final String CONFIRM_USER_RELATION =BASE_SERVER + "/system/control/confirmUserRelation";
    public static final String FIND_USER_RELATION =BASE_SERVER + "/system/control/findUserRelation";
    public static final String CREATE_USER_RELATION =BASE_SERVER + "/system/control/createUserRelation";
    public static final String DELETE_USER_RELATION =BASE_SERVER + "/system/control/deleteUserRelation";
    public static final String UPDATE_USER_RELATION =BASE_SERVER + "/system/control/updateUserRelation";
    public static final String DELETE_SCALE_MEMBER =BASE_SERVER + "/system/control/deleteScaleMember";
    public static final String GET_USER_INFO =BASE_SERVER + "/system/control/getUserInfo";
    public static final String FIND_HEALTH_REPORT =BASE_SERVER + "/system/control/findHealthReport";
    public static final String SUBMIT_HEALTH_REPORT =BASE_SERVER + "/system/control/submitHealthReport";
    public static final String FIND_LATEST_HEALTH_REPORT = BASE_SERVER+ "/system/control/findLatestHealthReport";

    /**
     * Essay endpoints for the list, the view count, like and unlike.
     */
    public static final String FIND_ESSAY_LIST = BASE_SHOP_SERVER+ "/v2/ecapi.essay.list";
    public static final String ADD_READ_NUM = BASE_SHOP_SERVER+ "/v2/ecapi.essay.views";
    public static final String ADD_ZAN_NUM = BASE_SHOP_SERVER+ "/v2/ecapi.essay.like";
    public static final String UN_ZAN_NUM = BASE_SHOP_SERVER+ "/v2/ecapi.essay.unlike";
    /**
     * Not built from either base: a format template whose three %s slots take, in order, the key,
     * the city and the province, e.g. through String.format.
     */
    public static final String NEW_WEATHER = "http://apicloud.mob.com/v1/weather/query?key=%s&city=%s&province=%s";
    /**
     * Name of a preferences store rather than a URL.
     */
    public static final String PREFS_NAME = "com.garvoro.accompany.perfer";

    public static final String SHOP_BANNER_LIST = BASE_SHOP_SERVER+"/v2/ecapi.banner.list";
    public static final String SHOP_PRODUCT_LIST = BASE_SHOP_SERVER+"/v2/ecapi.home.product.list";
    public static final String GET_CATEGORY = BASE_SHOP_SERVER+"/v2/ecapi.category.list";
    /**
     * Mobile send, verify and signup for the shop account; sign-in, password update and password
     * reset follow.
     */
    public static final String SHOP_MOBILE_SEND = BASE_SHOP_SERVER+"/v2/ecapi.auth.mobile.send";

    public static final String SHOP_MOBILE = BASE_SHOP_SERVER+"/v2/ecapi.auth.mobile.verify";
    public static final String SHOP_MOBILE_SIGNUP = BASE_SHOP_SERVER+"/v2/ecapi.auth.mobile.signup";
    public static final String SHOP_SIGN_IN = BASE_SHOP_SERVER+"/v2/ecapi.auth.signin";
    public static final String SHOP_PASSWORD_UPDATE = BASE_SHOP_SERVER+"/v2/ecapi.user.password.update";
    public static final String SHOP_PASSWORD_RESET = BASE_SHOP_SERVER+"/v2/ecapi.auth.mobile.reset";

    /**
     * Message codes 0 and 1, named for location start and finish; a handler that switches on them
     * relies only on their being distinct.
     */
    public static final int MSG_LOCATION_START = 0;
    public static final int MSG_LOCATION_FINISH = 1;

}
