/*
 * Fills each row of a restaurant list with the address and a neighborhood, city and state line. It
 * reads both from the list given to the constructor, which is also handed to ArrayAdapter for the
 * item count.
 */
package vt.com.teste.ui.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vt.com.teste.R;
import vt.com.teste.models.Restaurant;

public class RestaurantsListAdapter extends ArrayAdapter<Restaurant> {

    Context context;
    public ArrayList<Restaurant> store;

    public RestaurantsListAdapter(Context context, ArrayList<Restaurant> store) {
        super(context, R.layout.listview_restaurants, store);
        this.context = context;
        this.store = store;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call rather than filling convertView.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.listview_restaurants, parent,
                false);
        TextView tvAddress = (TextView) rowView.findViewById(R.id.address);
        TextView tvCityState = (TextView) rowView.findViewById(R.id.city_state);

        tvAddress.setText(store.get(position).getAddress());
        // Example: neighborhood Centro, city Recife and state PE give the line Centro - Recife,
        // PE.
        tvCityState.setText(store.get(position).getNeighborhood()+" - "+store.get(position).getCity()+", "+store.get(position).getState());

        return rowView;
    }
}
