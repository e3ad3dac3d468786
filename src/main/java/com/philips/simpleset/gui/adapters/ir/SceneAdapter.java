/*
 * Supplies Scene objects to a spinner and shows each scene's name both in the closed spinner and
 * in its drop-down list. getCount and getItem read the list held here, which is the same list
 * passed to ArrayAdapter.
 */
package com.philips.simpleset.gui.adapters.ir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.com.fieldsdk.communication.ir.irdata.Scene;
import com.philips.simpleset.R;

import java.util.List;

public class SceneAdapter extends ArrayAdapter<Scene> {

    private Context context;
    private List<Scene> sceneList;

    public SceneAdapter(Context context, int textViewResourceId, List<Scene> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.sceneList = objects;
    }

    @Override
    public int getCount() {
        return sceneList.size();
    }

    @Override
    public Scene getItem(int position) {
        return sceneList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new spinner_item row is inflated on every call and convertView is not used, so each
        // bind costs one inflation.
        View row = null;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        row = inflater.inflate(R.layout.spinner_item, parent, false);

        TextView name = (TextView) row.findViewById(R.id.spinner_title);
        name.setText(sceneList.get(position).getSceneName());

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = null;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The drop-down uses the platform's simple_spinner_dropdown_item layout, whose text view
        // is android.R.id.text1, instead of the app's spinner_item.
        row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

        TextView name = (TextView) row.findViewById(android.R.id.text1);
        name.setText(sceneList.get(position).getSceneName());

        return row;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when scenes are reordered.
        return position;
    }
}
