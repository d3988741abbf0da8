/*
 * A Serializable model that adds a type code, a list of image strings and a string map to
 * CommunitySubBaseBean. Its fields are plain getters and setters and stay null until set. Java
 * serialization succeeds only if the assigned map instance is itself serializable.
 */
package com.dalverix.community.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunityLogModel extends CommunitySubBaseBean implements Serializable {

    private int type;
    private ArrayList<String> imgList;
    private Map<String,String> map;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public Map<String,String> getMap() {
        return map;
    }

    public void setMap(Map<String,String> map) {
        this.map = map;
    }
}
