/*
 * App-wide constants: keys for stored values and extras, the API endpoints built on baseUrl, the
 * privacy and user agreement pages, and a few codes and messages. baseUrl and the endpoints are
 * computed when the class loads, so a peisu.baseUrl property only takes effect if it is set before
 * Constants is first used.
 */
package com.velrodex.peisu.app;

public class Constants {
    protected static final String baseurl01 = "https://a";
    protected static final String baseurl02 = "pi.serv";
    protected static final String baseurl03 = "er.exam";
    protected static final String baseurl04 = "ple/api/v1/";
    /**
     * Base URL for the endpoints below: the peisu.baseUrl system property when set, else the parts
     * joined in order; baseurl04 ends with a slash so path names append to it directly.
     */
    protected static final String baseUrl = System.getProperty("peisu.baseUrl", baseurl01+baseurl02+baseurl03+baseurl04);
    public static final boolean IS_DEBUG = true;

    public static final String HISTORY = "history";

    public static final String ICES_STATUS = "ices_status";
    public static final String DATA_DETAILS = "data_details";
    public static final String IS_FALSE = "is_false";

    /**
     * Each endpoint is baseUrl plus its own path, so changing a base part moves every endpoint.
     */
    public static final String peiyinBgList = baseUrl + "peiyin-bg-list";
    public static final String peiyinList = baseUrl + "peiyin-list";

    public static final String ACCEP_AGREEMENT = "accep_agreement";

    public static final String WEBURL_PRIVATE = "https://docs.example/file/h43.html"; //隐私
    /**
     * The user agreement loads from the app's bundled assets and needs no network, while the
     * privacy page is fetched over the network.
     */
    public static final String WEBURL_USERXY = "file:///android_asset/aent.html"; //用户协议

    public static final String WEBURL_TITLE = "weburl_title";
    /**
     * User-facing error text, in Chinese.
     */
    public static final String ERROR_MESSAGE = "出现错误";
    public static final int NO_KNOW_EROO = 500;
    public static final int TYPE_GET_USERINFO = 1000;

    public static final String VIA_REPORT_TYPE_WPA_STATE = "15";
    public static final String SP_TOKEN = "sp_token";
    public static final String SP_USER_INFO = "user_info";

}
