package com.vallaria.taptop.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.vallaria.taptop.R;
import com.vallaria.taptop.common.net.ApiClient;
import com.vallaria.taptop.common.net.HttpClient;
import com.vallaria.taptop.model.response.WorkerProfitListItem;
import com.vallaria.taptop.model.response.WorkerProfitListResponse;
import com.vallaria.taptop.ui.activity.base.BaseActivity;
import com.vallaria.taptop.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.model.HttpParams;

/**
 * A one-line strip that flips through what other users just received ("X received Rs N just now"),
 * as on the withdraw page. The list is fetched once and shared by every strip until a refresh is
 * asked for. showType picks the strip's look for its host (1 task pop, 3 login page, 7 Paytm pop).
 */
public class FlipperNotificationView extends ViewFlipper {

    private static List<WorkerProfitListItem> cached;
    private int showType;

    public FlipperNotificationView(Context context) {
        this(context, null);
    }

    public FlipperNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, R.anim.dkplayer_anim_alpha_in);
        setOutAnimation(context, R.anim.dkplayer_anim_alpha_out);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setDataType(int dataType) {
        setDataType(dataType, false);
    }

    /**
     * Fills the strip with the received-money list (dataType 1) and starts flipping; refresh asks
     * the server again even when the list is already known.
     */
    public void setDataType(int dataType, boolean refresh) {
        if (cached != null && !refresh) {
            fill(cached);
            return;
        }
        BaseActivity activity = activityOf(getContext());
        if (activity == null) {
            return;
        }
        ApiClient.getWorkerProfitList(activity, WorkerProfitListResponse.class, new HttpClient.ParamsCallback() {
            @Override
            public void onSuccess(Object obj) {
                WorkerProfitListResponse res = (WorkerProfitListResponse) obj;
                if (res != null && res.getData() != null) {
                    cached = new ArrayList<>(res.getData());
                    fill(cached);
                }
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                setVisibility(View.GONE);
            }

            @Override
            public HttpParams prepareParams(HttpParams params) {
                return params;
            }
        });
    }

    private void fill(List<WorkerProfitListItem> items) {
        stopFlipping();
        removeAllViews();
        if (items.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        for (WorkerProfitListItem item : items) {
            View row = View.inflate(getContext(), R.layout.layout_mycoin_flipper, null);
            TextView nameTv = row.findViewById(R.id.nameTv);
            nameTv.setText(getContext().getString(R.string.receive_by_worker_justnow,
                    StringUtils.nullToEmpty(item.getName()), item.getProfit()));
            // Light text over the dark login and Paytm pops, dark text on the task pop.
            nameTv.setTextColor(getResources().getColor(showType == 1 ? R.color.txt_333333 : R.color.white));
            addView(row);
        }
        setVisibility(View.VISIBLE);
        if (items.size() > 1) {
            startFlipping();
        }
    }

    private static BaseActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
