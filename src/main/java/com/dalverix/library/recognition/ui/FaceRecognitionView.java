/*
 * Callbacks a face recognition view receives about the authentication outcome: one for success and
 * four for failures, three of them naming a specific cause.
 */
package com.dalverix.library.recognition.ui;

import com.dalverix.library.framework.base.IView;

public interface FaceRecognitionView extends IView {

    /** 认证成功 */
    void faceAuthSuccess(String id);

    /** 系统异常时回调 */
    void faceAuthFailedBySystemError();

    /** 图片不合规回调 */
    void faceAuthFailedByPicture();

    /** 人脸与身份信息不符回调 */
    void faceAuthFailedByNotMatch();

    /** 失败回调 */
    void faceAuthFailed(String errorMsg);
}
