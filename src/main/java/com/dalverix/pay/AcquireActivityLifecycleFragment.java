/*
 * Fragment that forwards its own resume and destroy events, with its current activity, to the
 * Utils.ActivityLifecycleCallbacks given at construction, so a listener can follow the host
 * activity's lifecycle.
 */
package com.dalverix.pay;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;

public class AcquireActivityLifecycleFragment extends Fragment {

    private Utils.ActivityLifecycleCallbacks activityLifecycleCallback;

    /**
     * A null callback is allowed and turns both overrides into no-ops.
     */
    public AcquireActivityLifecycleFragment(Utils.ActivityLifecycleCallbacks activityLifecycleCallback) {
        this.activityLifecycleCallback = activityLifecycleCallback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activityLifecycleCallback != null) {
            activityLifecycleCallback.onActivityDestroyed(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityLifecycleCallback != null) {
            activityLifecycleCallback.onActivityResumed(getActivity());
        }
    }
}
