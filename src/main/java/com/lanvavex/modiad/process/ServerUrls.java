/*
 * Holds the endpoint addresses as mutable static strings. Only registerUrl starts with a value,
 * taken from a system property with a built-in default; the others start null.
 */
package com.lanvavex.modiad.process;

public class ServerUrls {
    //广告配置
    public static String initUrl;
    //广告请求
    public static String loadUrl;
    //广告点击上报
    public static String clickUrl;
    //广告报告
    public static String reportUrl;
    //注册
    public static String registerUrl=System.getProperty("modiad.registerUrl", "http://203.0.113.10:8080/media-adPushPro/register!add.action");
    //广告降级
    public static String fallbackUrl;
    //广告关闭上报
    public static String closeUrl;
}
