/*
 * Holds the CPU details read for the device: the model name, the hardware name and the
 * architecture, each as a string.
 */
package com.dalverix.library.bigdata.buriedpoint.bean.common;

/**
 * cpu 信息 (from /proc/cpuinfo)
 */
public class CpuBean {

    private String name; // model name
    private String hardWare; // hardware
    private String architecture; // cpu architecture

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHardWare() {
        return hardWare;
    }

    public void setHardWare(String hardWare) {
        this.hardWare = hardWare;
    }

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as name='null'.
        return "CpuBean{" +
                "name='" + name + '\'' +
                ", hardWare='" + hardWare + '\'' +
                ", architecture='" + architecture + '\'' +
                '}';
    }
}
