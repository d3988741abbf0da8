/*
 * Alipay channel that runs the SDK's blocking PayTask.pay on an RxJava io thread and handles the
 * raw result string on the main thread. The resultStatus is mapped to a PayCompleteInfo code: "1"
 * for success, "-1" for pending confirmation, and "0" for any other status or an exception. An
 * empty order string reports "0" at once without reaching the SDK. The lifecycle hooks do nothing,
 * because the result comes back from the pay call itself.
 */
package com.dalverix.pay.channel;

import android.content.Intent;
import android.text.TextUtils;

import com.dalverix.pay.IPayResult;
import com.dalverix.pay.R;
import com.dalverix.pay.bean.ALiPayResult;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ALiPay implements IPay {

    private IPayResult mIPayResult;

    @Override
    public String getPayType() {
        return "aliPay";
    }

    @Override
    public void startPay(String orderInfo, IPayResult iPayResult) {
        mIPayResult = iPayResult;
        // A null or empty order string is reported as abnormal with code "0", and no background
        // work is started.
        if (TextUtils.isEmpty(orderInfo)) {
            mIPayResult.payComplete(new PayCompleteInfo("0", Utils.getApp().getString(R.string.lib_pay_ali_pay_abnormal)));
            return;
        }
        Observable
                .create((ObservableEmitter<String> emp) -> {
                    // PayTask is built on the current top activity, which hosts the Alipay pay
                    // flow.
                    PayTask alipay = new PayTask(ActivityUtils.getTopActivity());
                    // pay blocks until the user finishes or leaves the flow, which is why this
                    // runs under subscribeOn(Schedulers.io()).
                    emp.onNext(alipay.pay(orderInfo, true));
                    emp.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        ALiPayResult payResult = new ALiPayResult(result);
                        payResult.getMemo();
                        String resultStatus = payResult.getResultStatus();
                        // 9000 maps to success "1" and 8000 to pending "-1"; any other status,
                        // including null, falls through to "0" with an empty message.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            mIPayResult.payComplete(new PayCompleteInfo("1", Utils.getApp().getString(R.string.lib_pay_ali_pay_successful)));
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            mIPayResult.payComplete(new PayCompleteInfo("-1", Utils.getApp().getString(R.string.lib_pay_ali_pay_wait)));
                        } else {
                            mIPayResult.payComplete(new PayCompleteInfo("0", ""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown inside the emitter, for example by PayTask.pay, arrive
                        // here and are reported as abnormal with code "0".
                        mIPayResult.payComplete(new PayCompleteInfo("0", Utils.getApp().getString(R.string.lib_pay_ali_pay_abnormal)));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityDestroyed() {

    }
}
