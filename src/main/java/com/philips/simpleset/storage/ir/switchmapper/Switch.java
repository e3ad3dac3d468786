/*
 * Mutable record of a brand name, a mapping table value, a region number and a URL. The
 * no-argument constructor leaves the strings null and the region 0, to be filled through the
 * setters; the four-argument constructor sets all four fields at once.
 */
package com.philips.simpleset.storage.ir.switchmapper;

public class Switch {

    private String brandName;
    private String mappingTableValue;
    private int region;
    private String url;

    public Switch() {
    }

    public Switch(String brandName, String mappingTableValue, int region, String url) {
        this.brandName = brandName;
        this.mappingTableValue = mappingTableValue;
        this.region = region;
        this.url = url;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getMappingTableValue() {
        return mappingTableValue;
    }

    public void setMappingTableValue(String mappingTableValue) {
        this.mappingTableValue = mappingTableValue;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
