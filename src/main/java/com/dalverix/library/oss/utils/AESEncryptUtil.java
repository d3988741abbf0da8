/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and passes cipher text
 * around as Base64 text without line breaks. The two-argument encrypt and decrypt take the key as
 * a string whose bytes become the AES key. The one-argument overloads use the constant KEY, and
 * the one-argument decrypt hands back its input on any failure. Encrypting reads the plain text as
 * UTF-8 bytes and Base64-encodes the cipher output; decrypting reverses those steps. No state is
 * kept between calls, so they need no order.
 */
package com.dalverix.library.oss.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class AESEncryptUtil {

    /**
     * Key used by the one-argument overloads. Its getBytes() result must be 16, 24 or 32 bytes
     * long, or cipher.init rejects it with an InvalidKeyException.
     */
    private final static String KEY="YOUR_AES_KEY_16B";

    //算法/模式/填充                16字节加密后数据长度      不满16字节加密后长度
    //AES/CBC/NoPadding             16                      不支持
    //AES/CBC/PKCS5Padding          32                      16
    //AES/CBC/ISO10126Padding       32                      16
    //AES/CFB/NoPadding             16                      原始数据长度
    //AES/CFB/PKCS5Padding          32                      16
    //AES/CFB/ISO10126Padding       32                      16
    //AES/ECB/NoPadding             16                      不支持
    //AES/ECB/PKCS5Padding          32                      16
    //AES/ECB/ISO10126Padding       32                      16
    //AES/OFB/NoPadding             16                      原始数据长度
    //AES/OFB/PKCS5Padding          32                      16
    //AES/OFB/ISO10126Padding       32                      16
    //AES/PCBC/NoPadding            16                      不支持
    //AES/PCBC/PKCS5Padding         32                      16
    //AES/PCBC/ISO10126Padding      32                      16
    private final static String ALGORITHM="AES";
    /**
     * ECB takes no IV, so the same plain text and key always give the same Base64 output. PKCS5
     * padding always adds 1 to 16 bytes: the 34-byte string in main becomes 48 bytes of cipher
     * text, which Base64 turns into 64 characters.
     */
    private final static String ALGORITHMSTR="AES/ECB/PKCS5Padding";

    //加密
    public static String encrypt(String encryptCont, String decryptStr) throws Exception {

        //创建密钥生成器
        KeyGenerator kgen=null;
        kgen = KeyGenerator.getInstance(ALGORITHM);
        kgen.init(128);

        //根据指定算法AES算法生成密码器
        Cipher cipher=null;
        cipher = Cipher.getInstance(ALGORITHMSTR);
        //初始化加密模式的密码器
        cipher.init(Cipher.ENCRYPT_MODE,new SecretKeySpec(decryptStr.getBytes(),ALGORITHM));
        //根据密码器对原始数据进行加密
        byte[] byte_AES=cipher.doFinal(encryptCont.getBytes("utf-8"));
        //基于base64将加密后数据转换为字符串
        byte[] base64Byte = Base64.encode(byte_AES, Base64.NO_WRAP);
        return new String(base64Byte);
    }

    //解密
    public static String decrypt(String encryptBase64Str, String decryptStr) throws Exception {
        //解密过程是相反的
        KeyGenerator kgen=null;
        kgen = KeyGenerator.getInstance(ALGORITHM);
        kgen.init(128);
        Cipher cipher=null;
        cipher = Cipher.getInstance(ALGORITHMSTR);
        cipher.init(Cipher.DECRYPT_MODE,new SecretKeySpec(decryptStr.getBytes(),ALGORITHM));
        //进行解密
        byte[] base64Byte = Base64.decode(encryptBase64Str, Base64.NO_WRAP);
        byte[] byte_decode=cipher.doFinal(base64Byte);
        // The decrypted bytes are turned into text with the platform default charset.
        String decode_AES_Str=new String(byte_decode);
        return decode_AES_Str;
    }

    //加密
    public static String encrypt(String encryptCont) throws Exception {
        return encrypt(encryptCont, KEY);
    }
    //解密失败返回原数据
    public static String decrypt(String encryptStr) {
        try {
            // Any failure, such as text that is not valid Base64, a wrong key or bad padding,
            // returns the input unchanged, so plain text that was never encrypted passes through
            // as is.
            return decrypt(encryptStr, KEY);
        } catch (Exception e) {
            return encryptStr;
        }
    }

    /**
     * Round trip with the constant key: prints the plain text, its Base64 cipher text and the
     * decrypted result, then decrypts one fixed string.
     */
    public static void main(String[] args) throws Exception {
        //要加密的字符串
        String ept="+64-251548461854845484584518551546";
        System.out.println("加密前："+ept);
        String jmStr=encrypt(ept,KEY);
        System.out.println("加密后："+jmStr);
        String jmStr1=decrypt(jmStr,KEY);
        System.out.println("解密后："+jmStr1);
        String jmStr2=decrypt("oqT2hQ6QIn+L7GMDWLwkIA==",KEY);
        System.out.println(jmStr2);
    }
}
