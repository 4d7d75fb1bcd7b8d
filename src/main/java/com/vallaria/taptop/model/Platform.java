/*
 * Wraps a name and reports whether the matching client is installed: isClientValid maps three
 * fixed names to DeviceInfo install checks and answers false for an empty name or any other name.
 */
package com.vallaria.taptop.model;

import android.content.Context;

import com.vallaria.taptop.util.DeviceInfo;
import com.vallaria.taptop.util.StringUtils;

public class Platform {
    private String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid(Context context) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }

        // Matches are exact and case-sensitive, so a capitalised name falls through to false.
        if (name.equals("facebook")) {
            return DeviceInfo.isFacebookInstalled(context);
        } else if (name.equals("messenger")) {
            return DeviceInfo.isMessengerInstalled(context);
        } else if (name.equals("whatsapp")) {
            return DeviceInfo.isWhatsAppInstalled(context);
        }
        
        return false;
    }

    public void setName(String name) {
        this.name = name;
    }
}
