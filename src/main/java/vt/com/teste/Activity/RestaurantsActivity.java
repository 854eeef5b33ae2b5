/*
 * Shows the stores that RestaurantsManager loads as a list. A tap on a row opens
 * RestaurantInfoActivity with that row's Restaurant attached under the RESTAURANT_INFO extra.
 */
package vt.com.teste.Activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import vt.com.teste.managers.RestaurantsManager;
import vt.com.teste.models.Restaurant;
import vt.com.teste.ui.Adapters.RestaurantsListAdapter;

public class RestaurantsActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new RestaurantsListAdapter(this, new RestaurantsManager().getStores(this)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, RestaurantInfoActivity.class);
        // The cast needs the adapter to return Restaurant objects from getItemAtPosition. The
        // tests open RestaurantInfoActivity with this same key, so both sides must change
        // together.
        intent.putExtra("RESTAURANT_INFO", (Restaurant) l.getItemAtPosition(position));
        startActivity(intent);
    }
}
