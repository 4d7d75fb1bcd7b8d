// Stand-in for Mintegral's MTGAdChoice: the "ad choices" badge of a native ad, a plain View in the app's layouts that
// keeps the campaign it is set to.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mintegral.msdk.out.Campaign;

public class MTGAdChoice extends View {
    private Campaign campaign;

    public MTGAdChoice(Context context) {
        super(context);
    }

    public MTGAdChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }
}
