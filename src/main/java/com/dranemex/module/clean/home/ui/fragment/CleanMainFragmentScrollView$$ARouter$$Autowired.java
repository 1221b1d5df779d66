/*
 * Fills the router-injected fields of a CleanMainFragmentScrollView: generalSwitchService gets
 * whatever the router returns for the /vip/service/GeneralSwitchService path, the path
 * GeneralSwitchServiceImpl is registered under.
 */
package com.dranemex.module.clean.home.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garmedex.armscomponent.commonservice.vip.service.GeneralSwitchService;

public class CleanMainFragmentScrollView$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CleanMainFragmentScrollView substitute = (CleanMainFragmentScrollView)target;
    // The cast throws if target is not that fragment class.
    substitute.generalSwitchService = (GeneralSwitchService) ARouter.getInstance().build("/vip/service/GeneralSwitchService").navigation();
  }
}
