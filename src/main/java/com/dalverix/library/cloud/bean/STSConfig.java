/*
 * Gson-mapped credential and storage settings returned by both STS endpoints, where each
 * serialized name matches its field name. CloudTransManager passes the whole object on to
 * OSSManager without reading any field itself.
 */
package com.dalverix.library.cloud.bean;

import com.google.gson.annotations.SerializedName;

public class STSConfig {
    @SerializedName(value = "accessKeyId")
    public String accessKeyId;
    @SerializedName(value = "accessKeySecret")
    public String accessKeySecret;
    @SerializedName(value = "stsToken")
    public String stsToken;
    @SerializedName(value = "endPoint")
    public String endPoint;
    @SerializedName(value = "bucket")
    public String bucket;
    @SerializedName(value = "folder")
    public String folder;
    @SerializedName(value = "expiration")
    public double expiration;
    @SerializedName(value = "bucketDomain")
    public String bucketDomain;
    @SerializedName(value = "type")
    public String type;
}
