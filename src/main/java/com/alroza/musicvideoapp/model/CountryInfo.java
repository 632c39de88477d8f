/*
 * Holds a country's code, name, language, flag and a selected state, strings starting as "".
 */
package com.alroza.musicvideoapp.model;

public class CountryInfo {
    private String code = "";
    private String name = "";
    private String flag = "";
    private String language = "";
    private boolean selected;

    public CountryInfo() {}
    /**
     * Takes language before flag, the reverse of the field order; since both are strings, swapped
     * arguments still compile.
     */
    public CountryInfo(String code, String name, String language, String flag, boolean selected) {
        this.code = code; this.name = name; this.language = language; this.flag = flag; this.selected = selected;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setFlag(String flag) { this.flag = flag; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    /**
     * getCountryCode returns code, the same value as getCode.
     */
    public String getCountryCode() { return code; }
}
