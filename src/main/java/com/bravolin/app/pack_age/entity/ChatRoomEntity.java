/*
 * Mutable holder for one chat room's fields, read and written only through getters and setters
 * that check or convert nothing. Every value is a String except the int chatroom_id and the nested
 * LiveImg, and unset fields stay null, or 0 for chatroom_id.
 */
package com.bravolin.app.pack_age.entity;

public class ChatRoomEntity {
    /**
     * An int, while id below is a separate String; the accessors never convert between the two.
     */
    private int chatroom_id;
    private String id;
    private String live_rtmp;
    private String live_topic;
    private String roomname;
    private String live_player;
    private String live_disp;
    private String live_time;
    /**
     * rank and member_count are kept as text, so a caller must parse them before comparing or
     * adding; a missing value stays null, not 0.
     */
    private String rank;
    private String member_count;
    /**
     * A nested object rather than a plain URL, so a caller must null-check it before reading its
     * file_url.
     */
    private LiveImg live_img;
    private String status;
    private String replay_url;

    public String getReplay_url() {
        return replay_url;
    }

    public void setReplay_url(String replay_url) {
        this.replay_url = replay_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public int getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(int chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public String getLive_rtmp() {
        return live_rtmp;
    }

    public void setLive_rtmp(String live_rtmp) {
        this.live_rtmp = live_rtmp;
    }

    public String getLive_topic() {
        return live_topic;
    }

    public void setLive_topic(String live_topic) {
        this.live_topic = live_topic;
    }

    public String getLive_player() {
        return live_player;
    }

    public void setLive_player(String live_player) {
        this.live_player = live_player;
    }

    public String getLive_disp() {
        return live_disp;
    }

    public void setLive_disp(String live_disp) {
        this.live_disp = live_disp;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public LiveImg getLive_img() {
        return live_img;
    }

    public void setLive_img(LiveImg live_img) {
        this.live_img = live_img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A non-static inner class, so each LiveImg is tied to an enclosing ChatRoomEntity, and
     * creating one by hand needs an outer instance.
     */
    public class LiveImg{
        private String id;
        private String file_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }
    }

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }
}
