/*
 * Holds one search entry: its query text, a date string and an int type. getKeyword returns the
 * same query as getQuery.
 */
package com.alroza.musicvideoapp.model;

public class SearchHistory {
    private String query = "";
    private String date = "";
    private int type;

    public SearchHistory(String query, String date, int type) { this.query = query; this.date = date; this.type = type; }

    public String getQuery() { return query; }
    public String getDate() { return date; }
    public int getType() { return type; }
    public String getKeyword() { return query; }
}
