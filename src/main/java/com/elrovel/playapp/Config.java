package com.elrovel.playapp;

public class Config {

    //Enter your service base url here
    public static String baseUrl = "https://service.example";
    public static String linkDomain = "https://links.example";


    //If your service requires user to login first, change the following "loginFirst"
    // to "true".

    static boolean loginFirst = false;

    /**
     * Evaluated once when the class loads, so later changes to loginFirst do not affect homepage.
     */
    public static Class homepage = loginFirst ? Login.class : Home.class;

}
