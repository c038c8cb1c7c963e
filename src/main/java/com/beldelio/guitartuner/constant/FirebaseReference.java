package com.beldelio.guitartuner.constant;

/**
 * Remote config keys; their defaults are in res/xml/remote_config_default.xml.
 */
public class FirebaseReference {
    public static final String WHATS_NEW = "whats_new";
    public static final String CONFIG_AD_TYPE = "config_ad_type";
    public static final String VERSION_CODE = "version_code";
}
