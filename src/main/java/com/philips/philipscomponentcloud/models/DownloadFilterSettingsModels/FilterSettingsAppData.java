package com.philips.philipscomponentcloud.models.DownloadFilterSettingsModels;

/**
 * One occupancy filter setting as the app keeps it: name, id, default flag and the sensitivity
 * parameters as JSON text.
 */
public class FilterSettingsAppData {
    private String name;
    private String id;
    private boolean isDefault;
    /**
     * The sensitivity parameters are kept as JSON text, not as a parsed object. Nothing here
     * validates it.
     */
    private String parameter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The setter is named setDefault, so the field and its getter name differ from it.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
