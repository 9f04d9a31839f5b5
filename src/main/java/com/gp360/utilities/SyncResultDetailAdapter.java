/*
 * Shows one row per synced material from a list of string maps: type, title, lesson and info text.
 * A status icon is chosen from the row's comment code. A null list shows no rows.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class SyncResultDetailAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, String>> lista;
    private Activity activity;

    public SyncResultDetailAdapter(ArrayList<HashMap<String, String>> mapHashMap, Activity activity) {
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
        HashMap<String, String> item = (HashMap<String, String>) getItem(position);
        // Inflates a new row only when no recycled view is given; the fields are set again on
        // every bind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.sync_results_viewpager_detail_layout, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.item_sync_result_image);

        TextView type = (TextView) view.findViewById(R.id.item_sync_result_type);
        type.setText(item.get("Type"));

        TextView material = (TextView) view.findViewById(R.id.item_sync_result_material);
        material.setText(item.get("Title"));

        TextView leccion = (TextView) view.findViewById(R.id.item_sync_result_lesson);
        leccion.setText(item.get("leccion"));

        Log.e("aca", "comment : " + item.get("comment"));

        // Matches are case-insensitive. "MT01" and "200" show sync_ok_warning, and "MT02" shows
        // sync_error. "MT03", an empty comment and any other value show sync_warning. The comment
        // must not be null.
        if (item.get("comment").equalsIgnoreCase("MT01")) {
            imageView.setImageResource(R.drawable.sync_ok_warning);
        } else if (item.get("comment").equalsIgnoreCase("MT02")) {
            imageView.setImageResource(R.drawable.sync_error);
        } else if (item.get("comment").equalsIgnoreCase("MT03")) {
            imageView.setImageResource(R.drawable.sync_warning);
        } else if (item.get("comment").equalsIgnoreCase("200")) {
            imageView.setImageResource(R.drawable.sync_ok_warning);
        } else if (item.get("comment").isEmpty()) {
            imageView.setImageResource(R.drawable.sync_warning);
        } else {
            imageView.setImageResource(R.drawable.sync_warning);
        }

        TextView comentario = (TextView) view.findViewById(R.id.item_sync_result_comment);
        // The comment text shown is the "info" value, not the "comment" code used for the icon.
        comentario.setText(item.get("info"));
        return view;
    }
}
