/*
 * Builds a list of the plates whose scheduled maintenance is due, counting the overdue items per
 * plate, and lets the user pick one to go back to the main screen with it. onCreate fixes today's
 * date as text; then preparaLista walks every user row, every base item for that user's plate and
 * every recorded intervention for that plate. It adds a line for each plate with at least one
 * overdue item. An item is overdue by km when the km driven since its last matching intervention
 * reach the item's interval, or, for the Scadenza categories, by date through Calcola_Scadenze.
 * Per-item results pass between these steps through shared fields, so updateDisplay must run
 * before preparaLista.
 */
package com.myapp.ugo.agendamoto2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class Globale extends AppCompatActivity {

    /**
     * Today's date parts, taken from Calendar in onCreate; the month is zero-based, as Calendar
     * gives it.
     */
    private int mAnno;
    private int mMese;
    private int mGiorno;
    private String Targa;
    private int Km_Utente;
    DbUtenteHelper dbUtenteHelper;
    DbInterventiHelper dbInterventiHelper;
    DbBaseHelper dbBaseHelper;
    DbTemp_Helper dbTempHelper;
    SQLiteDatabase sqLiteUtenteHelper, sqLiteInterventi, sqLiteBaseHelper, sqLiteTempHelper;
    private String Targa_Base;
    private String Categoria_BASE;
    private String Intervento_BASE;
    private int Km_intervento_BASE;
    private int Km_intervento;
    private String Targa_INTER;
    private String Categoria_INTER;
    private String Intervento_INTER;
    private int Km_programmato;
    /**
     * Date text of the last intervention matching the current base item; it keeps an earlier value
     * when nothing matches, so it is read only when trovato is true.
     */
    private String data_scadenza;
    /**
     * Today as dd/mm/yyyy text, filled in by updateDisplay and parsed again by Calcola_Scadenze.
     */
    private String data_aggiornata;
    private int km_max;
    /**
     * Km driven since the latest matching intervention, or the whole user km when no intervention
     * matches.
     */
    private int km_usati;
    /**
     * Set by Calcola_Scadenze; true when the deadline is at most one month ahead or already past.
     */
    private boolean scaduto;
    private int km_max_intervento;
    /**
     * True once any intervention matching the current base item has been seen.
     */
    private boolean trovato;
    Button uscita;
    ArrayList items_categorie = new ArrayList();
    private boolean categ_ko = false;
    ListView list_globale;
    private ArrayList Elenco_Targhe = new ArrayList();
    /**
     * Number of overdue items for the current user's plate; reset for each user.
     */
    private int cat_ko_total;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_globale);

        list_globale = findViewById(R.id.list_globale);
        uscita = findViewById(R.id.uscita);
        uscita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Globale.this, A_1_1_MainActivity.class));
                finish();
            }
        });
        list_globale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                // Each list entry starts with the plate followed by a semicolon, so the first
                // token is the plate itself.
                String targa_selezionata = (String) parent.getItemAtPosition(position);
                String[] tok = targa_selezionata.split(";");
                targa_selezionata = tok[0];
                esci_con_targa(targa_selezionata);
            }
        });

        // The date is taken once, so a list left open past midnight still compares against the day
        // it was opened.
        Calendar calendar = Calendar.getInstance();
        mAnno = calendar.get(Calendar.YEAR);
        mMese = calendar.get(Calendar.MONTH);
        mGiorno = calendar.get(Calendar.DAY_OF_MONTH);
        updateDisplay();
        preparaLista();
        list_globale.setVisibility(View.VISIBLE);
        // The adapter is built after preparaLista because preparaLista replaces Elenco_Targhe with
        // a new list; an adapter made earlier would hold the old, empty one.
        ArrayAdapter<String> lista_globale_Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Elenco_Targhe);
        lista_globale_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        list_globale.setAdapter(lista_globale_Adapter);

    }

    private void esci_con_targa(String targa_selezionata) {
        Intent InviaTarga = new Intent(getApplicationContext(), A_1_1_MainActivity.class);
        // The main activity receives the chosen plate under the key Targa_Attiva.
        InviaTarga.putExtra("Targa_Attiva", targa_selezionata);
        finish();
        startActivity(InviaTarga);
    }

    private void updateDisplay() {

        String Strgiorno = String.valueOf(mGiorno);
        // Pads to two digits, so day 5 becomes 05; the month gets 1 added because Calendar months
        // start at 0, so index 2 becomes 03.
        if (mGiorno < 10) {
            Strgiorno = "0"+String.valueOf(mGiorno);
        }
        String Strmese = String.valueOf(mMese+1);
        if (mMese+1 < 10) {
            Strmese = "0"+String.valueOf(mMese+1);
        }
        String Stranno = String.valueOf(mAnno);
        data_aggiornata = Strgiorno + "/" + Strmese + "/" + Stranno;
    }

    private void preparaLista() {
        Elenco_Targhe = new ArrayList();
        //Controllo se ci sono problemi per ogni utente
        dbUtenteHelper = new DbUtenteHelper(getApplicationContext());
        sqLiteUtenteHelper = dbUtenteHelper.getReadableDatabase();
        Cursor cursor_utente = dbUtenteHelper.Dati_UtenteQuery(sqLiteUtenteHelper);
        if (cursor_utente.moveToFirst()) {
            do {
                // Column 4 is the plate and column 6 the km reading, the same positions the export
                // writes from this query.
                Targa = cursor_utente.getString(4);
                Km_Utente = cursor_utente.getInt(6);
                cat_ko_total = 0;
                // leggo i km da raggiungere in BASE per la targa
                dbBaseHelper = new DbBaseHelper(getApplicationContext());
                sqLiteBaseHelper = dbBaseHelper.getReadableDatabase();
                // Base items are queried by plate; each gives the plate, category, item name and
                // km interval in columns 0, 2, 3 and 4.
                Cursor cursor_base = dbBaseHelper.DatiBaseQuery_Global(Targa, sqLiteBaseHelper);
                km_max = 0;
                km_usati = 0;
                if (cursor_base.moveToFirst()) {
                    do {
                        Targa_Base = cursor_base.getString(0);
                        Categoria_BASE = cursor_base.getString(2);
                        Intervento_BASE = cursor_base.getString(3);
                        Km_intervento_BASE = cursor_base.getInt(4);
                        // The per-item flags and km values are reset here, so results from the
                        // previous base item do not carry into the checks below.
                        categ_ko = false;
                        km_max = 0;
                        km_usati = 0;
                        km_max_intervento = 0;
                        trovato = false;
                        scaduto = false;
                        // compareTo returning 0 means exact, case-sensitive equality, so only
                        // items whose plate text matches the user's plate are checked.
                        if (Targa.compareTo(Targa_Base) == 0) {
                            // leggo gli interventi eseguiti per la targa
                            dbInterventiHelper = new DbInterventiHelper(getApplicationContext());
                            sqLiteInterventi = dbInterventiHelper.getReadableDatabase();
                            // A new helper is opened for each base item and closed once that
                            // item's interventions have been scanned.
                            Cursor cursor_inter = dbInterventiHelper.InterventiQuery_Targa(sqLiteInterventi, Targa);
                            if (cursor_inter.moveToFirst()) {
                                do {
                                    Targa_INTER = cursor_inter.getString(0);
                                    Categoria_INTER = cursor_inter.getString(1);
                                    Intervento_INTER = cursor_inter.getString(2);
                                    Km_intervento = cursor_inter.getInt(3);
                                    Km_programmato = cursor_inter.getInt(4);
                                    // An intervention counts only when plate, category and item
                                    // name all match the base item.
                                    if (Targa.compareTo(Targa_INTER) == 0 && Categoria_BASE.compareTo(Categoria_INTER) == 0 && Intervento_BASE.compareTo(Intervento_INTER) == 0 ) {
                                        // the date of the last matching row is the deadline
                                        data_scadenza = cursor_inter.getString(5);
                                        // Keeps the largest km among matching interventions, so
                                        // their order in the cursor does not change the km check.
                                        if (km_max_intervento <= Km_intervento) {
                                            km_max_intervento = Km_intervento;
                                        }
                                        // Recomputed at each match with the current maximum, so
                                        // after the loop it is user km minus the highest matching
                                        // km. Example: a user at 12000 km with matches at 3000 and
                                        // 8000 km gets 4000.
                                        km_usati = Km_Utente - km_max_intervento;
                                        trovato = true;
                                    }
                                } while (cursor_inter.moveToNext());
                            }
                            cursor_inter.close();
                            dbInterventiHelper.close();
                            if(!trovato){
                                // With no matching intervention, all the km on the bike count
                                // toward this item.
                                km_usati = Km_Utente;
                            }
                            // Reaching the interval exactly counts as overdue. Example: with an
                            // interval of 5000, km_usati 4000 is fine and 5000 is overdue.
                            if (km_usati >= Km_intervento_BASE) {
                                categ_ko = true;
                            }else {
                                categ_ko = false;
                            }
                            // per le categorie a scadenza conta la data, non i km
                            if( Categoria_BASE.compareTo("Scadenza1") == 0 || Categoria_BASE.compareTo("Scadenza2") == 0 ||Categoria_BASE.compareTo("Scadenza3") == 0 || Categoria_BASE.compareTo("Scadenza4") == 0|| Categoria_BASE.compareTo("Scadenza5") == 0|| Categoria_BASE.compareTo("Scadenza6") == 0){
                                // data_scadenza holds the last intervention row matching this
                                // base item, if trovato.
                                if (trovato){
                                    // The date check replaces the km result for these categories;
                                    // a Scadenza item with no recorded intervention is never
                                    // counted.
                                    Calcola_Scadenze();
                                    if (scaduto) {
                                        categ_ko = true;
                                    }else {
                                        categ_ko = false;
                                    }
                                }else{
                                    categ_ko = false;
                                }
                            }
                            if (categ_ko) {
                                // Counted here and cleared, so the flag starts false for the next
                                // item.
                                cat_ko_total = cat_ko_total + 1;
                                categ_ko = false;

                            }
                        }
                    } while (cursor_base.moveToNext());

                }
                cursor_base.close();
                dbBaseHelper.close();
                if (categ_ko) {
                    cat_ko_total = cat_ko_total + 1;
                }

                // Plates with no overdue item are left out; a listed entry is the plate, a
                // semicolon, the localized problems label and the count, for example = 2.
                if (cat_ko_total >= 1) {
                    // decido la frase per le selezioni
                    Elenco_Targhe.add(Targa + "; " + getString(R.string.problemi) + " = " + cat_ko_total);
                }
                scaduto = false;
            } while (cursor_utente.moveToNext());
        }
        cursor_utente.close();
        dbUtenteHelper.close();
        cat_ko_total = 0;
    }

    /**
     * Requires data_scadenza as d/m/y with numeric parts; otherwise parseInt or the array index
     * throws. Only year and month are compared, never the day, and months are counted across the
     * years. Example: today in month 6, due in month 7 of the same year gives a difference of 1, so
     * it counts as expired. Due in month 8 gives a difference of 2, so it does not.
     */
    private void Calcola_Scadenze() {
        String[] tokdataOggi = data_aggiornata.split("/");
        // The day parts are parsed but not used in the comparison.
        Integer giornoOggi = Integer.parseInt(tokdataOggi[0]);
        Integer meseOggi = Integer.parseInt(tokdataOggi[1]);
        Integer annoOggi = Integer.parseInt(tokdataOggi[2]);
        // data di scadenza dell'intervento
        String[] tokdata = data_scadenza.split("/");
        Integer giorno = Integer.parseInt(tokdata[0]);
        Integer mese = Integer.parseInt(tokdata[1]);
        Integer anno = Integer.parseInt(tokdata[2]);
        Integer differenza_anni = anno - annoOggi;
        // Counts whole months between the two dates across years. Example: today in month 11 and
        // due in month 1 of the next year gives 12 + 1 - 11 = 2, not expired; a past deadline
        // gives zero or less, so it counts as expired.
        Integer differenza_mesi = differenza_anni * 12 + mese - meseOggi;

        if (differenza_mesi <= 1) {
            scaduto = true;
        } else {
            scaduto = false;
        }
    }
}
