/*
 * Holds exchange rates against one base currency, with Gson reading the JSON key timestamp into
 * timeStamp. A second map, myrates, can be replaced through setMyrates while rates keeps the map
 * it was built or read with.
 */
package com.galvofen.indiagstcalculator.models.currency;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Currency {
    private String base;
    @SerializedName(value = "timestamp")
    private long timeStamp;
    private Map<String, Double> rates;
    private Map<String, Double> myrates;

    public Currency(String base, int timestamp, Map<String, Double> rates) {
        this.base = base;
        this.timeStamp = timestamp;
        this.rates = rates;
        // myrates starts as the same map object as rates, so entry changes made through either
        // getter show in both until setMyrates swaps in another map.
        myrates = rates;
    }

    public String getBase() {
        return base;
    }

    public Map<String, Double> getMyrates() {
        return myrates;
    }

    public Map<String, Double> getRates() {
        return rates;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setMyrates(Map<String, Double> myrates) {
        this.myrates = myrates;
    }
}
