/*
 * Makes one cell per entry in a service list, each from item_shop_service. The cell count follows
 * the list, while binding leaves each cell's text untouched.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.ServiceBean;

import java.util.List;

/**
 * 团购店铺的服务项（如 WiFi、停车），one grid cell per service.
 */
public class ShopServiceAdapter extends RecyclerView.Adapter<ShopServiceAdapter.ServiceHolder> {
    private Context context;
    private List<ServiceBean> serviceList;

    public ShopServiceAdapter(Context context, List<ServiceBean> serviceList) {
        this.context = context;
        this.serviceList = serviceList;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so that RecyclerView adds the view
        // itself.
        return new ServiceHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_service, parent, false));
    }

    /**
     * ServiceBean carries no fields yet, so the cells stay empty.
     */
    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list gives no cells.
        return serviceList == null ? 0 : serviceList.size();
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        TextView serviceNameTv;

        ServiceHolder(View itemView) {
            super(itemView);
            // The name view is looked up once per holder and kept.
            serviceNameTv = (TextView) itemView.findViewById(R.id.service_name_tv);
        }
    }
}
