/*
 * SQLite helper for utente.db, a single table with one row per vehicle. Registra_Utente inserts a
 * row, Dati_UtenteQuery reads all rows, and Cancella_Utente deletes by plate. The caller opens the
 * database and passes it in.
 */
package com.myapp.ugo.agendamoto2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Vehicles. Columns by index: 0 num_utente, 1 utente, 2 moto, 3 modello, 4 targa, 5 anno, 6 km,
 * 7 tipo_moto, 8 note.
 */
public class DbUtenteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "utente.db";
    private static final String TABELLA = "utente";

    public DbUtenteHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // num_utente is a plain column, not a key, so the caller chooses its value, and nothing
        // stops two rows from having the same plate.
        db.execSQL("CREATE TABLE " + TABELLA + " (num_utente INTEGER, utente TEXT, moto TEXT, modello TEXT, targa TEXT, anno TEXT, km INTEGER, tipo_moto TEXT, note TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void Registra_Utente(int num_utente, String utente, String moto, String modello, String targa, String anno, int km, String tipo_moto, String note, SQLiteDatabase db) {
        ContentValues valori = new ContentValues();
        valori.put("num_utente", num_utente);
        valori.put("utente", utente);
        valori.put("moto", moto);
        valori.put("modello", modello);
        valori.put("targa", targa);
        valori.put("anno", anno);
        valori.put("km", km);
        valori.put("tipo_moto", tipo_moto);
        valori.put("note", note);
        db.insert(TABELLA, null, valori);
    }

    public Cursor Dati_UtenteQuery(SQLiteDatabase db) {
        // The main screen fills its spinner in the order this cursor returns rows.
        return db.query(TABELLA, null, null, null, null, null, null);
    }

    public void Cancella_Utente(String targa, SQLiteDatabase db) {
        // Removes every row with that plate.
        db.delete(TABELLA, "targa = ?", new String[]{targa});
    }
}
