/*
 * Holds the access key pair, region and bucket used to reach an OSS bucket.
 */
package com.dalverix.library.cloud.oss.model

/**
 * @Description: OSS服务器
 */
class OSSClientModel {
    var AccessKeyId: String? = null
    var AccessKeySecret: String? = null
    var region: String? = null
    var bucket: String? = null
}
