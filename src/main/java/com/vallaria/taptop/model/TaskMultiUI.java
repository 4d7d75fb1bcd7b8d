package com.vallaria.taptop.model;

/**
 * How a task row is drawn inside its group card: whether it opens the card (top corners), closes
 * it (bottom corners), and whether a divider follows it.
 */
public class TaskMultiUI {
    private boolean first;
    private boolean last;
    private boolean divider;

    public TaskMultiUI(boolean first) {
        this(first, false, true);
    }

    public TaskMultiUI(boolean first, boolean last, boolean divider) {
        this.first = first;
        this.last = last;
        this.divider = divider;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isDivider() {
        return divider;
    }
}
