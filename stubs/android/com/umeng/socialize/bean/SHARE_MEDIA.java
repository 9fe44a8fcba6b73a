// Stand-in for the UMeng share SDK (not served): the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

/**
 * UMeng's SHARE_MEDIA lists many more platforms, such as SINA; only these four exist in this stub.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
