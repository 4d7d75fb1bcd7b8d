package com.vallaria.taptop.model.response;

import org.json.JSONObject;

/**
 * One entry of the server's common config, looked up by code (DICT_...). value is plain text, or
 * a JSON object whose keys getValue(String) reads.
 */
public class CommonConfigItem {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The entry named subKey of the JSON object in value; null when value is no such object.
     */
    public String getValue(String subKey) {
        if (value == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            return json.has(subKey) ? json.optString(subKey) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
