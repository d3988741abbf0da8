/*
 * Models a nested answer: data holds todaymajor, which holds a total count and a list of time
 * groups, and each group holds its own list of HomeDataBean items. Reaching one item takes data,
 * then todaymajor, then data[i], then data[j]. Each level is a null object or null list until it
 * is set, so callers must check every step.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * todaymajor: the day's offers grouped by time, with the total count.
 */
public class TodayDiscoBean extends BaseEntity implements Serializable {
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    /**
     * This nested class is Serializable too, so serializing the outer bean does not fail with
     * NotSerializableException at this field.
     */
    public static class DataBeanXX implements Serializable {
        private TodaymajorBean todaymajor;

        public TodaymajorBean getTodaymajor() {
            return todaymajor;
        }

        public void setTodaymajor(TodaymajorBean todaymajor) {
            this.todaymajor = todaymajor;
        }

        public static class TodaymajorBean implements Serializable {
            /**
             * Stored as given, and nothing checks it against the size of data.
             */
            private int totalnum;
            private List<DataBeanX> data;

            public int getTotalnum() {
                return totalnum;
            }

            public void setTotalnum(int totalnum) {
                this.totalnum = totalnum;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            public void setData(List<DataBeanX> data) {
                this.data = data;
            }

            public static class DataBeanX implements Serializable {
                /**
                 * Held as text and never parsed here.
                 */
                private String time;
                private List<HomeDataBean> data;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                /**
                 * Returns the list itself, not a copy, so changes made through it show in this
                 * bean.
                 */
                public List<HomeDataBean> getData() {
                    return data;
                }

                public void setData(List<HomeDataBean> data) {
                    this.data = data;
                }
            }
        }
    }
}
