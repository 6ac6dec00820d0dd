/*
 * Encrypts a UTF-8 string with AES in ECB mode with PKCS5 padding and returns the ciphertext as
 * uppercase hex; decrypt reverses those steps. The 32-byte key is rebuilt on every call from the
 * fixed base bytes and the caller's long, so encrypt and decrypt must be given the same long.
 * Failures are logged and returned as fixed error strings rather than thrown.
 */
package com.qc.sbfc.lib.tools;

import com.qc.sbfc.lib.Utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESencrypt {
    private static final String CipherMode = "AES/ECB/PKCS5Padding";
    /**
     * 32 bytes makes the key AES-256; bulidKey reads only indexes 0 to 31 of the base array.
     */
    private static final int KeyLength = 32; 
    // 基础密钥占位，需替换为实际的128字节密钥
    private static final byte[] Basics128ByteKey = new byte[128];
    
    public AESencrypt(){
    }
    
    public String encrypt(String info, long num){
        String ok_Str=null;
        byte[] cByte;
        try {
            cByte = info.getBytes("UTF-8"); 
        } catch (Exception e) {
            Utils.println(Utils.getExceptionInfo(this, e));
            // A null info throws here and ends in this string; like the error strings below, it
            // contains non-hex letters, so it can never equal a real result of byte2hex.
            return "info Error";
        }
        try {
            SecretKeySpec key = new SecretKeySpec(bulidKey(num), "AES");
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cByte = cipher.doFinal(cByte);
            ok_Str = byte2hex(cByte);
        } catch (Exception e) {   
            Utils.println(Utils.getExceptionInfo(this, e));
            ok_Str="encrypt Error";
        }
        return ok_Str;
    }
    
    public String decrypt(String info, long num){
        String ok_Str=null;
        byte[] cByte;
        try{
            // hex2byte throws NumberFormatException on a non-hex pair, which lands in this catch.
            cByte = hex2byte(info);
        } catch (Exception e) {
            Utils.println(Utils.getExceptionInfo(this, e));
            return "info Error";
        }
        try {
            SecretKeySpec key = new SecretKeySpec(bulidKey(num), "AES");
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, key);
            cByte = cipher.doFinal(cByte);
            ok_Str = new String(cByte, "UTF-8");
        } catch (Exception e) {
            Utils.println(Utils.getExceptionInfo(this, e));
            ok_Str="decrypt Error";
        }
        return ok_Str;
    }
    
    private byte[] bulidKey(long num){
        byte[] key=new byte[KeyLength];
        byte[] ckey=long2byte(num);
        // The 8 bytes of num repeat every 8 key positions, so key[0], key[8], key[16] and key[24]
        // all mix in the lowest byte of num.
        for (int i = 0; i < KeyLength; i++) {
            key[i]=key2byte(Basics128ByteKey[i], ckey[i%8]);
        }
        return key;
    }
    
    // 由两字节之和的高位部分得到一个密钥字节
    private byte key2byte(byte keyByte, byte sourceByte){
        byte bbb=0;
        // Bytes are signed, so sum lies between -256 and 254. For a non-negative sum such as
        // 100+100=200, no bit from 8 up is set, the loop finds nothing and the low byte 200 (byte
        // -56) is returned; for a negative sum, sign extension sets bit 16, so the first pass
        // returns (sum>>8)&0xFF, which is 0xFF.
        int sum = keyByte+sourceByte;
        for (int i = 16; i >8;i--) {
            if (((sum>>i)&0X01)+((sum>>(i-1))&0X01)>0) {
                bbb = (byte) ((sum>>(i-8))&0XFF);
                return bbb;
            }
        }
        bbb = (byte) (sum&0XFF);
        return bbb;
    }

    private byte[] long2byte(long num){
        byte[] byteNum = new byte[8];
        for (int i = 0; i < 8;i++) {
            // Little-endian order: byteNum[0] is the lowest byte, so 0x0102 gives {0x02, 0x01, 0,
            // 0, 0, 0, 0, 0}.
            byteNum[i] = (byte)((num>>(i*8))&0XFF);    
        }
        return byteNum;
    }
    
    private String byte2hex(byte[] b) { 
        StringBuffer sb = new StringBuffer(b.length * 2);
        String tmp = ""; 
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF avoids sign extension, which would turn byte -1 into "ffffffff";
            // single digits are padded, so 5 becomes "05".
            tmp = (java.lang.Integer.toHexString(b[n]&0XFF)); 
            if (tmp.length() == 1) { 
                sb.append("0"); 
            } 
            sb.append(tmp); 
        } 
        return sb.toString().toUpperCase();
    }
    
    private byte[] hex2byte(String inputString) {
        if (inputString == null || inputString.length() < 2){
            return new byte[0];
        }
        inputString = inputString.toLowerCase();
        // An odd-length input drops its last character; null or fewer than two characters gives an
        // empty array.
        int l = inputString.length() / 2;
        byte[] result = new byte[l];
        for(int i = 0; i < l; ++i){
            String tmp = inputString.substring(2 * i, 2 * i + 2);
            result[i] = (byte)(Integer.parseInt(tmp, 16)&0XFF);
        }
        return result;
    }
    
}
