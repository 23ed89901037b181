// Stand-in for the AMap SDK's UiSettings: the settings are only stored (nothing is drawn).
package com.amap.api.maps;

public class UiSettings {
    private int logoBottomMargin;
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
