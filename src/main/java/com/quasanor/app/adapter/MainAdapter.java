package com.quasanor.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanor.app.R;
import com.quasanor.app.callback.HomeCallback;
import com.quasanor.app.model.Home;
import com.quasanor.app.model.JobModel;

import java.util.List;

/**
 * Shows each job or province name in a tile. A tap hands a Home made from that name, and its
 * position, to the callback.
 */
public class MainAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> {

    private List<JobModel.DataEntity> list;
    private HomeCallback callback;

    public MainAdapter(List<JobModel.DataEntity> list, HomeCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public ProvinceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final ProvinceAdapter.ViewHolder holder, int position) {
        final Home home = new Home(list.get(position).getName());
        holder.tvTitle.setText(home.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(home, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
