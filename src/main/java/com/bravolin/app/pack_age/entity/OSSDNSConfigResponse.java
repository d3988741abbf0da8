/*
 * Holds a project name and a list of host entries, each with its own project name and a boolean
 * httpdns_opend flag.
 */
package com.bravolin.app.pack_age.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * OSS DNS 域名过滤配置信息
 */
public class OSSDNSConfigResponse {

    public String projectName;
    public List<Entity> data;

    @Override
    public String toString() {
        // Serializes only data to JSON with a new Gson, so projectName never appears, and a null
        // list prints as null.
        return new Gson().toJson(data);
    }

    public static class Entity {

        public String project_name;
        public String host;
        public boolean httpdns_opend;

        @Override
        public String toString() {
            return "{project_name='" + project_name + '\'' + ", host='" + host + '\'' + ", " +
                    "httpdns_opend=" + httpdns_opend + '}';
        }
    }
}
