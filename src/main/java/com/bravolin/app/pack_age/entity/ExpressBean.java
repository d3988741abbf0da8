/*
 * Carries new goods in a nest of static classes: data holds newproduct, which holds a totalnum and
 * a list of days, and each day pairs a time string with its list of HomeDataBean goods. Reaching
 * the first day's goods takes getData().getNewproduct().getData().get(0).getData(), and each step
 * can be null.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * newproduct: new goods grouped by day, with the total count.
 */
public class ExpressBean extends BaseEntity implements Serializable {
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    public static class DataBeanXX implements Serializable {
        private NewproductBean newproduct;

        public NewproductBean getNewproduct() {
            return newproduct;
        }

        public void setNewproduct(NewproductBean newproduct) {
            this.newproduct = newproduct;
        }

        public static class NewproductBean implements Serializable {
            /**
             * totalnum is its own int and is not summed from the day lists, so two days of 3 and 2
             * goods can still carry any totalnum.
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
                 * time is a raw String and is not parsed here.
                 */
                private String time;
                private List<HomeDataBean> data;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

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
