package com.example.zyp.chargingpile.ui;

/**
 * 充电故障: the fault report of type "charging".
 */
public class ChargingFailureActivity extends EquipmentFailureActivity {
    {
        mType = "charging";
        mTitle = "充电故障";
    }
}
