/*
 * Configures networking in steps. with stores the context, debug flag and listener in NetContext
 * and returns a Build, whose setters collect the domain map, interceptors and flags. build then
 * either uses a domain map given through resolve or loads one from a YAML asset, and hands
 * everything to ApiClient.init, which creates the shared client only once.
 */
package com.dalverix.library.network;

import android.app.Application;
import android.text.TextUtils;

import com.dalverix.library.network.listener.OutParamsListener;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import org.yaml.snakeyaml.Yaml;

public class RequestManager {

    /**
     * Same scheme name that ApiClient uses to look up its base URL in HostConfigManager.
     */
    public static final String GLOBAL_DOMAIN_NAME = "globe";
    public static final String DOMAIN_NAME_HEADER = "Domain-Name: ";
    public static final String DOMAIN_NAME = "Domain-Name";

    public static final String CACHE_HEADER_KEY = "cacheHeaderKey";
    public static final String CACHE_HEADER_VALUE = "cacheHeaderValue";


    public static Build with(Application context) {
        return with(context, false);
    }

    public static Build with(Application context, boolean debug) {
        return with(context, debug, null);
    }


    /**
     * A null listener leaves any previously set listener in place, while the context and debug
     * flag are always overwritten.
     */
    public static Build with(Application context, boolean debug, OutParamsListener outParamsListener) {
        NetContext.getInstance().setContext(context, debug);
        if (outParamsListener != null) {
            NetContext.getInstance().setOutParamsListener(outParamsListener);
        }
        return new Build();
    }



    /**
     * Constructed only for its side effects: each construction registers another Android log
     * adapter with Logger, while ApiClient.init ignores every call after the first.
     */
    private RequestManager(Build builder) {
        Logger.addLogAdapter(new AndroidLogAdapter());
        ApiClient.init(builder.getDomainData(), builder.getInterceptors(), builder.getNetworkInterceptors(),builder.closeLogUpload);
    }


    public static class Build {
        private Map<String, String> mDomainNameHub = new HashMap<>();
        private List<Interceptor> mInterceptors = new ArrayList<>();
        private List<Interceptor> mNetworkInterceptors = new ArrayList<>();
        private boolean isUserHttpDns = false;
        private boolean closeLogUpload;
        private String path;

        /**
         * The path names a file in the app's assets, which is read only when build finds no domain
         * map.
         */
        public Build resolve(String path) {
            if (TextUtils.isEmpty(path)) {
                throw new RuntimeException("No add domain configuration file with yaml");
            }
            this.path = path;
            return this;
        }

        /**
         * Replaces the whole map, and a non-empty map here makes build skip the YAML path.
         */
        public Build resolve(Map<String, String> domainData) {
            if (domainData == null || domainData.isEmpty()) {
                throw new RuntimeException("No add domain configuration");
            }
            mDomainNameHub = domainData;
            return this;
        }

        public Build setUserHttpDns(boolean isUserHttpDns) {
            this.isUserHttpDns = isUserHttpDns;
            return this;
        }

        public boolean isCloseLogUpload() {
            return closeLogUpload;
        }

        public Build buildCloseLogUpload(boolean closeLogUpload) {
            this.closeLogUpload = closeLogUpload;
            return this;
        }

        /**
         * Null interceptors are skipped, and the rest keep their order of adding.
         */
        public Build addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                mInterceptors.add(interceptor);
            }
            return this;
        }

        public Build addNetworkInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                mNetworkInterceptors.add(interceptor);
            }
            return this;
        }

        Map<String, String> getDomainData() {
            Utils.checkNotNull(mDomainNameHub, "domainData is null");
            return mDomainNameHub;
        }

        List<Interceptor> getInterceptors() {
            return mInterceptors;
        }
        List<Interceptor> getNetworkInterceptors() {
            return mNetworkInterceptors;
        }

        /**
         * An IOException while opening the asset is only printed, so no client is created and
         * ApiClient.getInstance later throws.
         */
        public void build() {
            if (mDomainNameHub != null && !mDomainNameHub.isEmpty()) {
                RequestManager requestManager = new RequestManager(this);
            } else {
                // no domain map given: load it from the yaml asset
                InputStream inputStream = null;
                try {
                    inputStream = NetContext.getInstance().getContext().getAssets().open(path);
                    // loadAs parses the whole asset as one top-level YAML mapping.
                    mDomainNameHub = new Yaml().loadAs(inputStream, Map.class);
                    RequestManager requestManager = new RequestManager(this);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }


    }
}
