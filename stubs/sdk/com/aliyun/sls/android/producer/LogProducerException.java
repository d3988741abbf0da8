// STAND-IN for the Aliyun SLS Android producer: thrown when a client can't be created.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
