/*
 * Holds one store's details, filled through setters and read through getters. It implements
 * Serializable so that a whole Restaurant can be put in an Intent extra, as RestaurantsActivity
 * does when it starts the detail screen.
 */
package vt.com.teste.models;

import java.io.Serializable;

public class Restaurant implements Serializable {

    private String name;
    private String address;
    private String city;
    private String state;
    /**
     * A list row shows this joined with city and state, as in "Batel - Curitiba, PR". The detail
     * screen shows only city and state.
     */
    private String neighborhood;
    /**
     * Can be an empty string. The detail screen then hides its call row, as
     * RestaurantInfoActivityTest checks for store index 2.
     */
    private String phoneNumber;
    /**
     * The delivery and menu buttons on the detail screen load these two URLs into its WebView.
     */
    private String urlDelivery;
    private String urlMenu;

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUrlDelivery() {
        return urlDelivery;
    }

    public void setUrlDelivery(String urlDelivery) {
        this.urlDelivery = urlDelivery;
    }

    public String getUrlMenu() {
        return urlMenu;
    }

    public void setUrlMenu(String urlMenu) {
        this.urlMenu = urlMenu;
    }
}
