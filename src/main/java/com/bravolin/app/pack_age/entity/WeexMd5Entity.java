/*
 * Pairs a file name with its MD5 string; nothing here computes or checks the digest.
 */
package com.bravolin.app.pack_age.entity;

public class WeexMd5Entity {
    public String fileName;
    public String md5;
}
