/*
 * Shows a custom toast at the top of the screen for about five seconds rather than the default
 * short span: a first timer calls show every 500 ms from the start, and a second timer, after 5000
 * ms, cancels both the toast and the first timer.
 */
package com.example.zyp.chargingpile.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyp.chargingpile.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The success toast, beside ToastError (failure) and ToastRech (recharge): shown at the top for
 * about five seconds.
 */
public class ToastEmile {
    /**
     * Holds the last toast built; both timer tasks read it when they run, not when they are
     * scheduled.
     */
    private static Toast toast = null;

    public static void ToastShow(Context context , ViewGroup root , String str){//显示悬浮的toast
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_email, root);
        TextView text = (TextView)layout.findViewById(R.id.textToast);
        text.setText(str);
        toast = new Toast(context);
        toast.setGravity(Gravity.TOP,0, 0);
        toast.setView(layout);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                toast.show();//不间断的显示toast的方法，覆盖了默认的3S取消显示的方法
            }},0,500);
        final Timer timer2 = new Timer();
        timer2.schedule(new TimerTask(){
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }},5000);
    }
}
