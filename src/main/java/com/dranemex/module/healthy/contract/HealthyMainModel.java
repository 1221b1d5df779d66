/*
 * Model contract for the health screen, adding nothing beyond IModel.
 */
package com.dranemex.module.healthy.contract;

import com.jess.arms.mvp.IModel;

public interface HealthyMainModel extends IModel {
}
