package com.vallaria.taptop.model.response;

/**
 * BaseResponse plus the novice turntable state, null until set.
 */
public class TurntableNoviceResponse extends BaseResponse {
    private TurntableNovice data;

    public TurntableNovice getData() {
        return data;
    }

    public void setData(TurntableNovice data) {
        this.data = data;
    }

    /**
     * restCount: spins the novice has left.
     */
    public static class TurntableNovice {
        private int restCount;

        public int getRestCount() {
            return restCount;
        }

        public void setRestCount(int restCount) {
            this.restCount = restCount;
        }
    }
}
