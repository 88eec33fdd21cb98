/*
 * Loads three text files from the Documents/Agenda_moto_0 folder into the local SQLite tables when
 * the activity is created, then opens the main screen. Importa_AgendaMoto() checks that the folder
 * exists, and importa_dati reads users, base items and interventions in that order. Each reader
 * splits every line on commas, skips lines with too few fields and passes the fields to a helper
 * method that writes one record. A missing folder only shows a toast, and a single missing file is
 * skipped without notice.
 */
package com.myapp.ugo.agendamoto2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Importa_AgendaMoto extends AppCompatActivity {

    /**
     * Subfolder under Documents that holds the files to import; each reader rebuilds the folder
     * path from it.
     */
    private String Nome_sottocartella = "/Agenda_moto_0/";
    DbBaseHelper datiBaseHelper;
    DbUtenteHelper dbUtenteHelper;
    DbInterventiHelper dati_interventiHelper;
    Cursor cursor_BASE, cursor_INTER, cursorUtente;
    Toast toast;
    SQLiteDatabase sqLiteDatabase, sqLiteDati_Interventi, sqLiteUtente;
    File path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Importa_AgendaMoto();
        // The main screen opens whether or not anything was imported; the import runs to the end
        // before this line.
        startActivity(new Intent(getApplicationContext(), A_1_1_MainActivity.class));
        finish();
    }

    /**
     * This is not a constructor, because it has a void return type. It runs only when called
     * explicitly, as onCreate does.
     */
    public void Importa_AgendaMoto() {
        path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + Nome_sottocartella);
        // Only the folder is checked here; each reader checks its own file.
        if (path.exists()){
            importa_dati();
        } else{
            Toast toast = Toast.makeText(getApplicationContext(), "Agenda Moto base NON esiste", Toast.LENGTH_LONG);
            toast.show();
        }

    }

    /**
     * Users are imported first, then base items, then interventions; nothing here links the
     * records of the three files.
     */
    private void importa_dati() {
        importa_utente0();
        importa_base0();
        importa_interventi0();
    }

    private void importa_interventi0() {
        path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + Nome_sottocartella);
        File database0 = new File(path + "/interventi0.txt");
        dati_interventiHelper = new DbInterventiHelper(getApplicationContext());
        // The writable database is opened even when the file turns out to be missing.
        sqLiteDati_Interventi = dati_interventiHelper.getWritableDatabase();
        FileReader intervento0;
        BufferedReader BuffReader;
        String riga;
        // A missing file imports nothing and reports nothing.
        if (database0.exists()) {
            try {
                intervento0 = new FileReader(database0);
                BuffReader = new BufferedReader(intervento0);
                try {
                    // Each line becomes one record; lines are read until the end of the file.
                    while ((riga = BuffReader.readLine()) != null) {
                        // Needs at least six fields per line; a shorter line is skipped.
                        String[] temp = riga.split(",");
                        if (temp.length < 6) {
                            continue;
                        }
                        // recupero i valori separati
                        String targa = temp[0];
                        String categoria = temp[1];
                        String intervento = temp[2];
                        String km = temp[3];
                        String kmprogrammati = temp[4];
                        // The date text is stored exactly as read, so any extra characters in the
                        // sixth field stay in it.
                        String datascadenza = temp[5];
                        // km and kmprogrammati must be plain integers; otherwise parseInt throws
                        // NumberFormatException, which the IOException and FileNotFoundException
                        // handlers below do not catch. The last two arguments are always 0 and an
                        // empty string, and any fields after the sixth are ignored.
                        dati_interventiHelper.Agg_Manutenzione(targa, categoria, intervento, Integer.parseInt(km), Integer.parseInt(kmprogrammati), datascadenza, 0, "", sqLiteDati_Interventi);
                    }
                    BuffReader.close();
                    intervento0.close();
                } catch (IOException e) {
                    // A read error stops the import of this file; records already passed to the
                    // helper are not undone here.
                    e.printStackTrace(); // gestire l'eccezione...
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace(); // gestire l'eccezione...
            }
        }
    }

    private void importa_base0() {
        path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + Nome_sottocartella);
        File database0 = new File(path + "/base0.txt");
        datiBaseHelper = new DbBaseHelper(getApplicationContext());
        sqLiteDatabase = datiBaseHelper.getWritableDatabase();
        FileReader Base0;
        BufferedReader BuffReader;
        String riga;
        if (database0.exists()) {
            try {
                Base0 = new FileReader(database0);
                BuffReader = new BufferedReader(Base0);
                try {
                    while ((riga = BuffReader.readLine()) != null) {
                        // Needs at least five fields per line; a shorter line is skipped. split
                        // drops trailing empty strings, so a line ending in an empty field comes
                        // out shorter than expected.
                        String[] temp = riga.split(",");
                        if (temp.length < 5) {
                            continue;
                        }
                        // recupero i valori separati
                        String targa = temp[0];
                        String tipo_moto = temp[1];
                        String categoria = temp[2];
                        String intervento = temp[3];
                        String km = temp[4];
                        // Unlike the interventions import, the km value is passed on as text,
                        // without parsing.
                        datiBaseHelper.Inserisci_voce(targa, tipo_moto, categoria, intervento, km, sqLiteDatabase);
                    }
                    BuffReader.close();
                    Base0.close();
                } catch (IOException e) {
                    e.printStackTrace(); // gestire l'eccezione...
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace(); // gestire l'eccezione...
            }
        }
    }

    private void importa_utente0() {
        path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + Nome_sottocartella);
        File database0 = new File(path + "/utente0.txt");
        dbUtenteHelper = new DbUtenteHelper(getApplicationContext());
        sqLiteUtente = dbUtenteHelper.getWritableDatabase();
        FileReader Utente0;
        BufferedReader BuffReader;
        String riga;
        if (database0.exists()) {
            try {
                Utente0 = new FileReader(database0);
                BuffReader = new BufferedReader(Utente0);
                try {
                    while ((riga = BuffReader.readLine()) != null) {
                        // The limit -1 keeps a trailing empty note as the ninth field; a line with
                        // fewer than nine fields is skipped.
                        String[] temp = riga.split(",", -1);
                        if (temp.length < 9) {
                            continue;
                        }
                        // recupero i valori separati
                        int Id = Integer.parseInt(temp[0]);
                        String utente = temp[1];
                        String moto = temp[2];
                        String modello = temp[3];
                        String targa = temp[4];
                        String anno = temp[5];
                        int km = Integer.parseInt(temp[6]);
                        String tipo_moto = temp[7];
                        String note = temp[8];
                        // The id read from the file is passed to Registra_Utente together with the
                        // other eight fields, in file order.
                        dbUtenteHelper.Registra_Utente(Id, utente, moto, modello, targa, anno, km, tipo_moto, note, sqLiteUtente);
                    }
                    BuffReader.close();
                    Utente0.close();
                } catch (IOException e) {
                    e.printStackTrace(); // gestire l'eccezione...
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace(); // gestire l'eccezione...
            }
        }
    }
}
