/*
 * A single shared instance keeps the values from the latest init call, and the shorter init leaves
 * both APIs and the card listener null.
 */
package com.ideal.chatlibrary;

/**
 * STAND-IN for the customer-service chat SDK com.ideal.chatlibrary (a private IM library, not served).
 * The library's set-up: it keeps the host, APIs and bridges the app registers.
 */
public class ImChatImpl {
    private static final ImChatImpl INSTANCE = new ImChatImpl();

    private String appId;
    private String host;
    private String serverApi;
    private String salesApi;
    private IOSSTransmission transmission;
    private SkillCardClickListener skillCardClickListener;

    public static ImChatImpl getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String host, IOSSTransmission transmission) {
        init(appId, host, null, null, transmission, null);
    }

    public void init(String appId, String host, String serverApi, String salesApi, IOSSTransmission transmission,
            SkillCardClickListener skillCardClickListener) {
        this.appId = appId;
        this.host = host;
        this.serverApi = serverApi;
        this.salesApi = salesApi;
        this.transmission = transmission;
        this.skillCardClickListener = skillCardClickListener;
    }

    public String getAppId() {
        return appId;
    }

    public String getHost() {
        return host;
    }

    public IOSSTransmission getTransmission() {
        return transmission;
    }

    public SkillCardClickListener getSkillCardClickListener() {
        return skillCardClickListener;
    }
}
