// Stand-in for the Aliyun player UI kit's SpeedValue: the playback speeds offered, with their rate.
package com.aliyun.vodplayerview.view.more;

public enum SpeedValue {
    One(1f), OneHalf(1.5f), Twice(2f);

    private final float rate;

    SpeedValue(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }
}
