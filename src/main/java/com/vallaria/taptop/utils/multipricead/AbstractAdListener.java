/*
 * Base listener whose getContext always returns null; it adds a public counter field.
 */
package com.vallaria.taptop.utils.multipricead;

import android.content.Context;

public abstract class AbstractAdListener implements MultiPriceAdListener {

    public int counter = 0;

    @Override
    public Context getContext() {
        return null;
    }

}
