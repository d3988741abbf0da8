/*
 * Holds the environment mode numbers and the base URLs for each environment across the server,
 * module, weex, sales, user and material backends. ServerConfig picks among these by mode.
 * ServerUtil also compares stored URLs against them by exact string equality, so editing a URL
 * here changes which saved custom URLs are recognised as presets rather than manual entries.
 */
package com.dc.sconfig;

/**
 * 用于配置服务端地址设置的
 */

public final class ServerConstant {

    /**
     * 项目中环境模式的设置
     */
    public interface ENV_MODE {
        /**
         * ServerApiSp persists these numbers as text, so renumbering changes what saved settings
         * mean; 0 is also what a missing entry reads as.
         */
        int TEST = 0;

        int DEV = 1;

        int PRE = 2;

        int REL = 3;

        /**
         * ZDY makes ServerConfig use the custom URLs kept in preferences instead of these
         * constants.
         */
        int ZDY = 4;

        int REL_CHARLES = 5;
    }

    //服务程序域名
    interface SERVER_API {
        String TEST = "http://api-t-dev.app.example/";
        String DEV = "http://api-s-dev.app.example/";
        String PRE = "http://api-p-dev.app.example/";
        String REL = "https://api.app.example/";
        /**
         * Same host as REL but over plain http.
         */
        String REL_CHARLES = "http://api.app.example/";
    }

    //模块服务程序域名
    interface MODULE_API {
        String TEST = "http://module.t.app.example/dist/";
        String DEV = "http://module.s.app.example/dist/";
        String PRE = "http://module.p.app.example/dist/";
        /**
         * Unlike the other modes, the release module URL sits on the weex-config host under a js
         * path rather than a dist path.
         */
        String REL = "https://weex-config.app.example/module-weexSource_weex/js/";

        String REL_CHARLES = "http://module.app.example/dist/";
    }

    //WEEX域名
    interface WEEX_API {
        String TEST = "http://weex-t-dev.app.example/dist/";
        String DEV = "http://weex-s-dev.app.example/dist/";

        String PRE = "http://weex-p-dev.app.example/dist/";
        /**
         * The release weex URL shares the weex-config host with the release module URL and differs
         * only in its path.
         */
        String REL = "https://weex-config.app.example/abm-weexSource_weex/js/";

        String REL_CHARLES = "http://weex.app.example/dist/";
    }

    //销售地址
    interface SALES_API {
        String TEST = "http://sales-api-test.app.example/";
        String DEV = "http://sales-api-dev.app.example/";

        String PRE = "http://sales-api-release.app.example/";
        String REL = "https://sales-api.app.example/";

        String REL_CHARLES = "http://sales-api.app.example/";
    }

    /**
     * Keys of the map returned by ServerConfig.initServerApi.
     */
    interface DOMAIN_KEY {
        String GLOBAL_API = "globe";
        String RAPI_API = "rapi";

        String SERVER_API = "abm";
        String OSSWEEX_API = "ossweex";
        String USER_API = "user";
        String MATERIAL_API = "material";
    }

    /**
     * 项目中可能会使用到的域名配置
     */
    interface DOMAIN_VALUE {
        String GLOBAL_API = "https://api.app.example/";
        String RAPI_API = "https://rapi.app.example/";
        String OSSWEEX_API = "https://weex-config.app.example/";

        /**
         * ServerConfig reads only ENV_REL; ServerUtil matches and saves the USER_API values of
         * each environment.
         */
        interface ENV_TEST {
            String USER_API = "http://ucenter-test.app.example/";
            String MATERIAL_API = "http://gate-test.app.example/";
            /**
             * Each ENV_*.SERVER_API repeats the SERVER_API entry of the same environment, for
             * example this one equals SERVER_API.TEST.
             */
            String SERVER_API = "http://api-t-dev.app.example/";
        }

        interface ENV_DEV {
            String USER_API = "http://ucenter-dev.app.example/";
            String MATERIAL_API = "http://gate-dev.app.example/";

            String SERVER_API = "http://api-s-dev.app.example/";
        }

        interface ENV_PRE {
            String USER_API = "http://ucenter-release.app.example/";
            String MATERIAL_API = "http://gate-release.app.example/";

            String SERVER_API = "http://api-p-dev.app.example/";
        }

        interface ENV_REL {
            String USER_API = "https://ucenter.app.example/";
            String MATERIAL_API = "https://gate.app.example/";
            String SERVER_API = "https://api.app.example/";
        }

        interface ENV_REL_CHARLES {
            String USER_API = "http://ucenter.app.example/";
            String MATERIAL_API = "http://gate.app.example/";
            String SERVER_API = "http://api.app.example/";
        }
    }
}
