/*
 * Builds one tech log record as an ordered map of strings and hands it to the SLS producer client
 * that AliLogManager.sInstance holds. Callers fill a Builder and call build(); d(), i(), w() and
 * e() each pass their level to send(). send() flattens the record with toContent(), leaving out
 * empty values and adding location and the extra fields as JSON, then calls addLog. When the
 * client is absent, throws or refuses the log, and the builder asked for it, the same map is
 * written as JSON to the buried-point database.
 */
package com.dalverix.library.logcollect.plate_cloud;

import android.text.TextUtils;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.dalverix.library.bigdata.buriedpoint.event.gather.GatherSlsErrEventAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One tech log record for the SLS log store of AliLogManager. Filled through Builder, then sent
 * with d(), i(), w() or e() (the level field). Debug logs are sent only in debug builds.
 */
public class AliLogStore {

    /**
     * Each level string ends up as the "level" field, put first by toContent.
     */
    public static final String LEVEL_DEBUG = "debug";
    public static final String LEVEL_INFO = "info";
    public static final String LEVEL_WARN = "warn";
    public static final String LEVEL_ERROR = "error";

    /**
     * The builder is kept by reference and read at each send, so setters called on it after
     * build() show up in later sends.
     */
    private final Builder mBuilder;

    public AliLogStore(Builder builder) {
        // A null builder gives an empty record: only "level", the location fields and whatever
        // else is non-empty get sent.
        mBuilder = builder == null ? new Builder() : builder;
    }

    public void d() {
        // The static is read once into a local so that the null check and isDebug() see the same
        // instance.
        AliLogManager manager = AliLogManager.sInstance;
        // With no manager this check is skipped, so d() still reaches send(), which then skips the
        // client and may write to the database.
        if (manager != null && !manager.isDebug()) {
            return;
        }
        send(LEVEL_DEBUG);
    }

    public void i() {
        send(LEVEL_INFO);
    }

    public void w() {
        send(LEVEL_WARN);
    }

    public void e() {
        send(LEVEL_ERROR);
    }

    /**
     * The fields of this record, as they are sent (empty ones left out).
     */
    public Map<String, String> toContent(String level) {
        // LinkedHashMap keeps the order of the puts below, so fields reach the client and the
        // database JSON in this order.
        Map<String, String> content = new LinkedHashMap<>();
        put(content, "level", level);
        put(content, "logType", mBuilder.logType);
        put(content, "keyword", mBuilder.keyword);
        put(content, "content", mBuilder.content);
        put(content, "platformType", mBuilder.platformType);
        put(content, "httpCode", mBuilder.httpCode);
        put(content, "errorCode", mBuilder.errorCode);
        put(content, "errorMsg", mBuilder.errorMsg);
        put(content, "requestHost", mBuilder.requestHost);
        put(content, "url", mBuilder.url);
        put(content, "method", mBuilder.method);
        put(content, "header", mBuilder.header);
        put(content, "params", mBuilder.params);
        // -1 is the builder's "not set" value; any zero or positive time is sent, e.g. 0 gives
        // "0".
        if (mBuilder.requestTime >= 0) {
            put(content, "requestTime", String.valueOf(mBuilder.requestTime));
        }
        put(content, "weexUrl", mBuilder.weexUrl);
        put(content, "weexMid", mBuilder.weexMid);
        // The steps are joined in the order they were added, e.g. "load" and "render" become "load
        // -> render".
        if (!mBuilder.weexProcess.isEmpty()) {
            put(content, "weexProcess", TextUtils.join(" -> ", mBuilder.weexProcess));
        }
        // Location comes from AliLogManager's static getters at send time, not from the builder.
        put(content, "country", AliLogManager.getCountry());
        put(content, "province", AliLogManager.getProvince());
        put(content, "city", AliLogManager.getCity());
        if (!mBuilder.others.isEmpty()) {
            AliLogManager manager = AliLogManager.sInstance;
            // All extra fields go out as one JSON string under "other", using the manager's Gson
            // when there is a manager, else a default Gson.
            put(content, "other", manager != null ? manager.getGson().toJson(mBuilder.others)
                    : new com.google.gson.Gson().toJson(mBuilder.others));
        }
        return content;
    }

    /**
     * Null and "" are both skipped, so setting a field to "" is the same as never setting it.
     */
    private static void put(Map<String, String> content, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            content.put(key, value);
        }
    }

    /**
     * A record the client can't take (not initialised, or refused) is kept in the buried-point
     * database when the builder asks for it (setFailIsAddDb).
     */
    private void send(String level) {
        Map<String, String> content = toContent(level);
        // Stays false when there is no manager, when addLog throws, or when its result is null or
        // not OK.
        boolean sent = false;
        try {
            AliLogManager manager = AliLogManager.sInstance;
            if (manager != null) {
                Log log = new Log();
                for (Map.Entry<String, String> entry : content.entrySet()) {
                    log.putContent(entry.getKey(), entry.getValue());
                }
                // Each field of the map is copied into the producer's Log as one key/value pair.
                LogProducerResult result = manager.getClient().addLog(log);
                sent = result != null && result.isLogProducerResultOk();
            }
        } catch (Exception e) {
            // Any exception ends here, so logging never throws to the caller and falls through to
            // the database path.
            e.printStackTrace();
        }
        // The database gets the whole content map as JSON, level included.
        if (!sent && mBuilder.failIsAddDb) {
            GatherSlsErrEventAgent.insertSlsLogToDb(new com.google.gson.Gson().toJson(content), null, null);
        }
    }

    public static class Builder {
        private String logType;
        private String keyword;
        private String content;
        private String platformType;
        private String httpCode;
        private String errorCode;
        private String errorMsg;
        private String requestHost;
        private String url;
        private String method;
        private String header;
        private String params;
        /**
         * -1 means "not set"; toContent sends requestTime only when it is zero or more.
         */
        private long requestTime = -1;
        private String weexUrl;
        private String weexMid;
        private boolean failIsAddDb;
        /**
         * Grows only through addProcessWithWeex; nothing here clears it.
         */
        private final List<String> weexProcess = new ArrayList<>();
        /**
         * Stored as given by setOther and handed out by getOthers, so entries a caller adds to
         * this map are sent under "other".
         */
        private Map<String, String> others = new LinkedHashMap<>();

        public Builder setLogType(String logType) {
            this.logType = logType;
            return this;
        }

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPlatformType(String platformType) {
            this.platformType = platformType;
            return this;
        }

        public Builder setHttpCode(String httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder setRequestHost(String requestHost) {
            this.requestHost = requestHost;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setHeader(String header) {
            this.header = header;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setRequestTime(long requestTime) {
            this.requestTime = requestTime;
            return this;
        }

        public Builder setWeexUrl(String weexUrl) {
            this.weexUrl = weexUrl;
            return this;
        }

        public Builder setWeexMid(String weexMid) {
            this.weexMid = weexMid;
            return this;
        }

        /**
         * Appends one step of a Weex page's loading, sent in order as weexProcess.
         */
        public Builder addProcessWithWeex(String process) {
            weexProcess.add(process);
            return this;
        }

        public Builder setFailIsAddDb(boolean failIsAddDb) {
            this.failIsAddDb = failIsAddDb;
            return this;
        }

        /**
         * Replaces the extra fields; null clears them.
         */
        public Builder setOther(Map<String, String> other) {
            // The caller's map is kept, not copied, so later changes to it are sent as well.
            this.others = other == null ? new LinkedHashMap<>() : other;
            return this;
        }

        /**
         * Returns the live map; entries put into it are sent with the record.
         */
        public Map<String, String> getOthers() {
            return others;
        }

        /**
         * Each call wraps this same builder, so stores built from one builder share its fields.
         */
        public AliLogStore build() {
            return new AliLogStore(this);
        }
    }
}
