package com.evdedex.infra.database.tables;

/** The files table as DatabaseManager registers it; defined by {@link FilesTable}. */
public class TableTwo extends FilesTable {
}
