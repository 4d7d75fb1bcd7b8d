/*
 * Binds message list rows from MyMessageItem. It shows a red dot while the status is 0, the
 * content text, a sender name chosen from the source code, and a relative time label.
 */
package com.vallaria.taptop.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.taptop.R;
import com.vallaria.taptop.model.response.MyMessageItem;
import com.vallaria.taptop.util.ClickUtils;
import com.vallaria.taptop.util.StringUtils;

public class MyMessageListAdapter extends BaseQuickAdapter<MyMessageItem, BaseViewHolder> {
    public MyMessageListAdapter() {
        super(R.layout.listitem_mymessage);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyMessageItem item) {
        if (item == null)
            return;
        // Only status 0 shows the red point; every other status hides it.
        if (item.getStatus() == 0) {
            holder.setGone(R.id.redPoint, true);
        } else {
            holder.setGone(R.id.redPoint, false);
        }
        holder.setText(R.id.contentTv, StringUtils.safeString(item.getContent()));
        // Source 1 is the official assistant, 2 is a system message, and any other value falls
        // back to the unknown-source label.
        if (item.getSource() == 1) {
            holder.setText(R.id.nameTv, R.string.official_assistant);
        } else if (item.getSource() == 2) {
            holder.setText(R.id.nameTv, R.string.system_message);
        } else {
            holder.setText(R.id.nameTv, R.string.unknow_source);
        }
        // A creation time of 0 or less leaves the time blank; otherwise ClickUtils formats it
        // relative to now using the adapter's context.
        if (item.getCreateTime() > 0) {
            holder.setText(R.id.timeTv, ClickUtils.formatRelativeTime(item.getCreateTime(),mContext));
        } else {
            holder.setText(R.id.timeTv, "");
        }

    }
}
