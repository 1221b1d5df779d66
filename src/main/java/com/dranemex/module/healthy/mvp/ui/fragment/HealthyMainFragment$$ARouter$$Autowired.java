package com.dranemex.module.healthy.mvp.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.garmedex.armscomponent.commonservice.vip.service.GeneralSwitchService;

public class HealthyMainFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = c.a.a.a.b.a_2.c().g(SerializationService.class);
    HealthyMainFragment substitute = (HealthyMainFragment)target;
    substitute.generalSwitchService = (GeneralSwitchService) c.a.a.a.b.a_2.c().a("/vip/service/GeneralSwitchService").navigation();
  }
}
