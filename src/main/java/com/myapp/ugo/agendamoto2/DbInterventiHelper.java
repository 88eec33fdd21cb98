/*
 * SQLite helper for interventi.db with two tables, one for service records and one for fuel
 * fill-ups, both tied to a plate. Service rows are added with Agg_Manutenzione, read all at once,
 * by plate, or by plate, category and item, changed by Modifica_Intervento_scadenze, and deleted
 * by item or by plate. Fuel rows are only read here. Each method works on a database that the
 * caller opened.
 */
package com.myapp.ugo.agendamoto2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Interventions, by index: 0 targa, 1 categoria, 2 intervento, 3 km, 4 km_programmato, 5 data
 * (d/m/y), 6 costo, 7 note. Fuel, by index: 0 num, 1 targa, 2 km, 3 litri, 4 prezzo_litro,
 * 5 data, 6 costo. Rows come in the order they were written.
 */
public class DbInterventiHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "interventi.db";
    private static final String INTERVENTI = "interventi";
    private static final String CARBURANTE = "carburante";

    public DbInterventiHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + INTERVENTI + " (targa TEXT, categoria TEXT, intervento TEXT, km INTEGER, km_programmato INTEGER, data TEXT, costo REAL, note TEXT)");
        // num is an INTEGER PRIMARY KEY, so it aliases the rowid and SQLite assigns it when an
        // insert leaves it out. Reading by num therefore follows insertion order unless nums are
        // supplied.
        db.execSQL("CREATE TABLE " + CARBURANTE + " (num INTEGER PRIMARY KEY, targa TEXT, km INTEGER, litri REAL, prezzo_litro REAL, data TEXT, costo REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void Agg_Manutenzione(String targa, String categoria, String intervento, int km, int km_programmato, String data, double costo, String note, SQLiteDatabase db) {
        ContentValues valori = new ContentValues();
        valori.put("targa", targa);
        valori.put("categoria", categoria);
        valori.put("intervento", intervento);
        valori.put("km", km);
        valori.put("km_programmato", km_programmato);
        valori.put("data", data);
        valori.put("costo", costo);
        valori.put("note", note);
        db.insert(INTERVENTI, null, valori);
    }

    public Cursor InterventiQuery(SQLiteDatabase db) {
        return db.query(INTERVENTI, null, null, null, null, null, "rowid");
    }

    public Cursor InterventiQuery_Targa(SQLiteDatabase db, String targa) {
        return db.query(INTERVENTI, null, "targa = ?", new String[]{targa}, null, null, "rowid");
    }

    public Cursor InterventiQuery_Global(SQLiteDatabase db, String targa, String categoria, String intervento) {
        return db.query(INTERVENTI, null, "targa = ? AND categoria = ? AND intervento = ?", new String[]{targa, categoria, intervento}, null, null, "rowid");
    }

    public Cursor leggi_dati_carburante(String targa, SQLiteDatabase db) {
        return db.query(CARBURANTE, null, "targa = ?", new String[]{targa}, null, null, "num");
    }

    /**
     * Only data, costo and note change; the four key columns pick the rows, and every matching row
     * is updated. km is bound as text, but SQLite applies the column's integer affinity before
     * comparing, so "12000" matches a stored 12000.
     */
    public void Modifica_Intervento_scadenze(String targa, String categoria, String intervento, int km, String data, double costo, String note, SQLiteDatabase db) {
        ContentValues valori = new ContentValues();
        valori.put("data", data);
        valori.put("costo", costo);
        valori.put("note", note);
        db.update(INTERVENTI, valori, "targa = ? AND categoria = ? AND intervento = ? AND km = ?", new String[]{targa, categoria, intervento, String.valueOf(km)});
    }

    public void Cancella_Categoria_Interventi(String targa, String categoria, String intervento, SQLiteDatabase db) {
        // Removes every record of one item of a plate, whatever its km or date.
        db.delete(INTERVENTI, "targa = ? AND categoria = ? AND intervento = ?", new String[]{targa, categoria, intervento});
    }

    public void Cancella_Interventi_Targa(String targa, SQLiteDatabase db) {
        // The plate's fuel rows stay in place.
        db.delete(INTERVENTI, "targa = ?", new String[]{targa});
    }
}
