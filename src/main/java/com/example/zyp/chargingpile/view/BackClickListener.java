package com.example.zyp.chargingpile.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener{
    final ScanCodeActivity activity;

    BackClickListener(ScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls must stay paired around the handler body.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Closes the screen without setting a result here.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
