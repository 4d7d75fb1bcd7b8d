/*
 * Wraps the groups of the find page in one list that stays null until set, so a reader must check
 * it for null.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

/**
 * Payload of the find page.
 */
public class FindData {
    private ArrayList<FindGroupItem> groups;

    public ArrayList<FindGroupItem> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<FindGroupItem> groups) {
        this.groups = groups;
    }

}
