/*
 * Builds the list of restaurants from a JSON file bundled as a raw resource. getStores and
 * generateRestaurant both read the whole resource as UTF-8 text through loadJsonFromAsset, parse
 * its restaurants array and map each entry onto a Restaurant. Each successful parse replaces the
 * list held in the restaurants field, which is what gets returned.
 */
package vt.com.teste.managers;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vt.com.teste.R;
import vt.com.teste.models.Restaurant;

public class RestaurantsManager {

    private ArrayList<Restaurant> restaurants = new ArrayList<Restaurant>();
    InputStream is;
    Writer writer;
    public ArrayList<Restaurant> getStores(Context context) {
        return generateRestaurant(context);
    }

    public ArrayList<Restaurant> generateRestaurant(Context context) {
        try {
            // If the text is not valid JSON or lacks the restaurants array, the exception skips
            // the reset below and the previous list is returned, which is empty on a first call.
            JSONObject pureJsonObject = new JSONObject(loadJsonFromAsset(context));

            JSONArray jsonArray = pureJsonObject.getJSONArray("restaurants");

            restaurants = new ArrayList<>();

            // Every entry needs all eight string keys; a missing key stops the loop, and the
            // entries read before it are still returned.
            for (int i=0;i<jsonArray.length();i++) {
                JSONObject filteredJsonObj = jsonArray.getJSONObject(i);
                Restaurant restaurant = new Restaurant();

                restaurant.setName(filteredJsonObj.getString("name"));
                restaurant.setAddress(filteredJsonObj.getString("address"));
                restaurant.setCity(filteredJsonObj.getString("city"));
                restaurant.setState(filteredJsonObj.getString("state"));
                restaurant.setNeighborhood(filteredJsonObj.getString("neighborhood"));
                restaurant.setPhoneNumber(filteredJsonObj.getString("phonenumber"));
                restaurant.setUrlDelivery(filteredJsonObj.getString("urldelivery"));
                restaurant.setUrlMenu(filteredJsonObj.getString("urlmenu"));

                restaurants.add(restaurant);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restaurants;
    }

    public String loadJsonFromAsset(Context context) {

        // Create a new Reader from your InputStream.

        is = context.getResources().openRawResource(R.raw.restaurants);
        writer = new StringWriter();

        // Reads up to 1024 characters at a time until read returns -1, copying only the n
        // characters actually filled.
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Whatever was read so far is returned
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return writer.toString();
    }
}
