/*
 * Binds each SingleDay into one cell of a check-in grid through BaseQuickAdapter's convert, which
 * first picks the cell layout from the day value (6 and 30 show a phone image instead of the top
 * strip). It then applies one of three visual states: today, already checked in, or neither. Last,
 * it fills the day label and a reward label, showing the amount first, then the profit, or
 * nothing. The showImg field carries the layout choice from the first step to the state step
 * within a single convert call.
 */
package com.vallaria.taptop.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.im.SingleDay;
import com.vallaria.taptop.util.StringUtils;

public class CheckinGridAdapter extends BaseQuickAdapter<SingleDay, BaseViewHolder> {
    private int serial;
    /**
     * Written at the start of every convert before it is read, so its value only holds for the
     * item being bound.
     */
    boolean showImg=false;

    public CheckinGridAdapter() {
        super(R.layout.listitem_checkin);
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    @Override
    protected void convert(BaseViewHolder holder, SingleDay item) {
        // A null item returns early, so the recycled view keeps whatever the previous bind left in
        // it.
        if (item == null)
            return;
        // setGone(id, true) makes a view visible and false makes it gone, so day 6 or 30 hides
        // topLin and shows phoneImg, and every other day does the reverse.
        if (item.getDatInt_pri() == 6 || item.getDatInt_pri() == 30) {
            holder.setGone(R.id.topLin, false);
            holder.setGone(R.id.phoneImg, true);
            showImg=true;
        } else {
            holder.setGone(R.id.topLin, true);
            holder.setGone(R.id.phoneImg, false);
            showImg=false;
        }
        // The states are checked in order, so today wins even when getCheckin() is 1. Each state
        // sets the icon, the day text colour and the strip background, and sets the phone image
        // only for the 6 and 30 cells.
        if (item.isTody_pri()) {
            holder.setImageResource(R.id.icon, R.mipmap.ic_checkindialog_unsigned);
            holder.setTextColor(R.id.dayTv, mContext.getResources().getColor(R.color.txt_FAD015));
            holder.setBackgroundRes(R.id.topLin, R.drawable.bg_corner_ffb219_4);
            if (showImg)
            {
                // The day value picks the artwork: 6 uses the plain phone image and 30 uses the
                // _30 variant.
                holder.setImageResource(R.id.phoneImg,item.getDatInt_pri()==6? R.mipmap.ic_sign_phone:R.mipmap.ic_sign_phone_30);
            }
        } else if (item.getCheckin() == 1) {
            holder.setImageResource(R.id.icon, R.mipmap.ic_checkindialog_signed);
            holder.setTextColor(R.id.dayTv, mContext.getResources().getColor(R.color.txt_C2C2C2));
            holder.setBackgroundRes(R.id.topLin, R.drawable.bg_corner_f6f6f6_4);
            if (showImg)
            {
                holder.setImageResource(R.id.phoneImg, item.getDatInt_pri()==6?  R.mipmap.ic_sign_phone_signed:R.mipmap.ic_sign_phone_signed_30);
            }
        } else {
            holder.setImageResource(R.id.icon, R.mipmap.ic_checkindialog_coin);
            holder.setTextColor(R.id.dayTv, mContext.getResources().getColor(R.color.txt_787878));
            holder.setBackgroundRes(R.id.topLin, R.drawable.bg_corner_f6f6f6_4);
            if (showImg)
            {
                holder.setImageResource(R.id.phoneImg,item.getDatInt_pri()==6?R.mipmap.ic_sign_phone:R.mipmap.ic_sign_phone_30);
            }
        }
        // Today's cell replaces the day text with the "signed" string; other cells show
        // getDayStr_pri, with null turned into safe text.
        if (item.isTody_pri()) {
            holder.setText(R.id.dayTv, R.string.signed);
        } else {
            holder.setText(R.id.dayTv, StringUtils.safeString(item.getDayStr_pri()));
        }
        // The amount takes precedence over the profit. With amount 5 and profit 100, the label
        // reads the cash unit followed by 5. With both at 0 or below, the label is hidden. The
        // colour follows the same today, checked-in, other order as above.
        if (item.getAmount() > 0) {
            holder.setGone(R.id.amountTv, true);
            holder.setText(R.id.amountTv, mContext.getString(R.string.cash_unit) +item.getAmount());
            if (item.isTody_pri()) {
                holder.setTextColor(R.id.amountTv, mContext.getResources().getColor(R.color.white));
            } else if (item.getCheckin() == 1) {
                holder.setTextColor(R.id.amountTv, mContext.getResources().getColor(R.color.txt_C2C2C2));
            } else {
                holder.setTextColor(R.id.amountTv, mContext.getResources().getColor(R.color.txt_F5A623));
            }
        } else if (item.getProfit() > 0) {
            holder.setGone(R.id.amountTv, true);
            holder.setText(R.id.amountTv, item.getProfit() + "");
            if (item.isTody_pri()) {
                holder.setTextColor(R.id.amountTv, mContext.getResources().getColor(R.color.white));
            } else if (item.getCheckin() == 1) {
                holder.setTextColor(R.id.amountTv, mContext.getResources().getColor(R.color.txt_C2C2C2));
            } else {
                holder.setTextColor(R.id.amountTv, mContext.getResources().getColor(R.color.txt_717171));
            }
        } else {
            holder.setGone(R.id.amountTv, false);
        }
    }
}
