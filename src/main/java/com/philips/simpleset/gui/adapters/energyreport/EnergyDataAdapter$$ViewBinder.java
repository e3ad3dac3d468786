/*
 * Binds EnergyDataAdapter's two text fields to views in an inflated energy cell and sets them back
 * to null on unbind.
 */
package com.philips.simpleset.gui.adapters.energyreport;

import android.view.View;

import butterknife.ButterKnife;

import com.philips.simpleset.R;
import com.philips.simpleset.view.PhilipsTextView;

public class EnergyDataAdapter$$ViewBinder<T extends EnergyDataAdapter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails when the id is not found in the source view, and it uses the
        // quoted field name in that error; castView then casts the view to the field's type.
        target.energyConsumptionLabel = (PhilipsTextView) finder.castView((View) finder.findRequiredView(source, R.id.energy_consumption_label, "field 'energyConsumptionLabel'"), R.id.energy_consumption_label, "field 'energyConsumptionLabel'");
        target.energyConsumptionValue = (PhilipsTextView) finder.castView((View) finder.findRequiredView(source, R.id.energy_consumption_value, "field 'energyConsumptionValue'"), R.id.energy_consumption_value, "field 'energyConsumptionValue'");
    }

    @Override
    public void unbind(T target) {
        target.energyConsumptionLabel = null;
        target.energyConsumptionValue = null;
    }
}
