/*
 * Registers this module's services for lookup by type: each key is an interface's fully qualified
 * name, and a request for that interface resolves to the RouteMeta here, with ARouter creating and
 * caching one instance of the listed class. Each entry also carries a path and group, so the same
 * service can be reached by path as well.
 */
package com.alibaba.android.arouter.routes;

import com.bravolin.app.pack_age.business.HomePathReplaceServiceImpl;
import com.bravolin.app.pack_age.router.module.common.impl.FontProviderImpl;
import com.bravolin.app.pack_age.router.module.common.impl.DevConfigProviderImpl;
import com.bravolin.app.pack_age.router.module.common.impl.MultipleIntentService;
import com.bravolin.app.pack_age.router.module.common.impl.PicPreViewProviderImpl;
import com.bravolin.app.pack_age.router.module.common.impl.PolicyProviderImpl;
import com.bravolin.app.pack_age.router.module.common.impl.RouterService;
import com.bravolin.app.pack_age.router.module.common.impl.WidgetProviderImpl;
import com.bravolin.app.pack_age.router.module.im.IMProviderImp;
import com.bravolin.app.pack_age.router.module.login.impl.AccountService;
import com.bravolin.app.pack_age.router.provider.BackFromAppBtnEvent;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dalverix.library.framework.router.IWidgetProvider", RouteMeta.build(RouteType.PROVIDER, WidgetProviderImpl.class, "/app/CustomWidget", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.dalverix.library.framework.router.IBackFromAppBtnEvent", RouteMeta.build(RouteType.PROVIDER, BackFromAppBtnEvent.class, "/app/backFromApp", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.dalverix.router.provider.IPicPreViewProvider", RouteMeta.build(RouteType.PROVIDER, PicPreViewProviderImpl.class, "/app/picPreView", "app", null, -1, Integer.MIN_VALUE));
    // The path "/develop/tools" and group "develop" put this provider outside the "app" group, so
    // path lookups go through the develop group's class.
    providers.put("com.dalverix.library.base.provider.DevConfigProviderI", RouteMeta.build(RouteType.PROVIDER, DevConfigProviderImpl.class, "/develop/tools", "develop", null, -1, Integer.MIN_VALUE));
    // The interface key's package differs from the one ARouter$$Providers$$router uses for its
    // MultipleIntentService, so these two same-named classes never overwrite each other.
    providers.put("com.dalverix.router.provider.IMultipleIntentProvider", RouteMeta.build(RouteType.PROVIDER, MultipleIntentService.class, "/app/main/weex", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.dalverix.router.provider.IRouterProvider", RouteMeta.build(RouteType.PROVIDER, RouterService.class, "/app/router", "app", null, -1, Integer.MIN_VALUE));
    // Callers asking for ICommonProvider by type receive IMProviderImp, which is also reachable at
    // "/app/im".
    providers.put("com.dalverix.router.provider.module.common.ICommonProvider", RouteMeta.build(RouteType.PROVIDER, IMProviderImp.class, "/app/im", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.dalverix.router.provider.IFontProvider", RouteMeta.build(RouteType.PROVIDER, FontProviderImpl.class, "/app/textTypeface", "app", null, -1, Integer.MIN_VALUE));
    providers.put("com.dalverix.router.provider.module.login.outin.IPolicyProvider", RouteMeta.build(RouteType.PROVIDER, PolicyProviderImpl.class, "/service/policy", "app", null, -1, Integer.MIN_VALUE));
    // This key's package differs from the IAccountProvider key in ARouter$$Providers$$liblogin, so
    // both entries coexist; a put with an identical key would replace whichever entry was loaded
    // earlier.
    providers.put("com.dalverix.router.provider.module.login.inout.IAccountProvider", RouteMeta.build(RouteType.PROVIDER, AccountService.class, "/service/account", "service", null, -1, Integer.MIN_VALUE));
    // ARouter looks up PathReplaceService by type and passes each path or URI it builds through it
    // before routing, so this entry lets HomePathReplaceServiceImpl rewrite them; the class is
    // also routable at "/xxx/xxx" through ARouter$$Group$$xxx.
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, HomePathReplaceServiceImpl.class, "/xxx/xxx", "xxx", null, -1, Integer.MIN_VALUE));
  }
}
