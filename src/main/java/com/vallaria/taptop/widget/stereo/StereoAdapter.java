/*
 * Adapts a private item list to a RecyclerView with one row layout: setNewData replaces the list
 * and redraws every row, onCreateViewHolder inflates the layout into a StereoViewHolder, and
 * onBindViewHolder hands the item at each position to the subclass's convert.
 */
package com.vallaria.taptop.widget.stereo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: subclasses bind each item into its row in convert.
 */
public abstract class StereoAdapter<T> extends RecyclerView.Adapter<StereoViewHolder> {

    private final int layoutRes;
    private final List<T> data = new ArrayList<>();

    public StereoAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setNewData(List<T> items) {
        // A null list clears the rows. The items are copied in, so later changes to the caller's
        // list stay unseen.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    protected abstract void convert(StereoViewHolder helper, T item);

    @NonNull
    @Override
    public StereoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StereoViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StereoViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
