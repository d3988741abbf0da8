/*
 * Keeps the login screen's phone number, area code and invite info in LiveData holders that
 * outlive the screen across configuration changes. Each setter pushes a new value to observers,
 * and each getter returns the same holder typed as read-only LiveData.
 */
package com.dalverix.login.login.mobile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalverix.login.entity.InviteInfo;

/**
 * 登录 ViewModel
 */

public class LoginViewModel extends ViewModel {
    /*
    手机输入
     */
    private final MutableLiveData<String> inputPhoneValue = new MutableLiveData<>();
    /*
    区号
     */
    private final MutableLiveData<String> areaCodeValue = new MutableLiveData<>();
    /*
    邀请信息
     */
    private final MutableLiveData<InviteInfo> inviteInfoValue = new MutableLiveData<>();

    public void setPhoneValue(String phoneValue) {
        // setValue throws if called off the main thread, and it notifies active observers before
        // returning.
        inputPhoneValue.setValue(phoneValue);
    }

    public LiveData<String> getInputPhoneValue() {
        return inputPhoneValue;
    }

    public void setAreaCodeValue(String areaCodeValue) {
        this.areaCodeValue.setValue(areaCodeValue);
    }

    public LiveData<String> getAreaCodeValue() {
        return areaCodeValue;
    }

    public void setInviteInfo(InviteInfo inviteInfo) {
        this.inviteInfoValue.setValue(inviteInfo);
    }

    /**
     * getValue() on this holder returns null until setInviteInfo has run.
     */
    public LiveData<InviteInfo> getInviteInfo() {
        return inviteInfoValue;
    }
}
