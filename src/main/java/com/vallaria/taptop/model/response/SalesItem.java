/*
 * Holds two long counters, saled and total, both zero until set; no relation between them is
 * enforced.
 */
package com.vallaria.taptop.model.response;

public class SalesItem {

    private long saled;
    private long total;

    public long getSaled() {
        return saled;
    }

    public long getTotal() {
        return total;
    }


    public void setSaled(long saled) {
        this.saled = saled;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
