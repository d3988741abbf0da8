/*
 * View contract receiving a LiveBean together with a flag marking it live or replay, and
 * separately a view-count entity.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.bravolin.app.pack_age.entity.LiveBean;
import com.bravolin.app.pack_age.entity.LiveViewCountEntity;
import com.dalverix.library.framework.base.IView;

public interface LiveView extends IView {
    void onLiveOrReplay(boolean isLive, LiveBean data);

    void onLiveCount(LiveViewCountEntity entity);
}
