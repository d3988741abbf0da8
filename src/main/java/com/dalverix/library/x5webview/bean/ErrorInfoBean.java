/*
 * Serializable holder for one failed page load. It holds the page url plus one slot for a load
 * error (int code and description) and one for an HTTP error (status code and reason phrase). Each
 * slot is null until set. The two nested error types take their values only in the constructor and
 * have no setters, so they stay fixed once built. ErrorType names the two kinds with constants
 * matching the nested class names.
 */
package com.dalverix.library.x5webview.bean;

import java.io.Serializable;

/**
 * A page load error as the error page gets it (as JSON): the page address and the failed load, either a
 * load error or an HTTP error, with its code and description.
 */
public class ErrorInfoBean implements Serializable {

    public enum ErrorType {
        OnReceivedError, OnReceivedHttpError
    }

    private String formatUrl;
    /**
     * Either error field may be null, and setting one does not clear the other, so readers should
     * test both.
     */
    private OnReceivedError onReceivedError;
    private OnReceivedHttpError onReceivedHttpError;

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }

    public OnReceivedError getOnReceivedError() {
        return onReceivedError;
    }

    public void setOnReceivedError(OnReceivedError onReceivedError) {
        this.onReceivedError = onReceivedError;
    }

    public OnReceivedHttpError getOnReceivedHttpError() {
        return onReceivedHttpError;
    }

    public void setOnReceivedHttpError(OnReceivedHttpError onReceivedHttpError) {
        this.onReceivedHttpError = onReceivedHttpError;
    }

    public static class OnReceivedError implements Serializable {
        private int errorCode;
        private String description;

        /**
         * The only place these values are set, so an instance cannot change afterwards.
         */
        public OnReceivedError(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class OnReceivedHttpError implements Serializable {
        /**
         * statusCode holds an HTTP status such as 404, and reasonPhrase its text.
         */
        private int statusCode;
        private String reasonPhrase;

        public OnReceivedHttpError(int statusCode, String reasonPhrase) {
            this.statusCode = statusCode;
            this.reasonPhrase = reasonPhrase;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getReasonPhrase() {
            return reasonPhrase;
        }
    }
}
