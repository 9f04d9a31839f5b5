/*
 * Lists modules in a sync dialog from a JSONArray: one row per object, showing number, module and
 * subject, with a background chosen by status and checkeado. Tapping a row that is not already
 * synced ("Y") toggles checkeado on that JSONObject in place and adjusts countChecks. After each
 * tap the dialog's downloadButton is enabled and colored when countChecks is above zero, and
 * disabled and grey otherwise. Because the objects are changed in place, whoever holds the same
 * array sees the selections.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.R;
import com.gp360.sync.SyncDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncModuleAdapter extends BaseAdapter {
    private SyncDialog syncDialog;
    private Activity activity;
    private JSONArray lista;
    /**
     * Number of rows that are selected and not yet synced; it drives the download button state.
     */
    private int countChecks = 0;

    public SyncModuleAdapter(SyncDialog dialog, Activity activity, JSONArray lista) {
        this.activity = activity;
        this.lista = lista;
        this.syncDialog = dialog;
        // Seeds the count from rows not marked "Y" with checkeado 1; for example (Y,1), (N,1) and
        // (NO_COMPLETE,0) give 1.
        for (int i = 0; i < lista.length(); i++) {
            JSONObject o = lista.optJSONObject(i);
            if (o != null && !o.optString("status", "N").equalsIgnoreCase("Y") && o.optInt("checkeado", 0) == 1) {
                countChecks++;
            }
        }
    }

    public int getCount() {
        return lista.length();
    }

    public JSONObject getItem(int position) {
        try {
            // Returns null when the position holds no JSON object, after logging the exception.
            return lista.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        protected TextView moduleTextView;
        protected TextView materiaTextView;
        protected LinearLayout contentLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        final JSONObject item = getItem(position);
        ViewHolder holder;
        // Inflates and caches the views only for a new row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.syncdialog_item, null);
            holder = new ViewHolder();
            holder.moduleTextView = (TextView) view.findViewById(R.id.syncdialog_item_text);
            holder.materiaTextView = (TextView) view.findViewById(R.id.syncdialog_item_materia);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.syncdialog_item_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            if (item.has("module")) {
                // For number 3 the label reads "3.- " followed by the module name.
                holder.moduleTextView.setText(item.getString("number") + ".- " + item.getString("module"));
            }
            if (item.has("subject")) {
                holder.materiaTextView.setText(item.getString("subject"));
            }
            // A missing status is treated as "N", so it falls into the final branch.
            String status = item.optString("status", "N");
            // "Y" rows always show the inactive background. "NO_COMPLETE" rows show pending unless
            // checked. Every other status shows normal unless checked.
            if (status.equalsIgnoreCase("Y")) {
                //moduled already synced!
                holder.contentLayout.setBackgroundResource(R.drawable.checkbox_inactive);
            } else if (status.equalsIgnoreCase("NO_COMPLETE")) {
                if (item.has("checkeado")) {
                    if (item.getInt("checkeado") == 1) {
                        holder.contentLayout.setBackgroundResource(R.drawable.checkbox_selected);
                    } else {
                        holder.contentLayout.setBackgroundResource(R.drawable.checkbox_pend);
                    }
                } else {
                    holder.contentLayout.setBackgroundResource(R.drawable.checkbox_pend);
                }
            } else {
                if (item.has("checkeado")) {
                    if (item.getInt("checkeado") == 1) {
                        holder.contentLayout.setBackgroundResource(R.drawable.checkbox_selected);
                    } else {
                        holder.contentLayout.setBackgroundResource(R.drawable.checkbox_normal);
                    }
                } else {
                    holder.contentLayout.setBackgroundResource(R.drawable.checkbox_normal);
                }
            }
            // A final copy so the click listener can reach this row's views.
            final ViewHolder viewHolder = holder;
            // The listener is set again on each bind, so a recycled row always acts on the item
            // for its current position.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is shown as selected at once; the branches below then set the real
                    // state, and a "Y" row is redrawn by notifyDataSetChanged.
                    viewHolder.contentLayout.setBackgroundResource(R.drawable.checkbox_selected);

                    try {

                        System.out.println("item = " + item);
                        Log.d("GP", "has status");
                        String status = item.optString("status", "N");
                        Log.d("GP", "status ===== " + status);
                        // Rows already synced are never toggled and never change the count.
                        if (!status.equalsIgnoreCase("Y")) {
                            if (item.has("checkeado")) {
                                int check = item.getInt("checkeado");
                                Log.d("GP", "check ===== " + check);
                                if (check == 1) {
                                    Log.d("GP", "descheckear ===== ");
                                    //deschequear
                                    item.put("checkeado", "0");
                                    viewHolder.contentLayout.setBackgroundResource(R.drawable.checkbox_normal);
                                    // countChecks starts from the items that arrive with checkeado
                                    // already set and then changes only on taps here.
                                    countChecks--;

                                    Log.d("GP", "countchecks ===== " + countChecks);
                                } else {
                                    Log.d("GP", "checkear ===== 1");
                                    //chequear
                                    item.put("checkeado", "1");
                                    viewHolder.contentLayout.setBackgroundResource(R.drawable.checkbox_selected);
                                    countChecks++;
                                    Log.d("GP", "countchecks ===== " + countChecks);
                                }
                            } else {
                                Log.d("GP", "checkear ===== 2");
                                //chequear
                                item.put("checkeado", "1");
                                viewHolder.contentLayout.setBackgroundResource(R.drawable.checkbox_selected);
                                countChecks++;
                                Log.d("GP", "countchecks ===== " + countChecks);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Rebinds all rows so each background matches the state stored in its
                    // JSONObject.
                    notifyDataSetChanged();

                    Log.d("GP", "countchecks = " + countChecks);

                    // The button is usable only while at least one unsynced row is selected.
                    if (countChecks > 0) {
                        syncDialog.downloadButton.setEnabled(true);
                        syncDialog.downloadButton.setClickable(true);
                        syncDialog.downloadButton.setBackgroundColor(Color.parseColor("#45b7e3"));

                    } else {
                        syncDialog.downloadButton.setEnabled(false);
                        syncDialog.downloadButton.setClickable(false);
                        syncDialog.downloadButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
