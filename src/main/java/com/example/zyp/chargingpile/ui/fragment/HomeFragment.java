/*
 * Hosts the home screen inside an AMap map fragment: onCreateView inflates a header bar, embeds a
 * MapFragment in the centre container and shows a red badge when a stored message count is
 * pending. The count is kept through SPF under "messageNum". While the fragment is started, it
 * listens on EventBus for RefreshOrderEvent messages. One message value clears the count and hides
 * the badge; "messageNum" re-reads the count, shows the badge and sends a broadcast. Taps on the
 * header's left area and on the head image both open the host activity's left menu.
 */
package com.example.zyp.chargingpile.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.SupportMapFragment;
import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.ui.MainActivity;
import com.example.zyp.chargingpile.utils.RefreshOrderEvent;
import com.example.zyp.chargingpile.utils.SPF;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends SupportMapFragment implements View.OnClickListener {
    private RelativeLayout ib_menu_left;
    private ImageView im_tou;
    private ImageView ib_menu_right;
    private ImageView image_red;

    private MainActivity mAct;
    public MapFragment mapfragment;


    /**
     * Caches the host as MainActivity; hosting this fragment in any other activity throws
     * ClassCastException at this cast.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View v = inflater.inflate(R.layout.menu_home_frag, null);

        ib_menu_left = (RelativeLayout) v.findViewById(R.id.ib_menu_left);
        ib_menu_right = (ImageView) v.findViewById(R.id.ib_menu_right);
        image_red = (ImageView) v.findViewById(R.id.image_red);
        ib_menu_right.setOnClickListener(this);
        ib_menu_left.setOnClickListener(this);

        im_tou = (ImageView) v.findViewById(R.id.im_tou);
        im_tou.setOnClickListener(this);

        showContent();
            String messageNum = SPF.getStorageID(getActivity(), "messageNum");

            // The badge shows only for a non-empty count other than "0", e.g. "3". SPF returns ""
            // for an absent key, and this path only ever makes the badge visible, never hides it.
            if (!messageNum.equals("0")&&!TextUtils.isEmpty(messageNum)) {
                image_red.setVisibility(View.VISIBLE);
            }
        return v;
    }
    /**
     * Runs on the main thread so the view can be touched, and is delivered only between onStart
     * and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderEvent event) {
        String msg = event.getMessage();
        if (msg.equals("已点击")) {
            SPF.setStorageID(getActivity(), "messageNum", "0");
            image_red.setVisibility(View.GONE);
        } else if (msg.equals("messageNum")) {
            String messageNum = SPF.getStorageID(getActivity(), "messageNum");
            if (!messageNum.equals("0")&&!TextUtils.isEmpty(messageNum)){
                image_red.setVisibility(View.VISIBLE);
                Intent intent_alarm_product = new Intent();
                intent_alarm_product.putExtra("con", "dian");
                intent_alarm_product.setAction("www");
                getActivity().sendBroadcast(intent_alarm_product);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Reuses an existing mapfragment instance and swaps it in for whatever occupies
     * home_center_content.
     */
    private void showContent() {
        if (mapfragment == null) {
            mapfragment = new MapFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.home_center_content, mapfragment).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_menu_left:
                mAct.openLeftMenu();
                break;
            case R.id.im_tou:
                mAct.openLeftMenu();
                break;

        }
    }
}
