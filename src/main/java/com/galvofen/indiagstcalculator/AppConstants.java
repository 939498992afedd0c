package com.galvofen.indiagstcalculator;

import java.util.ArrayList;

/**
 * Static state shared between screens; it lasts as long as the app process, not any one screen.
 */
public class AppConstants {
    /** The rows HistoryActivity shows; its row click handler reads them by position. */
    public static ArrayList<HistoryItem> historyItems = new ArrayList<HistoryItem>();
    /** The rows FavoriteActivity shows; its row click handler reads them by position. */
    public static ArrayList<HistoryItem> itemList = new ArrayList<HistoryItem>();
    /** Text size in sp of the list rows and the translate screen's texts. */
    public static float textSize = 18;
}
