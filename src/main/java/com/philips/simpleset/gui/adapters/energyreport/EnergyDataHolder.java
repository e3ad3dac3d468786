/*
 * Carries one energy reading for EnergyDataAdapter: a label kept as a string resource id, plus a
 * value and a unit kept as text.
 */
package com.philips.simpleset.gui.adapters.energyreport;

public class EnergyDataHolder {

    /**
     * Must be set to a string resource id before display, because the adapter resolves it with
     * getString.
     */
    private int energyDataLabel;
    private String energyDataValue;
    private String energyDataUnit;

    /**
     * @return int - Return energyDataLabel
     */
    public int getEnergyDataLabel() {
        return energyDataLabel;
    }

    public void setEnergyDataLabel(int energyDataLabel) {
        this.energyDataLabel = energyDataLabel;
    }

    /**
     * @return String - Return energyDataValue
     */
    public String getEnergyDataValue() {
        return energyDataValue;
    }

    public void setEnergyDataValue(String energyDataValue) {
        this.energyDataValue = energyDataValue;
    }

    /**
     * @return String - Return energyDataUnit
     */
    public String getEnergyDataUnit() {
        return energyDataUnit;
    }

    public void setEnergyDataUnit(String energyDataUnit) {
        this.energyDataUnit = energyDataUnit;
    }


}
