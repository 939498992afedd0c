/*
 * Pairs an int flag with currency and symbol text; the shown code sets all three only in the
 * constructor and offers getters but no setters.
 */
package com.galvofen.indiagstcalculator.models.currency;

public class CurrencyModel {
    private int flag;
    private String currencies;
    private String symbols;

    public CurrencyModel(int flag, String currencies, String symbols) {
        this.flag = flag;
        this.currencies = currencies;
        this.symbols = symbols;
    }

    public String getCurrencies() {
        return currencies;
    }

    public int getFlag() {
        return flag;
    }

    public String getSymbols() {
        return symbols;
    }
}
