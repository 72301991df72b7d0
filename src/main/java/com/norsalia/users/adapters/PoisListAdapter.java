/*
 * Shows a list of map points of interest as rows with each item's title, and reports a tapped item
 * to a registered listener. onCreateViewHolder inflates a row whose holder binds its two views.
 * onBindViewHolder fills the title, hides the second view on the last row only, and stores the
 * item as the row's tag. The click handler reads that tag back, so it reports the item last bound
 * to that row. The caller's list is used directly rather than copied.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.norsalia.users.R;

import java.util.List;

public class PoisListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<PoiItem> mPoiBeen;

    public PoisListAdapter(List<PoiItem> poiBeen) {
        mPoiBeen = poiBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created, since the
        // constructor receives none.
        mContext = parent.getContext();
        final View poiItem = LayoutInflater.from(mContext).inflate(R.layout.item_poiname, parent, false);
        return  new PoiViewHolder(poiItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  PoiViewHolder){
            PoiViewHolder viewHolder = (PoiViewHolder) holder;
            final PoiItem poiItem = mPoiBeen.get(position);
            viewHolder.poinameTv.setText(poiItem.getTitle());
            // Every row other than the last must set poiFg visible again, because a recycled
            // holder keeps the visibility from its previous row. With 3 items, only position 2
            // gets GONE.
            if (position == mPoiBeen.size()-1){
                viewHolder.poiFg.setVisibility(View.GONE);
            } else {
                viewHolder.poiFg.setVisibility(View.VISIBLE);
            }
            viewHolder.itemView.setTag(poiItem);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks; with none set, the tap is ignored.
                    if (getPoiClickListener() != null){
                        getPoiClickListener().poiClick((PoiItem) view.getTag());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mPoiBeen != null?mPoiBeen.size():0;
    }

    class PoiViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.poiname_tv)
        TextView poinameTv;
        @BindView(R.id.poi_fg)
        View poiFg;
        PoiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface PoiClickListener{
        void poiClick(PoiItem poi);
    }

    private PoiClickListener poiClickListener;

    public PoiClickListener getPoiClickListener() {
        return poiClickListener;
    }

    public void setPoiClickListener(PoiClickListener poiClickListener) {
        this.poiClickListener = poiClickListener;
    }
}
