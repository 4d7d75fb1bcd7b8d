package com.vallaria.taptop.model.response;

/**
 * Account state; paytmKycLocking is true while the KYC check holds withdrawals.
 */
public class AccountStatus {
    private boolean paytmKycLocking;

    public boolean isPaytmKycLocking() {
        return paytmKycLocking;
    }

    public void setPaytmKycLocking(boolean paytmKycLocking) {
        this.paytmKycLocking = paytmKycLocking;
    }

}
