/*
 * Exports three local SQLite tables to text files as soon as the activity is created, then shows a
 * result toast and returns to the main screen. Esporta_dati() makes the Documents/Agenda_moto_2
 * folder and then calls the user, base and interventions exports in that order. Each export opens
 * its helper, reads every row through a query cursor, writes one line per row and closes the
 * cursor and the helper. All three share the path field, which must be set first, and the
 * esportazione_riuscita flag, which any of them can clear and which picks the final message.
 */
package com.myapp.ugo.agendamoto2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Esporta_dati extends AppCompatActivity{

    /**
     * Prefix for the log tags; the text of each row is logged under it before being written.
     */
    String Tag = "Esporta_dati: ";
    DbBaseHelper datiBaseHelper;
    DbUtenteHelper dbUtenteHelper;
    DbInterventiHelper dati_interventiHelper;
    Cursor cursor_BASE, cursor_INTER, cursorUtente;
    SQLiteDatabase sqLiteDatabase, sqLiteDati_Interventi, sqLiteUtente;
    File path;
    // false once a file cannot be opened or written
    boolean esportazione_riuscita = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All work happens here, with no layout; the activity finishes itself once the export
        // ends.
        Esporta_dati();

    }

    private void Esporta_dati() {
        // Builds the target folder under the shared public Documents directory; each export
        // appends its own fixed file name to this path.
        path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/Agenda_moto_2/");
        if (!path.exists()) {
            path.mkdirs();
        }
        // Checked again because mkdirs can fail without throwing; in that case no file is written
        // and the folder path is shown instead.
        if (path.exists()){
            // The three exports run one after another even if an earlier one failed; the flag only
            // records that something went wrong, and nothing here sets it back to true.
            esporta_Utente();
            esportaBase();
            esporta_interventi();
            // The message depends only on the flag, so a partial export, where some files were
            // written, is still reported as not successful.
            Toast toast = Toast.makeText(getApplicationContext(), esportazione_riuscita ? "Esportazione riuscita " : "Esportazione NON riuscita ", Toast.LENGTH_LONG);
            toast.show();
            uscita();
            finish();
        } else{
            Toast toast = Toast.makeText(getApplicationContext(), "La cartella \n" + path + "\n NON esiste ", Toast.LENGTH_LONG);
            toast.show();
            // On failure uscita() goes back to the main screen.
            uscita();
            finish();
        }
    }

    private void uscita() {
        // Opens the main activity and closes this one, so going back does not run the export
        // again.
        Intent chiu = new Intent(getApplicationContext(), A_1_1_MainActivity.class);
        startActivity(chiu);
        finish();
    }

    private void esporta_interventi() {

        dati_interventiHelper = new DbInterventiHelper(getApplicationContext());
        sqLiteDati_Interventi = dati_interventiHelper.getReadableDatabase();
        // Rows come from InterventiQuery; the loop reads its first six columns by position, so the
        // column order of that query fixes the field order in the file.
        cursor_INTER = dati_interventiHelper.InterventiQuery(sqLiteDati_Interventi);
        File interventi = new File(path + "/interventi2.txt");
        FileWriter ingressoInter = null;
        try {
            // creo il FileWriter che effettuerà la scrittura su file
            ingressoInter = new FileWriter(interventi);
        }
        catch (IOException e) {
            // gestisco le eccezioni...
            e.printStackTrace();
            esportazione_riuscita = false;
            // Returns before the loop when the file cannot be opened; the other two exports still
            // run.
            return;
        }
        String sInter;
        // FileWriter without the append flag has already emptied any earlier file, and moveToFirst
        // is false on an empty table, so an empty table leaves an empty file.
        if (cursor_INTER.moveToFirst()) {
            do {
                // Columns 3 and 4 are read as integers and the rest as text; fields are joined by
                // commas and closed with a semicolon, so a row with km 1000 and programmed km 5000
                // gives ...,1000,5000,<date>; and the newline is added when writing. If getString
                // returns null, string concatenation writes the text null.
                sInter = cursor_INTER.getString(0) + "," + cursor_INTER.getString(1) + "," + cursor_INTER.getString(2) + "," + String.valueOf(cursor_INTER.getInt(3))+","+ String.valueOf(cursor_INTER.getInt(4)) + "," + cursor_INTER.getString(5)+";";
                Log.d(Tag + "Stringa_interventi= ", sInter);
                try {
                    // scrivo la stringa usando il FileWriter
                    ingressoInter.write(sInter + "\n");
                    // Flushing after each line pushes completed rows to the file, so lines written
                    // before a later failure are kept.
                    ingressoInter.flush();
                }
                catch (IOException e) {
                    // gestisco le eccezioni...
                    e.printStackTrace();
                    // A failed write marks the export as failed, but the loop goes on with the
                    // next row.
                    esportazione_riuscita = false;
                }
                // punto all'oggetto nella posizione successiva
            } while (cursor_INTER.moveToNext());
        }
        // The cursor is closed before the helper that owns its database.
        cursor_INTER.close();
        dati_interventiHelper.close();
        try {
            // A failure on close is only printed and does not change the flag.
            ingressoInter.close();
        }
        catch (IOException e) {
            // gestisco le eccezioni...
            e.printStackTrace();
        }
    }

    private void esportaBase() {
        datiBaseHelper = new DbBaseHelper(getApplicationContext());
        sqLiteDatabase = datiBaseHelper.getReadableDatabase();
        // DatiBaseQuery supplies the rows; the first four columns are written as text and the
        // fifth as an integer.
        cursor_BASE = datiBaseHelper.DatiBaseQuery(sqLiteDatabase);
        File base = new File(path + "/base2.txt");
        FileWriter ingresso = null;
        try {
            // creo il FileWriter che effettuerà la scrittura su file
            ingresso = new FileWriter(base);
        }
        catch (IOException e) {
            // gestisco le eccezioni...
            e.printStackTrace();
            esportazione_riuscita = false;
            return;
        }
        String sBase;
        if (cursor_BASE.moveToFirst()) {
            do {
                // Each line has five fields, the last being the km value from column 4, followed
                // by a semicolon and then the newline added on write.
                sBase = cursor_BASE.getString(0) + "," + cursor_BASE.getString(1) + "," + cursor_BASE.getString(2) + "," + cursor_BASE.getString(3)+","+ String.valueOf(cursor_BASE.getInt(4)) + ";";
                Log.d(Tag + "Stringa_base= ", sBase);
                try {
                    // scrivo la stringa usando il FileWriter
                    ingresso.write(sBase + "\n");
                    ingresso.flush();
                }
                catch (IOException e) {
                    // gestisco le eccezioni...
                    e.printStackTrace();
                    esportazione_riuscita = false;
                }
                // punto all'oggetto nella posizione successiva
            } while (cursor_BASE.moveToNext());
        }
        cursor_BASE.close();
        datiBaseHelper.close();
        try {
            ingresso.close();
        }
        catch (IOException e) {
            // gestisco le eccezioni...
            e.printStackTrace();
        }
    }

    private void esporta_Utente() {
        dbUtenteHelper = new DbUtenteHelper(getApplicationContext());
        sqLiteUtente = dbUtenteHelper.getReadableDatabase();
        // Each user row is read as nine columns; columns 0 and 6 are read as integers, the rest as
        // text.
        cursorUtente = dbUtenteHelper.Dati_UtenteQuery(sqLiteUtente);
        File utente = new File(path + "/utente2.txt");
        FileWriter ingresso = null;
        try {
            // creo il FileWriter che effettuerà la scrittura su file
            ingresso = new FileWriter(utente);
        }
        catch (IOException e) {
            // gestisco le eccezioni...
            e.printStackTrace();
            esportazione_riuscita = false;
            return;
        }
        String sUtente;
        if (cursorUtente.moveToFirst()) {
            do {
                // Field order is the id, then columns 1 to 8; Globale reads column 4 of the same
                // query as the plate and column 6 as the km.
                sUtente = String.valueOf(cursorUtente.getInt(0)) + "," +
                        cursorUtente.getString(1) + "," +
                        cursorUtente.getString(2) + "," +
                        cursorUtente.getString(3) + "," +
                        cursorUtente.getString(4) + "," +
                        cursorUtente.getString(5) + "," +
                        String.valueOf(cursorUtente.getInt(6)) + "," +
                        cursorUtente.getString(7)+ "," +
                        cursorUtente.getString(8) + ";";

                Log.d(Tag + "Stringa_utente= ", sUtente);
                try {
                    // scrivo la stringa usando il FileWriter
                    ingresso.write(sUtente + "\n");
                    // Flushed line by line, as in the other two exports.
                    ingresso.flush();
                }
                catch (IOException e) {
                    // gestisco le eccezioni...
                    e.printStackTrace();
                    esportazione_riuscita = false;
                }
                // punto all'oggetto nella posizione successiva
            } while (cursorUtente.moveToNext());
        }
        cursorUtente.close();
        dbUtenteHelper.close();
        try {
            ingresso.close();
        }
        catch (IOException e) {
            // gestisco le eccezioni...
            e.printStackTrace();
        }
    }
}
