package com.valsaro.firescreen.models;

import java.util.List;

/**
 * The backend's answer to get_all_more_app: the suggested apps under "data".
 */
public class AppData {
    private List<AppAd> data;

    public List<AppAd> getData() {
        return data;
    }
}
