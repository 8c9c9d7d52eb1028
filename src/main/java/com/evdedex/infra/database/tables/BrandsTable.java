package com.evdedex.infra.database.tables;

/** The brands table: one row per brand (account) the SDK has connected to. */
public class BrandsTable extends BaseTableDefinition {

    @Override
    public String getTableName() {
        return "brands";
    }

    @Override
    public String getCreateTableCommand() {
        // brand_id is UNIQUE, so a plain second insert for the same brand breaks the constraint.
        return "CREATE TABLE brands ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "brand_id TEXT UNIQUE, "
                + "last_update_timestamp INTEGER)";
    }
}
