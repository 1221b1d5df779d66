/*
 * Model for the health screen; it only hands the repository manager to BaseModel and defines no
 * data access of its own.
 */
package com.dranemex.module.healthy.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.dranemex.module.healthy.contract.HealthyMainModel;

/**
 * 健康模块的模型层
 */
public class HealthyMainFragmentModel extends BaseModel implements HealthyMainModel {


    public HealthyMainFragmentModel(IRepositoryManager appManager) {
        super(appManager);
    }



}
