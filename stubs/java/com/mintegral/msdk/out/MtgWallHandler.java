// Stand-in for Mintegral's MtgWallHandler (the app wall). load() readies the wall of the unit; startWall() would open
// the SDK's own wall screen, which this stand-in has not got: it only records the request in the log.
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MtgWallHandler {
    private final Map<String, Object> properties;
    private boolean loaded;

    public MtgWallHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getWallProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void load() {
        loaded = true;
    }

    public void startWall() {
        Log.i("Mintegral", "app wall " + properties.get("unit_id") + (loaded ? " (loaded)" : ""));
    }
}
