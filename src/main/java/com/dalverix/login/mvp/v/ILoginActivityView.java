package com.dalverix.login.mvp.v;

import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.UserRegionInfo;

import java.util.List;

/**
 * View callbacks for login startup data: one delivers the channel list together with the user's
 * region info, the other only the channel list.
 */
public interface ILoginActivityView extends IView {
    void getChannelAndRegionInfoSuccess(List<AppChannelInfo> channelInfoList, UserRegionInfo data);

    void getChannelInfoSuccess(List<AppChannelInfo> channelInfoList);
}
