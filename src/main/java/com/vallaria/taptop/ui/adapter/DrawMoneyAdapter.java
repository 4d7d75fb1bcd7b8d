/*
 * Fills a list of money-amount option rows and marks one of them as chosen. getView reuses each
 * row's looked-up views through a holder kept as the view's tag. It then sets the amount text, fee
 * text, badge and chosen-row styling from the item and from selectedPosition. The rows come from
 * the inherited items list, and setSelectedPosition redraws them so the highlight moves.
 */
package com.vallaria.taptop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallaria.taptop.R;
import com.vallaria.taptop.util.StringUtils;
import com.vallaria.taptop.model.response.DrawMoneyItem;

public class DrawMoneyAdapter extends ListBaseAdapter<DrawMoneyItem> {
    private Context context;
    /**
     * -1 matches no row, because list positions start at 0, so no row is highlighted until a
     * position is set.
     */
    private int selectedPosition = -1;

    public DrawMoneyAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Makes the list call getView again for the rows on screen, so the old row drops the
        // highlight and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // items is the list that ListBaseAdapter fills, and the list only asks for positions below
        // its size.
        final DrawMoneyItem item = items.get(position);
        DrawMoneyViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new DrawMoneyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_drawmoney, null);
            viewHolder.moneyText = convertView.findViewById(R.id.moneyTv);
            viewHolder.secondaryText = convertView.findViewById(R.id.tv2);
            viewHolder.subText = convertView.findViewById(R.id.subTv);
            viewHolder.flagView = convertView.findViewById(R.id.flag);
            viewHolder.contentLayout = convertView.findViewById(R.id.contentRe);
            viewHolder.selectFlagView = convertView.findViewById(R.id.selectFlag);
            // The holder is stored on the view so that a recycled row can skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DrawMoneyViewHolder) convertView.getTag();
        }

        // An empty amount skips this block, and moneyText and secondaryText are reset to a fresh
        // row's state, so a recycled view does not keep what it last showed.
        if (!StringUtils.isEmpty(item.getAmount())) {
            // Only emptiness is checked above, so any amount text that is not a number makes
            // parseDouble throw NumberFormatException. For example, "50" shows "50Rs" with
            // do_draw_grid, while "0" hides the amount and shows draw_all.
            if (Double.parseDouble(item.getAmount()) > 0) {
                viewHolder.moneyText.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(item.getAmount())) {
                    viewHolder.moneyText.setText("");
                } else {
                    // The amount text is used as given, with "Rs" added to the end, so "100.5"
                    // becomes "100.5Rs".
                    viewHolder.moneyText.setText(item.getAmount() + "Rs");
                }
                viewHolder.secondaryText.setText(R.string.do_draw_grid);
            } else {
                // A zero or negative amount hides the number and shows only the draw_all label.
                viewHolder.moneyText.setVisibility(View.GONE);
                viewHolder.secondaryText.setText(R.string.draw_all);
            }
        } else {
            viewHolder.moneyText.setText("");
            viewHolder.moneyText.setVisibility(View.VISIBLE);
            viewHolder.secondaryText.setText("");
        }

        // When the item has a fee, getFinalFee_pri is passed as the format argument of
        // fee_for_bank. Otherwise the free_fee text is shown.
        if (item.isHasFee_pri()) {
            viewHolder.subText.setText(context.getString(R.string.fee_for_bank, item.getFinalFee_pri()));
        } else {
            viewHolder.subText.setText(context.getResources().getString(R.string.free_fee));
        }

        // The badge shows only when privilege is exactly 1. Every other value hides it, so a
        // recycled row cannot keep an old badge.
        if (item.getPrivilege() == 1) {
            viewHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flagView.setVisibility(View.GONE);
        }

        // Both branches set the background, the select mark and the subText colour, so a recycled
        // row never keeps another row's selection styling.
        if (position == selectedPosition) {
            viewHolder.contentLayout.setBackgroundResource(
                    R.drawable.bg_corner_edge_ff5252_fff5f6_8);
            viewHolder.selectFlagView.setVisibility(View.VISIBLE);
            viewHolder.subText
                    .setTextColor(context.getResources().getColor(R.color.bg_FF5252));
        } else {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.bg_corner_edge_ff5252_8);
            viewHolder.selectFlagView.setVisibility(View.GONE);
            viewHolder.subText.setTextColor(context.getResources().getColor(R.color.txt_999999));
        }
        return convertView;
    }

    /**
     * Caches one row's child views. Each field is set once, when the row is inflated.
     */
    public final class DrawMoneyViewHolder {
        private TextView moneyText;
        private TextView secondaryText;
        private TextView subText;
        private TextView flagView;
        private ImageView selectFlagView;
        private RelativeLayout contentLayout;
    }
}
