/*
 * Builds FixtureTypes objects from one fixture type page. The included rows are indexed by type
 * and id, and each data entry's two reference lists are turned into row tables by lookup, keeping
 * the list order. Each reference must name a row that exists in included.
 */
package com.philips.philipscomponentcloud.util;

import com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels.FixtureTypesData;
import com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels.FixtureTypesIncluded;
import com.philips.philipscomponentcloud.models.FixtureTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins each fixture type of a page with its lumen correction rows from the included part.
 */
public class FixtureTypesHelper {

    public List<FixtureTypes> finalDataForFixtureType(ArrayList<FixtureTypesData> data, ArrayList<FixtureTypesIncluded> included) {
        Map<String, FixtureTypesIncluded> rows = new HashMap<>();
        for (FixtureTypesIncluded row : included) {
            // The type is part of the key, so rows of the two types with the same id, such as
            // AocLumenCorrections/7 and PowerLumenCorrections/7, stay separate.
            rows.put(row.getType() + "/" + row.getId(), row);
        }
        List<FixtureTypes> fixtureTypes = new ArrayList<>();
        for (FixtureTypesData fixtureType : data) {
            fixtureTypes.add(new FixtureTypes(fixtureType.getAttributes(),
                    table(fixtureType.getAocLumenCorrections(), rows, false),
                    table(fixtureType.getPowerLumenCorrections(), rows, true)));
        }
        return fixtureTypes;
    }

    private double[][] table(List<FixtureTypesData.Reference> references, Map<String, FixtureTypesIncluded> rows, boolean power) {
        // One row per reference; an empty reference list gives a zero-length table.
        double[][] table = new double[references.size()][];
        for (int i = 0; i < table.length; i++) {
            FixtureTypesIncluded row = rows.get(references.get(i).getType() + "/" + references.get(i).getId());
            // Power rows become {lumen, power} and aoc rows {aoc, lumen}. For example, an aoc row
            // with lumen 1000 and aoc 350 gives {350.0, 1000.0}.
            table[i] = power ? new double[]{row.getLumen(), row.getPower()} : new double[]{row.getAoc(), row.getLumen()};
        }
        return table;
    }
}
