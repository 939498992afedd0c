/*
 * Binds one RecyclerView row per currency. Each row's flag image, code and name come from the same
 * index of three parallel lists that the caller hands in. The view holder finds the three child
 * views once, when a row is inflated. onBindViewHolder then only fills them, so a recycled row is
 * refilled without searching its views again.
 */
package com.galvofen.indiagstcalculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvofen.indiagstcalculator.R;

import java.util.List;

/**
 * One row per currency: its flag, code and name, taken from three lists that line up by index.
 */
public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {
    private final List<Integer> flags;
    private final List<String> codes;
    private final List<String> names;
    private final Context context;

    public CurrencyAdapter(List<Integer> flags, List<String> codes, List<String> names, Context context) {
        this.flags = flags;
        this.codes = codes;
        this.names = names;
        this.context = context;
    }

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false. It takes the
        // RecyclerView's layout params without being added, because the RecyclerView attaches rows
        // itself.
        return new CurrencyViewHolder(LayoutInflater.from(context).inflate(R.layout.currency_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CurrencyViewHolder holder, int position) {
        holder.flag.setImageResource(flags.get(position));
        holder.code.setText(codes.get(position));
        holder.name.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from codes alone. flags and names must be at least as long, or
        // onBindViewHolder throws IndexOutOfBoundsException on the extra positions.
        return codes.size();
    }

    static class CurrencyViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView code;
        final TextView name;

        CurrencyViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.currency_flag);
            code = itemView.findViewById(R.id.currency_code);
            name = itemView.findViewById(R.id.currency_name);
        }
    }
}
