/*
 * Data holder for a live-stream response: LiveBean extends BaseEntity and keeps one LiveEntity in
 * data. LiveEntity carries the room's names, stream and replay addresses, timing text, status and
 * share settings, plus three LiveImage references. Field names are snake_case with no
 * SerializedName annotations, so any name-based JSON mapping must use these exact names. All
 * members are plain getter and setter pairs with no checks or defaults beyond Java's zero and
 * null.
 */
package com.bravolin.app.pack_age.entity;

public class LiveBean extends BaseEntity {

    /**
     * Null until set or filled from a response; callers should check it before reading nested
     * fields.
     */
    private LiveEntity data;

    public LiveEntity getData() {
        return data;
    }

    public void setData(LiveEntity data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating it with new needs an enclosing LiveBean instance.
     */
    public class LiveEntity {

        private String replay_url;
        private String share_link;
        private String show_flag;
        /**
         * An int, while show_flag is a String, so the two flags are read and compared differently.
         */
        private int share_flag;
        /**
         * An int here, unlike LiveImage's String id.
         */
        private int id;
        /**
         * Numeric status kept alongside live_status, which holds display text.
         */
        private int live_status_flg;
        private String roomname;
        private String live_rtmp;
        /**
         * The three image fields share one type, each holding an id and a file_url.
         */
        private LiveImage list_img;
        private LiveImage live_img;
        private String live_topic;
        private String live_player;
        private String live_disp;
        private String live_time;
        private String live_overtime;
        private String rank;
        private LiveImage share_img;

        private String live_status;//"live_status":"正在播放"

        public int getLive_status_flg() {
            return live_status_flg;
        }

        public void setLive_status_flg(int live_status_flg) {
            this.live_status_flg = live_status_flg;
        }

        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public String getLive_rtmp() {
            return live_rtmp;
        }

        public void setLive_rtmp(String live_rtmp) {
            this.live_rtmp = live_rtmp;
        }

        public LiveImage getList_img() {
            return list_img;
        }

        public void setList_img(LiveImage list_img) {
            this.list_img = list_img;
        }

        public LiveImage getLive_img() {
            return live_img;
        }

        public void setLive_img(LiveImage live_img) {
            this.live_img = live_img;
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

        public String getLive_overtime() {
            return live_overtime;
        }

        public void setLive_overtime(String live_overtime) {
            this.live_overtime = live_overtime;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getShow_flag() {
            return show_flag;
        }

        public void setShow_flag(String show_flag) {
            this.show_flag = show_flag;
        }

        public int getShare_flag() {
            return share_flag;
        }

        public void setShare_flag(int share_flag) {
            this.share_flag = share_flag;
        }

        public String getShare_link() {
            return share_link;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public LiveImage getShare_img() {
            return share_img;
        }

        public void setShare_img(LiveImage share_img) {
            this.share_img = share_img;
        }

        public String getReplay_url() {
            return replay_url;
        }

        public void setReplay_url(String replay_url) {
            this.replay_url = replay_url;
        }
    }

    /**
     * Also a non-static inner class, so new needs an enclosing LiveBean instance.
     */
    public class LiveImage {
        private String id;
        /**
         * Image address as a string; stays null when not supplied.
         */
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
}
