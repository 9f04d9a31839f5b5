/*
 * Shows one row per module sync result from a list of string maps: subject, module, total, synced
 * count, and pending computed as total minus totalMaterial. Each row's detail icon opens
 * SyncResultsDetailActivity with that module's id and name and the subject name. A null list shows
 * no rows.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.zunun.R;
import com.torrania.zunun.SyncResultsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class SyncResultAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, String>> lista;
    private Activity activity;

    public SyncResultAdapter(ArrayList<HashMap<String, String>> mapHashMap, Activity activity) {
        this.lista = mapHashMap;
        this.activity = activity;
    }

    /**
     * A null list gives a count of 0 through the caught NullPointerException.
     */
    public int getCount() {
        try {
            return lista.size();
        } catch (NullPointerException ex) {
            return 0;
        }
    }

    public Object getItem(int position) {
        return lista.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final HashMap<String, String> item = (HashMap<String, String>) getItem(position);
        // Inflates a new row only when no recycled view is given; the fields are set again on
        // every bind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.sync_results_viewpager_layout, null);
        }

        ImageView viewDetail = (ImageView) view.findViewById(R.id.item_sync_result_detail);

        TextView materia = (TextView) view.findViewById(R.id.item_sync_result_subject);
        materia.setText(item.get("su_name"));

        TextView module = (TextView) view.findViewById(R.id.item_sync_result_module);
        module.setText(item.get("mo_name"));

        TextView total = (TextView) view.findViewById(R.id.item_sync_result_total);
        total.setText(item.get("total"));

        TextView sinc = (TextView) view.findViewById(R.id.item_sync_result_sync);
        sinc.setText(item.get("totalMaterial"));

        // Pending equals total minus synced; for example total "12" and totalMaterial "9" give 3.
        // Both values must be integer strings or parsing throws.
        int pend = Integer.parseInt(item.get("total")) - Integer.parseInt(item.get("totalMaterial"));

        TextView pen = (TextView) view.findViewById(R.id.item_sync_result_pend);
        pen.setText(Integer.toString(pend));

        viewDetail.setImageResource(R.drawable.ic_view_detail);
        // The listener captures this row's map, so each icon opens the details of its own module.
        viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity.getApplicationContext(), SyncResultsDetailActivity.class);
                intent.putExtra("mo_id", item.get("MODULE_ID"));
                intent.putExtra("mo_name", item.get("mo_name"));
                intent.putExtra("su_name", item.get("su_name"));
                activity.startActivity(intent);
            }
        });
        return view;
    }
}
