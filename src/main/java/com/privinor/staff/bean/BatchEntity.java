/*
 * Response wrapper whose payload is one EnergyBatchEntity.Stat summary.
 */
package com.privinor.staff.bean;

public class BatchEntity extends BaseEntity {
    private EnergyBatchEntity.Stat data;

    public EnergyBatchEntity.Stat getData() {
        return data;
    }
}
