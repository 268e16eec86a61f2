package com.quasanor.app.adapter;

import com.quasanor.app.callback.HomeCallback;
import com.quasanor.app.model.Home;
import com.quasanor.app.model.JobModel;

import java.util.AbstractList;
import java.util.List;

/**
 * Shows each job or province name in a tile. A tap hands a Home made from that name, and its
 * position, to the callback.
 */
public class MainAdapter extends ProvinceAdapter {

    public MainAdapter(final List<JobModel.DataEntity> list, HomeCallback callback) {
        // A live view of the entries as Homes, so the adapter always sees the list as it is.
        super(new AbstractList<Home>() {
            @Override
            public Home get(int position) {
                return new Home(list.get(position).getName());
            }

            @Override
            public int size() {
                return list.size();
            }
        }, callback);
    }
}
