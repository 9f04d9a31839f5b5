/*
 * Turns a list of glossary row maps into item_glossary views, where each row shows its gl_word and
 * gl_definition values. Item ids are the row positions, and convertView is reused when the
 * ListView supplies one. The letter given to the constructor is kept in a field, but getView never
 * reads it.
 */
package com.gp360.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GlossaryAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> list;
    private Context context;
    private String letter;

    public GlossaryAdapter(ArrayList<HashMap<String, String>> list, Context context, String letter) {
        this.list = list;
        this.context = context;
        this.letter = letter;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return list.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, String> item = getItem(position);

        // A recycled view already holds both TextViews, so only a null convertView is inflated,
        // and the texts are set on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_glossary, null);
        }
        TextView textViewWord = (TextView) convertView.findViewById(R.id.item_glossary_word);
        TextView textViewDefine = (TextView) convertView.findViewById(R.id.item_glossary_define);
        textViewWord.setText(item.get("gl_word"));
        textViewDefine.setText(item.get("gl_definition"));
        return convertView;
    }
}
