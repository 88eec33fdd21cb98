/*
 * SQLite helper for base.db, holding one table of schedule items per plate. Callers open the
 * database themselves and pass it to each method. The methods insert a row, read all rows or the
 * rows of a plate, or of a plate and category, and delete by plate or by plate, category and item
 * together. The schema is version 1 and onUpgrade does nothing.
 */
package com.myapp.ugo.agendamoto2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Service schedule. Columns by index: 0 targa, 1 tipo_moto, 2 categoria, 3 intervento, 4 km (the
 * interval; 1 for a deadline item).
 */
public class DbBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "base.db";
    private static final String TABELLA = "base";

    public DbBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key, so the same item can be inserted twice, and the deletes below
        // then remove every copy.
        db.execSQL("CREATE TABLE " + TABELLA + " (targa TEXT, tipo_moto TEXT, categoria TEXT, intervento TEXT, km INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * km arrives as text; the column's INTEGER affinity makes SQLite store numeric text such as
     * "10000" as an integer.
     */
    public void Inserisci_voce(String targa, String tipo_moto, String categoria, String intervento, String km, SQLiteDatabase db) {
        ContentValues valori = new ContentValues();
        valori.put("targa", targa);
        valori.put("tipo_moto", tipo_moto);
        valori.put("categoria", categoria);
        valori.put("intervento", intervento);
        valori.put("km", km);
        db.insert(TABELLA, null, valori);
    }

    public Cursor DatiBaseQuery(SQLiteDatabase db) {
        // There is no ORDER BY, so the row order is whatever SQLite returns.
        return db.query(TABELLA, null, null, null, null, null, null);
    }

    public Cursor DatiBaseQuery_Global(String targa, SQLiteDatabase db) {
        return db.query(TABELLA, null, "targa = ?", new String[]{targa}, null, null, null);
    }

    public Cursor DatiBaseQuery_Categoria(String targa, String categoria, SQLiteDatabase db) {
        return db.query(TABELLA, null, "targa = ? AND categoria = ?", new String[]{targa, categoria}, null, null, null);
    }

    public void Cancella_dati_Targa(String targa, SQLiteDatabase db) {
        // Removes every schedule row of the plate, in every category.
        db.delete(TABELLA, "targa = ?", new String[]{targa});
    }

    public void Cancella_Scadenza(String targa, String categoria, String intervento, SQLiteDatabase db) {
        db.delete(TABELLA, "targa = ? AND categoria = ? AND intervento = ?", new String[]{targa, categoria, intervento});
    }
}
