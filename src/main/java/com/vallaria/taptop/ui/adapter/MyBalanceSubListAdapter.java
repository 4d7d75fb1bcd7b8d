/*
 * Binds account flow records into balance list rows, showing the date, the description and a
 * signed amount. The type set by setType picks the amount format: type 1 shows a whole number, and
 * any other type shows the raw amount through the rs1 string resource. Whether a row shows "+" or
 * "-" comes from getSource alone.
 */
package com.vallaria.taptop.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.response.AccountFlowItem;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.StringUtils;

public class MyBalanceSubListAdapter extends BaseQuickAdapter<AccountFlowItem, BaseViewHolder> {
    /**
     * Read on every bind, so it should be set before the data is shown. Its default of 0 uses the
     * string format.
     */
    private int type;
    public MyBalanceSubListAdapter() {
        super(R.layout.listitem_mybalance_sublist);
    }
    public void setType(int type) {
        this.type = type;
    }
    @Override
    protected void convert(BaseViewHolder helper, AccountFlowItem item) {
        if (item == null)
            return;
        // A creation time of 0 or less shows an empty date; otherwise the date is formatted as
        // yyyy-MM-dd.
        if (item.getCreateTime() > 0) {
            helper.setText(R.id.timeTv, ClickUtils.formatTime(item.getCreateTime(),"yyyy-MM-dd"));
        } else {
            helper.setText(R.id.timeTv, "");
        }
        helper.setText(R.id.sourceTv, StringUtils.safeString(item.getDescription()));
        if (type == 1) {
            // An empty amount stays 0. Otherwise the string is parsed as a double and cast to int,
            // which truncates toward zero: "12.9" shows as "+ 12". A non-numeric string throws
            // NumberFormatException.
            double amount = 0;
            if (!StringUtils.isEmpty(item.getAmount()))
                amount = Double.parseDouble(item.getAmount());
            // A source of 0 or more shows "+ " in the red colour, and a negative source shows "- "
            // in grey. The amount value itself does not decide the sign.
            if (item.getSource() >= 0) {
                helper.setTextColor(R.id.moneyTv, mContext.getResources().getColor(R.color.bg_FF5252));
                helper.setText(R.id.moneyTv, "+ " + (int) amount);
            } else {
                helper.setTextColor(R.id.moneyTv, mContext.getResources().getColor(R.color.txt_999999));
                helper.setText(R.id.moneyTv, "- " + (int) amount);
            }
        } else {
            // Other types keep the amount string as given, with null turned into safe text, inside
            // the rs1 format.
            if (item.getSource() >= 0) {
                helper.setTextColor(R.id.moneyTv, mContext.getResources().getColor(R.color.bg_FF5252));
                helper.setText(R.id.moneyTv, "+ " + mContext.getString(R.string.rs1, StringUtils.safeString(item.getAmount())));
            } else {
                helper.setTextColor(R.id.moneyTv, mContext.getResources().getColor(R.color.txt_999999));
                helper.setText(R.id.moneyTv, "- " + mContext.getString(R.string.rs1, StringUtils.safeString(item.getAmount())));
            }
        }
    }
}
