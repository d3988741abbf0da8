/*
 * Holds the fields of a single material. Each getter and setter reads or writes its field
 * unchanged, with no checks, defaults or derived values. The strings and the four lists stay null
 * until set, while id and is_collect start at 0.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A material: its text, pictures or video, tags and whether it is collected.
 */
public class MatterEntity implements Serializable {
    private int id;
    private String title;
    private String desc;
    private String nickname;
    private String date;
    private String spread_url;
    private String video_url;
    /**
     * Stored as an int, not a boolean. The class never limits it to 0 or 1, so code that compares
     * it must choose which values to test for.
     */
    private int is_collect;
    /**
     * The three image lists share the ImageList element type but are separate fields, and setting
     * one never fills the others. Each setter stores the very list it is given, so later changes
     * to that list show through the getter.
     */
    private List<ImageList> head_image;
    private List<ImageList> img_list;
    private List<ImageList> video_image;
    private List<TagsEntity> tag_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSpread_url() {
        return spread_url;
    }

    public void setSpread_url(String spread_url) {
        this.spread_url = spread_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public List<ImageList> getHead_image() {
        return head_image;
    }

    public void setHead_image(List<ImageList> head_image) {
        this.head_image = head_image;
    }

    public List<ImageList> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<ImageList> img_list) {
        this.img_list = img_list;
    }

    public List<ImageList> getVideo_image() {
        return video_image;
    }

    public void setVideo_image(List<ImageList> video_image) {
        this.video_image = video_image;
    }

    public List<TagsEntity> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<TagsEntity> tag_list) {
        this.tag_list = tag_list;
    }
}
