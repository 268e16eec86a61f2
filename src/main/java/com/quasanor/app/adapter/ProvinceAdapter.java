/*
 * Binds a list of Home objects to item_home tiles and reports taps through HomeCallback. The list
 * is kept as given, so getItemCount and binding read it as it is at that moment.
 */
package com.quasanor.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanor.app.R;
import com.quasanor.app.callback.HomeCallback;
import com.quasanor.app.model.Home;

import java.util.List;

/**
 * Shows each Home's name in a tile. A tap on a tile hands that Home and its position to the
 * callback.
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> {

    private List<Home> list;
    private HomeCallback callback;

    public ProvinceAdapter(List<Home> list, HomeCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The Home is captured when the tile is bound, while the position is read only when the
        // tile is tapped.
        final Home home = list.get(position);
        holder.tvTitle.setText(home.getName());
        // Set again on every bind because holders are reused for other positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the current position even if items moved since binding,
                // and NO_POSITION (-1) while the holder is being removed.
                callback.onItemClick(home, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
