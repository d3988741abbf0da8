/*
 * Lists the parcels of an order as Content items, each with a carrier name, a tracking number and
 * a list of FeeList steps, each step a msg and a time. Every level is a list that may be null or
 * empty, so an order with no parcels or a parcel with no steps must be handled.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The parcels of an order with their tracking steps.
 */
public class FeeListBean extends BaseEntity implements Serializable {
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public void setData(List<Content> data) {
        this.data = data;
    }

    public static class Content implements Serializable {
        private String transferName;
        private String transferNo;
        private List<FeeList> list;

        public String getTransferName() {
            return transferName;
        }

        public void setTransferName(String transferName) {
            this.transferName = transferName;
        }

        public String getTransferNo() {
            return transferNo;
        }

        public void setTransferNo(String transferNo) {
            this.transferNo = transferNo;
        }

        public List<FeeList> getList() {
            return list;
        }

        public void setList(List<FeeList> list) {
            this.list = list;
        }

        public static class FeeList implements Serializable {
            /**
             * This msg belongs to one step and is separate from the msg the outer class inherits
             * from BaseEntity.
             */
            private String msg;
            private String time;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
