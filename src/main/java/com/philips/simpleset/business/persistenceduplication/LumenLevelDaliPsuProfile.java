/*
 * Lumen-select profile that stores a lumen level and DALI PSU state for one luminaire type. It is
 * built either from already persisted values or from a list of device data handlers. With
 * handlers, it takes the AOC nominal current, scales it by the ALO percentage when one is present,
 * and converts the milliamperes to lumen with a LumenAmpereConversion for the luminaire type.
 */
package com.philips.simpleset.business.persistenceduplication;

import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.alo.AloDataHandler;
import com.example.com.fieldsdk.core.features.aoc.AocDataHandler;
import com.example.com.fieldsdk.core.features.dalipsu.DaliPsuDataHandler;
import com.example.com.fieldsdk.core.features.dalipsu.DaliPsuModel;
import com.philips.simpleset.business.LumenAmpereConversion;
import com.philips.simpleset.persistence.LuminaireType;
import com.philips.simpleset.util.Feature;

import java.util.Calendar;
import java.util.List;

public class LumenLevelDaliPsuProfile extends Profile {

    private int lumen;
    private boolean daliPsuEnabled;
    /**
     * Set to true only when a DALI PSU handler is seen; otherwise it keeps its default of false,
     * and no setter exists.
     */
    private boolean daliPsuAvailable;
    private LuminaireType luminaireType;

    public LumenLevelDaliPsuProfile(long id, long foreignKey, LuminaireType luminaireType,
                                    int lumen, boolean daliPsuEnabled, boolean daliPsuAvailable, String name, String location, Calendar lastWrite) {

        super(id, foreignKey,Feature.LUMEN_SELECT ,name, location, lastWrite);

        this.luminaireType = luminaireType;
        this.lumen = lumen;
        this.daliPsuEnabled = daliPsuEnabled;
        this.daliPsuAvailable = daliPsuAvailable;
    }

    public LumenLevelDaliPsuProfile(List<DataHandler> dataHandlers, LuminaireType luminaireType) {
        // The no-arg super constructor is used and luminaireType is assigned before the update
        // call, because the conversion inside the update reads it; Profile(List) would run the
        // update before this field is set.
        super();
        this.luminaireType = luminaireType;
        this.updatePersistableFieldsBasedOnFeatures(dataHandlers);
        this.setFeatureType(Feature.LUMEN_SELECT);
    }

    @Override
    public String getDeviceName() {
        // Needs a non-null luminaire type, or this throws NullPointerException.
        return this.luminaireType.getDeviceName();
    }

    public int getLumen() {
        return lumen;
    }

    public void setLumen(int lumen) {
        this.lumen = lumen;
    }

    public boolean isDaliPsuEnabled() {
        return daliPsuEnabled;
    }

    public void setDaliPsuEnabled(boolean daliPsuEnabled) {
        this.daliPsuEnabled = daliPsuEnabled;
    }

    public LuminaireType getLuminaireType() {
        return luminaireType;
    }

    public void setLuminaireType(LuminaireType luminaireType) {
        this.luminaireType = luminaireType;
    }

    public boolean isDaliPsuAvailable() {
        return daliPsuAvailable;
    }

    private void updatePersistableFieldsForDaliPsu(DaliPsuModel daliPsuModel) {
        daliPsuEnabled = daliPsuModel.isDaliPsuEnabled();
        daliPsuAvailable = true;
    }

    @Override
    protected void updatePersistableFieldsBasedOnFeatures(List<DataHandler> dataHandlers) {

        // Both start at 0, so a list with no AOC handler converts 0 mA.
        int nominalCurrent = 0, aloValue = 0;
        boolean lumenInfoPresent = false;

        // Handlers of any other type are skipped; if one type appears twice, the later handler
        // wins.
        for (DataHandler dataHandler : dataHandlers) {
            if (dataHandler instanceof AocDataHandler) {
                nominalCurrent = ((AocDataHandler) dataHandler).getModel().getAocNominalCurrent();
            } else if (dataHandler instanceof DaliPsuDataHandler) {
                updatePersistableFieldsForDaliPsu(((DaliPsuDataHandler) dataHandler).getModel());
            } else if (dataHandler instanceof AloDataHandler) {
                aloValue = ((AloDataHandler) dataHandler).getModel().getAloValue();
                lumenInfoPresent = true;
            }
        }

        LumenAmpereConversion conv = new LumenAmpereConversion(this.getLuminaireType());
        if (lumenInfoPresent) {
            // Multiplies before dividing, so integer division truncates only once: 700 mA at ALO
            // 80 gives 700 * 80 / 100 = 560 mA.
            this.setLumen(conv.milliAmpereToLumen(nominalCurrent * aloValue / 100));
        } else {
            this.setLumen(conv.milliAmpereToLumen(nominalCurrent));
        }
    }
}
