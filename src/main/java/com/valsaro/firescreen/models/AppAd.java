package com.valsaro.firescreen.models;

import com.google.gson.annotations.SerializedName;

/**
 * One suggested app as the backend sends it and as the JSON cache stores it.
 */
public class AppAd {
    @SerializedName("package")
    private String _package;
    private String icon;

    public String get_package() {
        return _package;
    }

    public String getIcon() {
        return icon;
    }
}
