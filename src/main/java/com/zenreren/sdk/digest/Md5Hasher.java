/*
 * Computes MD5 digests along a chain: toHex encodes the string as UTF-8 through digestString,
 * digestBytes wraps the first length bytes in a ByteArrayInputStream, and digestStream feeds the
 * stream to MessageDigest in 1024-byte chunks. Every step logs and swallows any Throwable and
 * returns null, and a null input or null result passes up the chain as null.
 */
package com.zenreren.sdk.digest;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 提供Md5摘要值相关功能类
 */
public final class Md5Hasher {
    /**
     * 将字符串摘要的值一16进制的字符串形式返回
     */
    public static String toHex(String value) {
        if (null == value) {
            return null;
        }
        byte[] digest = digestString(value);
        if (null == digest) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // %02x gives two lowercase hex digits per byte and treats negative bytes as unsigned,
            // so -1 becomes "ff" and the 16-byte digest yields 32 characters.
            sb.append(String.format("%02x", digest[i]));
        }
        return sb.toString();
    }

    /**
     * 对字符串进行摘要
     */
    public static byte[] digestString(String value) {
        byte[] digest = null;
        if (null == value) {
            return null;
        }
        try {
            byte[] dataBytes = value.getBytes("utf-8");
            if (null != dataBytes) {
                digest = digestBytes(dataBytes, dataBytes.length);
            }
        } catch (Throwable e) {
            Log.w("data", e);
            e.printStackTrace();
        }
        return digest;
    }


    /**
     * 对data中的前length个字节进行摘要
     */
    public static byte[] digestBytes(byte[] data, int length) {
        byte[] digest = null;
        try {
            if (null == data) {
                return digest;
            }
            // ByteArrayInputStream clamps a length past the array end, so the whole array is then
            // digested.
            ByteArrayInputStream is = new ByteArrayInputStream(data, 0, length);
            digest = digestStream(is);
            is.close();
        } catch (Throwable e) {
            Log.w("data", e);
            e.printStackTrace();
        }
        return digest;
    }


    public static byte[] digestStream(InputStream is) {
        byte[] digest = null;
        try {
            byte[] bytes = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The stream is read until read returns -1 but is not closed here, so the caller keeps
            // ownership of it.
            int read = is.read(bytes);
            while (read != -1) {
                md5.update(bytes, 0, read);
                read = is.read(bytes);
            }
            digest = md5.digest();
        } catch (Throwable e) {
            Log.w("data", e);
            e.printStackTrace();
        }
        return digest;
    }

}
