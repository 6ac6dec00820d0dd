/*
 * Same three public fields and constructor as WeiXinLoginMessageEvevnt, but a distinct class, so
 * neither can stand in for the other.
 */
package com.qc.sbfc3.event;

public class WeiXinLoginMessageEvevntTest {
    public String accessToken;
    public String openid;
    public int type ;

    public WeiXinLoginMessageEvevntTest(String accessToken,String openid,int type){
        this.accessToken=accessToken;
        this.openid=openid;
        this.type=type;
    }

}
