package com.galnolin.topup.model;

import java.util.Map;

/** One transaction as HistoryAdapter shows it. */
public class HistoryItem {
    public String title, amount, status, date;
    /**
     * details stays null until assigned; no empty map is created here.
     */
    public Map<String, String> details;
}
