package com.example.iningke.lexiang.utils.zxing.android;

/**
 * Where a scan request came from.
 */
public enum IntentSource {

    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE

}
