package com.vallaria.taptop.util.expand;

import android.os.Build;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Expanding rows in a RecyclerView. */
public class ExpandHelper {

    /** A row with a view that is shown under it when the row is expanded. */
    public interface Expandable {
        View getExpandView();
    }

    /**
     * Keeps at most one row expanded, remembered by adapter position (-1 when none), so recycled
     * holders show the right state when bound again.
     */
    public static class SingleExpandManager<VH extends RecyclerView.ViewHolder & Expandable> {

        private int openedPosition = -1;
        private VH opened;

        public int getOpenedPosition() {
            return openedPosition;
        }

        public void setOpenedPosition(int openedPosition) {
            this.openedPosition = openedPosition;
        }

        /** Shows or hides the holder's expand view for the row now at position. */
        public void bind(VH holder, int position) {
            if (position == openedPosition) {
                opened = holder;
                show(holder, true);
            } else {
                if (opened == holder) {
                    opened = null;
                }
                show(holder, false);
            }
        }

        /** Expands the holder's row, closing the one open before, or closes it if it is open. */
        public void toggle(VH holder, boolean animate) {
            int position = holder.getAdapterPosition();
            if (animate && Build.VERSION.SDK_INT >= 19 && holder.itemView.getParent() instanceof ViewGroup) {
                TransitionManager.beginDelayedTransition((ViewGroup) holder.itemView.getParent());
            }
            if (position == openedPosition) {
                openedPosition = -1;
                opened = null;
                show(holder, false);
                return;
            }
            if (opened != null && opened != holder && opened.getAdapterPosition() == openedPosition) {
                show(opened, false);
            }
            openedPosition = position;
            opened = holder;
            show(holder, true);
        }

        private void show(VH holder, boolean expanded) {
            View view = holder.getExpandView();
            if (view != null) {
                view.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }
    }
}
