/*
 * Wraps a response made of a boxed success flag, an int state code and a list of type entries,
 * each an int id paired with a name. The one constructor takes all three values, and setters can
 * replace them later. toString prints the flag and code, but the list elements show in Object's
 * default form because ProjectTypeList has no toString.
 */
package com.qc.sbfc.entity;

import java.util.ArrayList;

public class ProjectTypeEntity {


       /**
        * Boxed, so it can hold null. Its accessors are getLoginSucceed and setLoginSucceed.
        */
       private Boolean isLoginSucceed;
    private int stateCode;
       /**
        * Typed as ArrayList rather than List, so callers must pass that concrete class. The
        * reference is stored as given.
        */
       private ArrayList<ProjectTypeList> datas;

    public ProjectTypeEntity(Boolean isLoginSucceed, int stateCode, ArrayList<ProjectTypeList> datas) {
        this.isLoginSucceed = isLoginSucceed;
        this.stateCode = stateCode;
        this.datas = datas;
    }

    public Boolean getLoginSucceed() {
        return isLoginSucceed;
    }

    public void setLoginSucceed(Boolean loginSucceed) {
        isLoginSucceed = loginSucceed;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public ArrayList<ProjectTypeList> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ProjectTypeList> datas) {
        this.datas = datas;
    }


    @Override
    public String toString() {
        return "ProjectTypeEntity{" +
                "isLoginSucceed=" + isLoginSucceed +
                ", stateCode=" + stateCode +
                ", datas=" + datas +
                '}';
    }

    public static class ProjectTypeList {
        public int typeId;
        public String typeName;

        public ProjectTypeList(int typeId, String typeName) {
            this.typeId = typeId;
            this.typeName = typeName;
        }
    }


}
