/*
 * Holds a titlesDict entry of three strings, an identification flag and a saved image URL string.
 */
package com.bravolin.app.pack_age.entity;

public class WeexOSSUploadModel {

    public Entity titlesDict;
    public boolean isIdentification;
    public String save_imageUrl;


    public static class Entity {
        public String photoFile;
        public String save;
        public String caram;//相机
    }
}
