package com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels;

/**
 * Paging links of a fixture type page; paging goes by the meta counts, so they are not read.
 */
public class FixtureTypesLinks {
}
