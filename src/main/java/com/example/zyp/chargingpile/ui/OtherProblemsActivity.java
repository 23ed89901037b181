package com.example.zyp.chargingpile.ui;

/**
 * 其他问题: the report of type "other", which asks for no pile.
 */
public class OtherProblemsActivity extends EquipmentFailureActivity {
    {
        mType = "other";
        mTitle = "其他问题";
        mAskDevice = false;
    }
}
