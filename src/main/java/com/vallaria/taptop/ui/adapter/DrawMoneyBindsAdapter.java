/*
 * Fills a list of method rows, one row for each bound account, and picks the icon and label from
 * the item's platform code, with one row marked as selected. getView reuses the views through a
 * holder kept as the tag, hides the badge, and then sets the icon and label for platform codes 1
 * to 5. Code 5 can show the badge unless hideFlag is set. setSelectedPosition stores the chosen
 * row and redraws the list so that the highlight moves.
 */
package com.vallaria.taptop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallaria.taptop.R;
import com.vallaria.taptop.model.response.DrawMoneyBindsItem;

/**
 * 提现方式
 */
public class DrawMoneyBindsAdapter extends ListBaseAdapter<DrawMoneyBindsItem> {
    private Context context;
    /**
     * -1 matches no position, so no row has the selected background until a position is set.
     */
    private int selectedPosition = -1;
    /**
     * When this is true, platform 5 rows keep the badge hidden.
     */
    private boolean hideFlag = false;

    public DrawMoneyBindsAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setHideFlag(boolean hideFlag) {
        // No redraw is triggered here, so rows already on screen keep their badge state until
        // getView runs for them again.
        this.hideFlag = hideFlag;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final DrawMoneyBindsItem item = items.get(position);
        DrawMoneyBindsViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new DrawMoneyBindsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_drawmoney_type, null);
            viewHolder.icon = convertView.findViewById(R.id.icon);
            viewHolder.typeText = convertView.findViewById(R.id.typeTv);
            viewHolder.contentLayout = convertView.findViewById(R.id.contentLin);
            viewHolder.flagView = convertView.findViewById(R.id.flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DrawMoneyBindsViewHolder) convertView.getTag();
        }
        // The badge is hidden first on every bind, so only platform 5 rows with hideFlag false
        // show it, even on recycled views.
        viewHolder.flagView.setVisibility(View.GONE);
        // Codes 1 and 2 show an icon and a text label, while codes 3, 4 and 5 show only an icon. A
        // code outside 1 to 5 leaves the icon and label as the recycled view last had them.
        if (item.getPlatform() == 1) {
            viewHolder.icon.setImageResource(R.mipmap.ic_withdraw_wechat);
            viewHolder.typeText.setText(context.getResources().getString(R.string.wechat));
            viewHolder.typeText.setVisibility(View.VISIBLE);
        } else if (item.getPlatform() == 2) {
            viewHolder.icon.setImageResource(R.mipmap.ic_withdraw_alipay);
            viewHolder.typeText.setText(context.getResources().getString(R.string.alipay));
            viewHolder.typeText.setVisibility(View.VISIBLE);
        } else if (item.getPlatform() == 3) {
            viewHolder.icon.setImageResource(R.mipmap.ic_withdraw_upi);
            viewHolder.typeText.setVisibility(View.GONE);
        } else if (item.getPlatform() == 4) {
            viewHolder.icon.setImageResource(R.mipmap.ic_withdraw_bank);
            viewHolder.typeText.setVisibility(View.GONE);
        } else if (item.getPlatform() == 5) {
            viewHolder.icon.setImageResource(R.mipmap.ic_withdraw_paytm);
            viewHolder.typeText.setVisibility(View.GONE);
            if (!hideFlag)
                viewHolder.flagView.setVisibility(View.VISIBLE);
        }
        // The selected row gets the ff5252 edge background and every other row gets the ebebeb
        // one. Both branches set it, so recycling cannot carry a stale background.
        if (position == selectedPosition) {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_corner_edge_ff5252_8);
        } else {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_corner_edge_ebebeb_8);
        }
        return convertView;
    }

    public final class DrawMoneyBindsViewHolder {
        private ImageView icon;
        private TextView flagView;
        private TextView typeText;
        private LinearLayout contentLayout;
    }
}
