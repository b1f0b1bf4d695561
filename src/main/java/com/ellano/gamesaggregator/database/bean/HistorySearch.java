package com.ellano.gamesaggregator.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One search keyword the user ran, kept for the search screen's history.
 */
@DatabaseTable(tableName = "history_search")
public class HistorySearch {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * No-arg constructor that ORMLite uses to build objects from rows.
     */
    public HistorySearch() {
    }

    public HistorySearch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
