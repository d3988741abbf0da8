/*
 * Carries the debug flag, package name and Retrofit init callback for the host-config library.
 * Instances are built only through the nested Builder, because the class has getters but no
 * setters.
 */
package com.dalverix.hostconfig;

import com.dalverix.hostconfig.callback.CloudSpHostCallBack;
import com.dalverix.hostconfig.callback.InitRetrofitCallBack;

public class LibHostConfig {
    private boolean debug;
    private String pkgName;
    private InitRetrofitCallBack callBack;

    public boolean isDebug() {
        return debug;
    }

    public String getPkgName() {
        return pkgName;
    }

    public InitRetrofitCallBack getCallBack() {
        return callBack;
    }

    public static class Builder{
        boolean debug;
        String pkgName;
        InitRetrofitCallBack callBack;
        CloudSpHostCallBack hostCallBack;
        public Builder isDebug(boolean debug){
            this.debug=debug;
            return this;
        }

        public Builder setPkgName(String pkgName){
            this.pkgName=pkgName;
            return this;
        }

        public Builder setInitRetrofitCallBack(InitRetrofitCallBack callBack){
            this.callBack=callBack;
            return this;
        }

        /**
         * Copies the builder's current values into a new instance on each call; anything never set
         * stays false or null.
         */
        public LibHostConfig build(){
            LibHostConfig libHostConfig=new LibHostConfig();
            libHostConfig.debug=this.debug;
            libHostConfig.pkgName=this.pkgName;
            libHostConfig.callBack=this.callBack;
            return libHostConfig;
        }
    }
}
