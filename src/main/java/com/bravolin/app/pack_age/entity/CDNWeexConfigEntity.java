/*
 * Plain record of a source URL, its MD5 value and a module id, with no checks.
 */
package com.bravolin.app.pack_age.entity;

public class CDNWeexConfigEntity {
   public String source_url;
   public String md5;
   public String module_id;
}
