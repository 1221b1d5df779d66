/*
 * Supplies the activity's router-injected service. inject casts the target to
 * FinishPageForHealThyActivity and sets its generalSwitchService from the
 * "/vip/service/GeneralSwitchService" route. Before that, it looks up a SerializationService into
 * its own field.
 */
package com.dranemex.module.healthy.mvp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garmedex.armscomponent.commonservice.vip.service.GeneralSwitchService;

public class FinishPageForHealThyActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any other object type.
    FinishPageForHealThyActivity substitute = (FinishPageForHealThyActivity)target;
    substitute.generalSwitchService = (GeneralSwitchService) ARouter.getInstance().build("/vip/service/GeneralSwitchService").navigation();
  }

}
