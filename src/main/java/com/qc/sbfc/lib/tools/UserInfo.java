/*
 * Packs a user name, password and account type into one comma-joined string encrypted by
 * AESencrypt, and parses such a string back into the three fields that the getters return. Both
 * directions must use the same num.
 */
package com.qc.sbfc.lib.tools;

import com.qc.sbfc.lib.Utils;

public class UserInfo {

    private static final int ItemLength = 3;  //加密信息的设定长度
    private String userName;  //用户名
    private String userPassword;  //用户密码
    private int accountTypes;  //用户类型

    public UserInfo(){
    }

    /**
     * A name or password that contains a comma adds fields, so decryptUserInfo later rejects the
     * string. AESencrypt reports failures as strings, so the result may be "encrypt Error" rather
     * than hex.
     */
    public String encryptUserInfo(String userName, String userPassword, int accountTypes, long num){
        String info;
        try {
            info = userName + "," + userPassword + "," + Integer.toString(accountTypes);
            AESencrypt aes = new AESencrypt();
            info = aes.encrypt(info, num);
            Utils.println(info);
        } catch (Exception e) {
            Utils.println(Utils.getExceptionInfo(this, e));
            info = "Error";
        }
        return info;
    }

    public boolean decryptUserInfo(String info, long num){
        boolean ok = true;
        try {
            AESencrypt aes = new AESencrypt();
            // A failed decrypt returns an error string with no commas, which splits into one item
            // and gives false.
            info = aes.decrypt(info, num);
            String[] item = info.split(",");
            if(item.length == ItemLength) {
                // userName and userPassword are set before item[2] is parsed, so a non-numeric
                // type returns false with those two fields already overwritten.
                userName = item[0];
                userPassword = item[1];
                accountTypes = new Integer(item[2]).intValue();
            }
            else {
                Utils.println("decryptUserInfo---" + item.length);
                ok = false;
            }
        } catch (Exception e) {
            Utils.println(Utils.getExceptionInfo(this, e));
            ok = false;
        }
        return ok;
    }

    public String getUserName(){
        // Returns the text "null" until a decrypt succeeds.
        return userName==null?"null":userName;
    }

    public String getUserPassword(){
        return userPassword==null?"null":userPassword;
    }

    public int getAccountTypes(){
        return accountTypes;
    }

}
