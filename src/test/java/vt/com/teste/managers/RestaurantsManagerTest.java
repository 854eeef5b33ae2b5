/*
 * Tests how RestaurantsManager parses store JSON, both from the shipped asset and from a fixed
 * string supplied by overriding loadJsonFromAsset.
 */
package vt.com.teste.managers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import vt.com.teste.models.Restaurant;

@RunWith(RobolectricTestRunner.class)
public class RestaurantsManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shippedStoresReadAsUtf8WithoutDuplicatesOnReload() {
        RestaurantsManager manager = new RestaurantsManager();
        // The result of the first call is thrown away. The second call must still return three
        // stores, which shows that loading again does not add onto an earlier result.
        manager.getStores(context);
        ArrayList<Restaurant> stores = manager.getStores(context);
        assertEquals(3, stores.size());
        // The accented city name checks that the asset is decoded as UTF-8.
        assertEquals("Florianópolis", stores.get(2).getCity());
        // This store carries an empty phone number, not a missing one.
        assertEquals("", stores.get(2).getPhoneNumber());
    }

    @Test
    public void entryMissingAKeyEndsParsingKeepingTheStoresBeforeIt() {
        String store = "{\"name\":\"A\",\"address\":\"Rua A, 1\",\"city\":\"Curitiba\",\"state\":\"PR\","
                + "\"neighborhood\":\"Centro\",\"phonenumber\":\"1\",\"urldelivery\":\"d\",\"urlmenu\":\"m\"}";
        // The middle entry lacks city and every later key. Parsing stops there, so the complete
        // third store is dropped as well, leaving one store.
        final String json = "{\"restaurants\":[" + store + ",{\"name\":\"B\",\"address\":\"Rua B, 2\"}," + store + "]}";
        // Overriding loadJsonFromAsset gives the parser a fixed string in place of the asset file.
        RestaurantsManager manager = new RestaurantsManager() {
            @Override
            public String loadJsonFromAsset(Context context) {
                return json;
            }
        };
        ArrayList<Restaurant> stores = manager.getStores(context);
        assertEquals(1, stores.size());
        assertEquals("Rua A, 1", stores.get(0).getAddress());
    }
}
