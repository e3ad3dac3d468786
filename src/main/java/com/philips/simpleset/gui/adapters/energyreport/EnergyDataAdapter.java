/*
 * Shows each EnergyDataHolder as a grid cell with a localized label and its value joined to its
 * unit.
 */
package com.philips.simpleset.gui.adapters.energyreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;

import com.philips.simpleset.R;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

public class EnergyDataAdapter extends ArrayAdapter<EnergyDataHolder> {
    private final Context context;
    // Bound by EnergyDataAdapter$$ViewBinder
    PhilipsTextView energyConsumptionLabel;
    PhilipsTextView energyConsumptionValue;


    public EnergyDataAdapter(Context context, List<EnergyDataHolder> values) {
        super(context, R.layout.energy_data_grid_item, values);
        this.context = context;

    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call and convertView is not reused, so the two bound
        // fields always refer to the cell returned here.
        View rowView = inflater.inflate(R.layout.energy_data_grid_item, null);
        ButterKnife.bind(this, rowView);
        EnergyDataHolder energyData = getItem(position);

        energyConsumptionLabel.setText(context.getString(energyData.getEnergyDataLabel()));

        // Value and unit are joined by a space, so 12.5 and kWh give "12.5 kWh"; a null unit
        // prints as null.
        energyConsumptionValue.setText(energyData.getEnergyDataValue() + " " + energyData.getEnergyDataUnit());

        return rowView;
    }
}
