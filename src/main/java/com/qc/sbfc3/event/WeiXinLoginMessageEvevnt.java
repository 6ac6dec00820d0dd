/*
 * Bundles an access token, an openid and an int type into one object whose public fields the
 * constructor sets.
 */
package com.qc.sbfc3.event;

/**
 * 微信登录的接口
 */
public class WeiXinLoginMessageEvevnt {
    public String accessToken;
    public String openid;
    public int type ;

    public WeiXinLoginMessageEvevnt(String accessToken,String openid,int type){
        this.accessToken=accessToken;
        this.openid=openid;
        this.type=type;
    }

}
