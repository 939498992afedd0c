/*
 * Holds a fixed list of eight currencies and exposes each field as a separate list. Every getter
 * walks the same list in the same order, so index i of getNames, getCodes and getFlags describes
 * the same currency. Each call builds a fresh ArrayList, so a caller can change what it gets
 * without touching the shared list.
 */
package com.galvofen.indiagstcalculator.currency;

import com.galvofen.indiagstcalculator.R;
import com.galvofen.indiagstcalculator.models.currency.CurrencyModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The currencies the app lists; getNames, getCodes and getFlags line up by index.
 */
public class CurrencyData {

    /**
     * Arrays.asList gives a fixed-size list, and its order here is the order the getters return.
     */
    private static final List<CurrencyModel> CURRENCIES = Arrays.asList(
            new CurrencyModel(R.drawable.flag_inr, "Indian Rupee", "INR"),
            new CurrencyModel(R.drawable.flag_usd, "US Dollar", "USD"),
            new CurrencyModel(R.drawable.flag_eur, "Euro", "EUR"),
            new CurrencyModel(R.drawable.flag_gbp, "British Pound", "GBP"),
            new CurrencyModel(R.drawable.flag_jpy, "Japanese Yen", "JPY"),
            new CurrencyModel(R.drawable.flag_aud, "Australian Dollar", "AUD"),
            new CurrencyModel(R.drawable.flag_cad, "Canadian Dollar", "CAD"),
            new CurrencyModel(R.drawable.flag_aed, "UAE Dirham", "AED"));

    public static List<String> getNames() {
        List<String> names = new ArrayList<>();
        for (CurrencyModel currency : CURRENCIES) {
            // Names come from getCurrencies, codes from getSymbols and flags from getFlag.
            names.add(currency.getCurrencies());
        }
        return names;
    }

    /**
     * This is the same walk as getNames, so the codes match the names index for index.
     */
    public static List<String> getCodes() {
        List<String> codes = new ArrayList<>();
        for (CurrencyModel currency : CURRENCIES) {
            codes.add(currency.getSymbols());
        }
        return codes;
    }

    public static List<Integer> getFlags() {
        List<Integer> flags = new ArrayList<>();
        for (CurrencyModel currency : CURRENCIES) {
            flags.add(currency.getFlag());
        }
        return flags;
    }
}
