/*
 * Holds the attribute sections of one tracking record: event, page, user, time, device, network,
 * medium, plus free-form business and other objects. Instances are built through the nested
 * Builder. Its setters skip null or empty input, so a later empty call never clears an earlier
 * value, and its create copies the collected references into a new instance. The public setters on
 * the bean itself store whatever they get, null included.
 */
package com.dalverix.library.bigdata.buriedpoint.bean;

import com.dalverix.library.bigdata.buriedpoint.bean.common.DeviceBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.NetworkBean;
import com.dalverix.library.bigdata.buriedpoint.bean.common.TimeBean;
import com.dalverix.library.framework.utils.EmptyUtil;

/**
 * description ：对应attributes
 */
public class AttributeBean{
    private EventBean event;
    private Object business;
    private PageBean page;
    private DeviceBean device;
    private TimeBean time;
    private BpUserBean user;
    private NetworkBean network;
    private Object other;

    private String medium;

    public EventBean getEvent() {
        return event;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public BpUserBean getUser() {
        return user;
    }

    public void setUser(BpUserBean user) {
        this.user = user;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setNetwork(NetworkBean network) {
        this.network = network;
    }

    public NetworkBean getNetwork() {
        return network;
    }

    public Object getBusiness() {
        return business;
    }

    /**
     * Stores null as given, unlike Builder.setBusiness, which ignores null.
     */
    public void setBusiness(Object business) {
        this.business = business;
    }

    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // Lists event, business, device, time, user, network and page, writing an empty string for
        // each null section; medium and other are not printed.
        return "AttributeBean{" +
                "event='" +
                (event != null ? event.toString() : "") + '\'' +
                ", business='" + (business != null ? business.toString() : "") + '\'' +
                ", device='" +
                (device != null ? device.toString() : "") + '\'' +
                ", time='" +
                (time != null ? time.toString() : "") + '\'' +
                ", user='" +
                (user != null ? user.toString() : "") + '\'' +
                ", network='" +
                (network != null ? network.toString() : "") + '\'' +
                ", page='" +
                (page != null ? page.toString() : "") + '\'' +
                '}';
    }

    /**
     * AttributeBean通过此类创建
     */
    private AttributeBean(Builder builder) {
        // The constructor is private, so instances come only from Builder.create. The fields
        // receive the builder's references rather than copies of the beans.
        this.event = builder.event;
        this.page = builder.page;
        this.user = builder.user;
        this.time = builder.time;
        this.device = builder.device;
        this.medium = builder.medium;
        this.network = builder.network;
        this.business = builder.business;
        this.other = builder.other;
    }

    /**
     * Each setter returns this so calls chain, as in new
     * Builder().setEvent(e).setPage(p).create().
     */
    public static class Builder {
        private EventBean event;
        private PageBean page;
        private BpUserBean user;
        private TimeBean time;
        private DeviceBean device;
        private String medium;
        private NetworkBean network;
        private Object business;
        private Object other;

        public Builder() {

        }

        public Builder setEvent(EventBean event) {
            // A null argument leaves any earlier event in place, so setEvent(e).setEvent(null)
            // still builds with e.
            if (event != null) {
                this.event = event;
            }
            return this;
        }

        public Builder setPage(PageBean page) {
            if (page != null) {
                this.page = page;
            }
            return this;
        }

        public Builder setUser(BpUserBean user) {
            if (user != null) {
                this.user = user;
            }
            return this;
        }

        public Builder setTime(TimeBean time) {
            if (time != null) {
                this.time = time;
            }
            return this;
        }

        public Builder setDevice(DeviceBean device) {
            if (device != null) {
                this.device = device;
            }
            return this;
        }

        public Builder setMedium(String medium) {
            // Unlike the other setters, this one tests EmptyUtil.isNotEmpty rather than null. A
            // value that check rejects keeps the previous medium.
            if (EmptyUtil.isNotEmpty(medium)) {
                this.medium = medium;
            }
            return this;
        }

        public Builder setNetwork(NetworkBean network) {
            if (network != null) {
                this.network = network;
            }
            return this;
        }

        public Builder setBusiness(Object business) {
            if (business != null) {
                this.business = business;
            }
            return this;
        }

        public Builder setOther(Object other) {
            if (other != null) {
                this.other = other;
            }
            return this;
        }

        /**
         * Each call builds a new AttributeBean from the current values. The builder can keep being
         * used, and the beans it made share the same section objects.
         */
        public AttributeBean create() {
            return new AttributeBean(this);
        }
    }
}
