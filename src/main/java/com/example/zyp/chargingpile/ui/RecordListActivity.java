/*
 * Base for the record screens. onCreate sets the title from getTitleText, posts the saved userId
 * to getListType(), and on a code "0" answer passes the "result" value to createAdapter and sets
 * the adapter it returns. Until that answer, or after any error, the list stays empty.
 */
package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.net.Api;
import com.example.zyp.chargingpile.utils.SPF;

import java.util.HashMap;
import java.util.Map;

/**
 * A list of the user's records: the call's "result" array goes to the adapter that
 * createAdapter makes from it.
 */
public abstract class RecordListActivity extends Activity {

    protected abstract String getTitleText();

    /**
     * Names the endpoint, such as "consumList.do".
     */
    protected abstract String getListType();

    /**
     * Receives the "result" field as JSON text and must parse it into its own bean list.
     */
    protected abstract RecyclerView.Adapter<?> createAdapter(String result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        final RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        Map<String, Object> pa = new HashMap<>();
        pa.put("userId", SPF.getStorageID(this, "userId"));
        // getString returns the array as text, which lets each subclass parse it into its own
        // type.
        Api.post(this, getListType(), pa, result -> rv_list.setAdapter(createAdapter(result.getString("result"))));
    }
}
