// Stand-in for BaseRecyclerViewAdapterHelper 2.x's load-more footer (com.chad.library.adapter.base.loadmore.LoadMoreView):
// a layout with a loading, a failed and an end view, one shown per load state. The adapter's default one
// (LoadMoreView.simple()) is built in code.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holds the footer's load state, which starts at STATUS_DEFAULT. convert then shows the view for
 * that state and skips any id the holder can't find. simple() builds its views in code, so its
 * layout id of 0 is never inflated.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return status;
    }

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    /** The footer view, inflated from getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the view of the current state. */
    public void convert(BaseViewHolder holder) {
        // Here STATUS_DEFAULT also shows the loading view. The library's own LoadMoreView hides
        // all three views in the default state.
        show(holder, getLoadingViewId(), status == STATUS_LOADING || status == STATUS_DEFAULT);
        show(holder, getLoadFailViewId(), status == STATUS_FAIL);
        show(holder, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        View view = holder.getView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The default footer: a spinner while loading, "Load failed, tap to retry" and "No more data". */
    public static LoadMoreView simple() {
        return new LoadMoreView() {
            private final int loading = View.generateViewId();
            private final int fail = View.generateViewId();
            private final int end = View.generateViewId();

            @Override
            public int getLayoutId() {
                return 0;
            }

            @Override
            protected int getLoadingViewId() {
                return loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return fail;
            }

            @Override
            protected int getLoadEndViewId() {
                return end;
            }

            @Override
            public View createView(ViewGroup parent) {
                Context context = parent.getContext();
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                FrameLayout root = new FrameLayout(context);
                root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                root.setPadding(pad, pad, pad, pad);
                ProgressBar progress = new ProgressBar(context);
                progress.setId(loading);
                root.addView(progress, new FrameLayout.LayoutParams(pad * 2, pad * 2, Gravity.CENTER));
                root.addView(text(context, fail, "Load failed, tap to retry"));
                root.addView(text(context, end, "No more data"));
                return root;
            }

            private TextView text(Context context, int id, String label) {
                TextView view = new TextView(context);
                view.setId(id);
                view.setText(label);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return view;
            }
        };
    }
}
