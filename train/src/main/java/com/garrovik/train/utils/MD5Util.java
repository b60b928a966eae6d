/*
 * Produces MD5 hex digests: md5 hashes with the JDK digest and returns lowercase 32-character hex,
 * while enc uses hutool and returns uppercase hex, which verify compares against a given sign.
 */
package com.garrovik.train.utils;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5工具类
 */
public class MD5Util {
    /**
     * MD5加密工具
     *
     * @param plainText
     * @return
     */
    public static String md5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("md5").digest(
                    plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        // Signum 1 keeps the number non-negative, and toString drops leading zeros, so a digest
        // starting with byte 0x0f gives 31 digits that the loop pads back to 32.
        String md5code = new BigInteger(1, secretBytes).toString(16);
        // 补足32位前导零
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    /**
     * hutool工具类md5加密(大写)
     * @param src
     * @return
     */
    public static String enc(String src)
    {
        return SecureUtil.md5(src).toUpperCase();
    }

    /**
     * 校验签名是否与src的md5(大写)一致
     * @param src
     * @param sign
     * @return
     */
    public static boolean verify(String src, String sign)
    {
        // The match is case-sensitive, so sign must be uppercase hex, and lowercase md5 output
        // fails.
        return StrUtil.equals(enc(src).toUpperCase(), sign);
    }

    public static void main(String[] args) {
        System.out.println(MD5Util.md5("123"));
    }
}
