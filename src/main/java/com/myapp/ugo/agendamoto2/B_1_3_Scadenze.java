/*
 * Shows the maintenance deadlines for one vehicle plate and one category, and lets the user
 * record, edit, add or delete them inside the same screen. leggi_dati_Base builds the rows: it
 * takes item names from the base database and looks up each item's latest maintenance record in
 * the interventions database through cerca_data_intervento. The results go into parallel lists
 * indexed by row position, which feed CustomList, and CustomList colours each row by the months
 * left before its date. A tap, the add button or a long press opens one of three inflated boxes
 * inside pagina_scheda while the list, add button and header are hidden. Every save or cancel in
 * the first two boxes ends in aggiorna_pagina, which shows the list again and rebuilds the lists
 * and the adapter. The back key returns to the selection screen with the vehicle extras.
 */
package com.myapp.ugo.agendamoto2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Calendar;


public class B_1_3_Scadenze extends AppCompatActivity {


    /**
     * Targa_Attiva, Categoria, Tipo_Moto, Moto and Modello come from the launching intent.
     * nuova_data holds the last date chosen in a picker after calendario.aggiusta_data, and salva
     * writes it.
     */
    private String Targa_Attiva, Moto, Tipo_Moto, Modello, Categoria, nuova_data;
    /**
     * Taken from the "data_aggiornata" extra. It is the start date of the add box picker and the
     * first argument of calendario.diff_date for every row.
     */
    private String data_oggi;
    private int anno_oggi, mese_oggi, num_data_oggi;
    private int new_Km_utente;
    private int voce_id;
    /**
     * Each flag records whether its box is already a child of pagina_scheda. A View can have only
     * one parent, so a second addView would throw IllegalStateException; after the first attach
     * the box is only shown or hidden.
     */
    private boolean _pagina_scheda, _pagina_box_aggiungi, boo_box_cancella;
    private Calendar calendar;
    private Calendario calendario;
    /**
     * Shared by both date pickers and replaced each time a box opens. The field is read when a
     * date field is clicked, so the dialog reports to the listener installed by the latest
     * vai_box_aggiungi or vai_box_scadenze call.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private ActionBar actionBar;
    private Animation anim_zoom_out, anim_zoom_in, anim_move_up;
    ArrayList<String> interv_base = new ArrayList<>();
    /**
     * _voce_intervento, _data, _nota, _costo, _colore and _km_intervento are parallel lists. Index
     * i describes row i of the list, and leggi_dati_Base rebuilds all of them together.
     */
    ArrayList<String> _voce_intervento = new ArrayList<>();
    ArrayList<String> _data = new ArrayList<>();
    ArrayList<String> _nota = new ArrayList<>();
    ArrayList<Double> _costo = new ArrayList<>();
    ArrayList<Integer> _colore = new ArrayList<>();
    private ArrayList<Integer> _km_intervento = new ArrayList<>();
    private LinearLayout pagina_scheda, Layout_note;
    private RelativeLayout Rel_titoli;
    private View box_scadenze, box_aggiungi, box_cancella;

    private Typeface Font_Data, Font_Testi;
    private TextView modello, targa, txt_intervento;
    private TextView salva, annulla;
    private EditText ed_intervento, ed_costo, ed_note, ed_costo_new, ed_note_new;
    private ImageButton aggiungi;
    private TextView add_aggiungi, add_anulla;
    private TextView add_data;
    private ListView lista;


    Cursor cursor;
    SQLiteDatabase sqLiteDatabase;
    private DbBaseHelper dbBaseHelper;
    private Cursor cursor_interventi;
    private DbInterventiHelper dbInterventiHelper;
    private SQLiteDatabase sqlite;


    /**
     * The back key first runs uscita and then still falls through to the default handling in
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            uscita();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the intent back to A_2_0_Selezione_interventi with the plate, vehicle fields and the
     * current km reading.
     */
    private void uscita() {

        Intent intent = new Intent(getApplicationContext(), A_2_0_Selezione_interventi.class);
        intent.putExtra("targa", Targa_Attiva);
        intent.putExtra("Moto", Moto);
        intent.putExtra("Modello", Modello);
        intent.putExtra("Tipo_Moto", Tipo_Moto);
        intent.putExtra("Km_Utente", new_Km_utente);
        // The activity is finished before the next one starts, so it does not stay on the back
        // stack.
        finish();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scheda_scadenze);

        lista = findViewById(R.id.lista);
        pagina_scheda = findViewById(R.id.pagina_scheda);
        // The boxes are inflated once with pagina_scheda as the layout parent but are not
        // attached, so they get that parent's layout params. Attaching waits until a box is first
        // used.
        box_scadenze = getLayoutInflater().inflate(R.layout.box_scadenze, pagina_scheda, false);
        box_aggiungi = getLayoutInflater().inflate(R.layout.box_aggiung_scadenza, pagina_scheda, false);
        box_cancella = getLayoutInflater().inflate(R.layout.box_cancella, pagina_scheda, false);
        Toolbar my_toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(my_toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);    //Aggiungi Icona
        actionBar.setIcon(R.mipmap.agenda_moto2); //Aggiungi Icona
        actionBar.setTitle(getString(R.string.app_name));
        actionBar.setSubtitle(getString(R.string.scadenze));

        // Every extra is read without a check; Bundle.getInt gives 0 when "v_id" or "Km" is
        // missing.
        Bundle bundle = getIntent().getExtras();
        Targa_Attiva = bundle.getString("Targa");
        Categoria = bundle.getString("Categoria");
        Tipo_Moto = bundle.getString("Tipo_Moto");
        Moto = bundle.getString("Moto");
        Modello = bundle.getString("Modello");
        data_oggi = bundle.getString("data_aggiornata");
        voce_id = bundle.getInt("v_id");
        new_Km_utente = bundle.getInt("Km");


        targa = findViewById(R.id.targa);
        modello = findViewById(R.id.modello);
        targa.setText(Targa_Attiva);
        modello.setText(Modello);
        aggiungi = findViewById(R.id.aggiungi);
        Rel_titoli = findViewById(R.id.Rel_titoli);

        // Must exist before leggi_dati_Base, which calls diff_date for every row, and before any
        // picker handler parses a date.
        calendario = new Calendario();
        num_data_oggi = calendario.converti_data_in_numero(data_oggi);


        // Loaded before leggi_dati_Base installs the adapter, because CustomList.getView applies
        // both fonts to every row it builds.
        Font_Testi = Typeface.createFromAsset(getAssets(), "brandon_light.ttf");
        Font_Data = Typeface.createFromAsset(getAssets(), "Caviar_Bold.ttf");


        leggi_dati_Base(Targa_Attiva, Categoria);

        //**********************************************************************************************

        //********  INIZIO EVENTO CLICK SU LISTVIEW INTERVENTI BASE *************************
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String interv_selezionato = (String) parent.getItemAtPosition(position);
                // position indexes _data, _km_intervento, _costo and _nota as parallel lists, which
                // gain one item for every row shown.
                final String old_data = _data.get(position);
                final int km_intervento = _km_intervento.get(position);
                // Passes the row's stored date and km so the edit box can show the old date, and
                // so salva_modifica can write back the same km.
                vai_box_scadenze(interv_selezionato, position, old_data, km_intervento);

            }
        });


        lista.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                String interv_selezionato = (String) parent.getItemAtPosition(position);

                vai_cancella(interv_selezionato);

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }


        });

        //******** FINE **********************************************************************************************

        aggiungi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vai_box_aggiungi(Categoria);
            }
        });

        // **************************************************************************************************
    }

    // ********************************* BOX CANCELLA *******************************************

    private void vai_cancella(final String interv_selezionato_da_cancellare) {

        // Opens the delete confirmation for the long-pressed item. It uses the same attach-once
        // pattern as the other boxes and hides the list, header and add button.
        if (boo_box_cancella == false) {
            pagina_scheda.addView(box_cancella);
        } else {
            box_cancella.setVisibility(View.VISIBLE);
        }
        boo_box_cancella = true;

        // ***************************************************************************

        Rel_titoli.setVisibility(View.GONE);
        anim_move_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up);

        lista.setVisibility(View.GONE);
        aggiungi.setVisibility(View.GONE);


        // These lookups go through the activity's view tree, so they find the box's controls only
        // after the addView above.
        TextView interv_da_cancellare = findViewById(R.id.interv_da_cancellare);
        interv_da_cancellare.setTypeface(Font_Testi);

        final Button cancella_definitivo = findViewById(R.id.cancella_definitivo);
        Button annulla_cancella = findViewById(R.id.annulla_cancella);
        interv_da_cancellare.setText(interv_selezionato_da_cancellare);

        pagina_scheda.startAnimation(anim_move_up);


        //*** ANNULLA CANCELLAZIONE ****************************************************
        annulla_cancella.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling ends the activity instead of restoring the list.
                finish();

            }
        });

        //    *** CANCELLAZIONE DEFINITIVA DELLA VOCE ***********************************


        cancella_definitivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletes by plate, current category and item name, first from the base table and
                // then from the interventions table, and then ends the activity.
                Cancella_dati_Base(interv_selezionato_da_cancellare);
                Cancella_dati_Interventi(interv_selezionato_da_cancellare);
                finish();

            }
        });


    }

    /**
     * Each call opens a new helper with a writable database and lets the helper run the delete for
     * the plate, category and item.
     */
    private void Cancella_dati_Interventi(String interv_selezionato_da_cancellare) {

        dbInterventiHelper = new DbInterventiHelper(getApplicationContext());
        sqlite = dbInterventiHelper.getWritableDatabase();
        dbInterventiHelper.Cancella_Categoria_Interventi(Targa_Attiva, Categoria, interv_selezionato_da_cancellare, sqlite);
    }

    private void Cancella_dati_Base(String interv_selezionato_da_cancellare) {

        dbBaseHelper = new DbBaseHelper(getApplicationContext());
        sqLiteDatabase = dbBaseHelper.getWritableDatabase();
        dbBaseHelper.Cancella_Scadenza(Targa_Attiva, Categoria, interv_selezionato_da_cancellare, sqLiteDatabase);

    }

    //    **************************** BOX AGGIUNGI SCADENZA *****************************

    private void vai_box_aggiungi(final String Categoria) {

        // Opens the box for a new item; the same attach-once flag logic as vai_cancella applies.
        if (_pagina_box_aggiungi == false) {
            pagina_scheda.addView(box_aggiungi);
        } else {
            box_aggiungi.setVisibility(View.VISIBLE);
        }
        _pagina_box_aggiungi = true;

        lista.setVisibility(View.GONE);
        Rel_titoli.setVisibility(View.INVISIBLE);
        aggiungi.setVisibility(View.GONE);

        // The fields are not cleared here, so text typed in an earlier opening of the box is still
        // there when it reopens.
        ed_intervento = findViewById(R.id.ed_intervento);

        add_anulla = findViewById(R.id.add_annulla);
        add_aggiungi = findViewById(R.id.add_aggiungi);
        add_data = findViewById(R.id.add_data);

        // add_data blinks until it is clicked; its click handler clears the animation.
        lampeggio(add_data);
        ed_costo_new = findViewById(R.id.ed_costo_new);
        ed_note_new = findViewById(R.id.ed_note_new);
        //******************************************************************************************

        add_aggiungi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The item name and the date must both be non-empty. Each failing check shows its
                // own toast, and the "Non Salvato" toast below follows it.
                int valido_intervento = 0;

                double _costo = 0;
                String _nota = "";

                String sr_intervento = "";
                try {
                    sr_intervento = ed_intervento.getText().toString().trim();
                    if (sr_intervento.compareTo("") != 0) {
                        valido_intervento = 1;
                    } else {
                        Toast.makeText(getApplicationContext(), "Inserire Intervento", Toast.LENGTH_SHORT).show();
                        valido_intervento = 0;
                    }
                } catch (Exception e) {
                    valido_intervento = 0;
                }

                String data_ultimo_servizio = "";
                int valido_data = 0;
                try {
                    data_ultimo_servizio = add_data.getText().toString().trim();
                    if (data_ultimo_servizio.compareTo("") != 0) {
                        valido_data = 1;
                    } else {
                        Toast.makeText(getApplicationContext(), "Inserire Data", Toast.LENGTH_SHORT).show();
                        valido_data = 0;
                    }
                } catch (Exception e) {
                    valido_data = 0;
                }



                try {
                    String costo_nuovo = ed_costo_new.getText().toString().trim();
                    // Cost is optional. An empty field, or one that Double.parseDouble rejects,
                    // leaves it at 0 and the save goes on. A decimal comma reads as a point.
                    _costo = Double.parseDouble(costo_nuovo.replace(',', '.'));
                } catch (Exception e) {
                }

                // The note is optional and is stored as "" when left blank.
                _nota = ed_note_new.getText().toString().trim();

                //***** SALVA CATEGORIA **************************************************
                if (valido_intervento != 0 && valido_data != 0) {

                    // On success both databases are written, the list is rebuilt and the box is
                    // hidden. On failure the box stays open with its input.
                    vai_Aggiungi_categoria(Targa_Attiva, Categoria, sr_intervento, data_ultimo_servizio, _costo, _nota);
                    Toast.makeText(getApplicationContext(), sr_intervento + " -  Salvato", Toast.LENGTH_SHORT).show();
                    aggiorna_pagina();

                    box_aggiungi.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), sr_intervento + " - Non Salvato", Toast.LENGTH_SHORT).show();
                }
            }


            //******************************************************************************
            private void vai_Aggiungi_categoria(String targa, String categoria,
                                                String intervento, String _data, double costo, String _nota) {


                // Registers the item in the base table with "1", then stores a maintenance record
                // with the current km reading, 1, the date text, the cost and the note. Plate,
                // type and category come from the activity fields.
                dbBaseHelper = new DbBaseHelper(getApplicationContext());
                sqLiteDatabase = dbBaseHelper.getWritableDatabase();
                dbBaseHelper.Inserisci_voce(Targa_Attiva, Tipo_Moto, Categoria, intervento, "1", sqLiteDatabase);


                dbInterventiHelper = new DbInterventiHelper(getApplicationContext());
                sqlite = dbInterventiHelper.getWritableDatabase();
                dbInterventiHelper.Agg_Manutenzione(Targa_Attiva, Categoria, intervento, new_Km_utente, 1, _data, costo, _nota, sqlite);




            }
        });

        //********************************************************************************************
        add_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {




                // The picker opens on data_oggi.
                String ultima_data = data_oggi;
                //Utilizziamo un valore di Default fintanto che non verra' cliccato sulla voce.
                int anno = calendario.int_anno(ultima_data);
                int mese = calendario.int_mese(ultima_data);
                int giorno = calendario.int_giorno(ultima_data);
                DatePickerDialog dialog = new DatePickerDialog(
                        B_1_3_Scadenze.this,
                        mDateSetListener,
                        anno, mese, giorno);

                dialog.show();
                // Stops the blinking started by lampeggio.
                add_data.clearAnimation();
            }

        });


        // DatePicker months count from 0, hence the +1. Day 5 with month index 2 builds "5/3/"
        // followed by the year, before aggiusta_data.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                month = month + 1;
                String data = day + "/" + month + "/" + year;
                // The result goes both to nuova_data and to add_data. add_aggiungi then reads the
                // text in add_data.
                data = calendario.aggiusta_data(data);
                nuova_data = data;
                add_data.setText(data);
                add_data.setTextColor((getResources().getColor(R.color.blu)));
            }

        };

        add_anulla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the box and rebuilds the list without writing anything.
                box_aggiungi.setVisibility(View.GONE);
                aggiorna_pagina();


            }
        });


    }

    // *************************** BOX SCADENZE  AL CLICK SU UNA VOCE ***************************************
    private void vai_box_scadenze(final String interv_selezionato, final int position,
                                  final String old_data, final int km_intervento) {

        // Opens the box for a tapped row with the same attach-once logic. The zoom animation plays
        // on pagina_scheda each time.
        if (_pagina_scheda == false) {
            pagina_scheda.addView(box_scadenze);
        } else {
            box_scadenze.setVisibility(View.VISIBLE);
        }
        _pagina_scheda = true;
        // Cleared on every open, with the date text below, so that salva does not write a date
        // picked in an earlier box.
        nuova_data = "";
        anim_zoom_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        pagina_scheda.startAnimation(anim_zoom_in);

        final LinearLayout pulsanti_scelta = findViewById(R.id.pulsanti_scelta);
        final LinearLayout pulsanti_salva = findViewById(R.id.pulsanti_salva);
        // Each opening starts on the choice row, with the save row hidden, until scelta_aggiungi
        // or scelta_modifica switches them.
        pulsanti_salva.setVisibility(View.GONE);
        pulsanti_scelta.setVisibility(View.VISIBLE);

        TextView scelta_aggiungi = findViewById(R.id.scelta_aggiungi);
        TextView scelta_modifica = findViewById(R.id.scelta_modifica);
        final TextView modifica_scadenza;

        //***********************************************************************
        txt_intervento = findViewById(R.id.intervento);
        txt_intervento.setText(interv_selezionato);

        final TextView txt_data = findViewById(R.id.txt_data);
        // The old date shows only as a hint and the text is empty. salva therefore sees no date
        // until one is picked, or until scelta_modifica copies old_data in.
        txt_data.setText("");
        txt_data.setHint(old_data);
        txt_data.setHintTextColor(getResources().getColor(R.color.rosso_chiaro));
        lampeggio(txt_data);

        ed_costo = findViewById(R.id.ed_costo);

        ed_costo.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Shows String.valueOf of the stored double: a cost of 12.5 shows as "12.5", and a row
        // with no record shows "0.0".
        ed_costo.setText(String.valueOf(_costo.get(position)));

        Layout_note = findViewById(R.id.Layout_note);
        ed_note = findViewById(R.id.ed_note);
        ed_note.setText(_nota.get(position));

        //*************************************************************************

        annulla = findViewById(R.id.annulla);
        salva = findViewById(R.id.salva);
        // Resets the buttons that the handlers below change, so every opening starts with salva
        // and modifica_scadenza shown and salva_modifica hidden.
        salva.setVisibility(View.VISIBLE);
        final TextView salva_modifica = findViewById(R.id.salva_modifica);
        salva_modifica.setVisibility(View.GONE);
         modifica_scadenza = findViewById(R.id.modifica_scadenza);
        modifica_scadenza.setVisibility(View.VISIBLE);
        lista.setVisibility(View.GONE);
        aggiungi.setVisibility(View.GONE);

        Rel_titoli.setVisibility(View.GONE);


//*************************************************************************

        scelta_modifica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode: shows the save row and swaps salva for salva_modifica.
                pulsanti_salva.setVisibility(View.VISIBLE);
                pulsanti_scelta.setVisibility(View.GONE);

                salva.setVisibility(View.GONE);
                modifica_scadenza.setVisibility(View.GONE);
                salva_modifica.setVisibility(View.VISIBLE);

                // Copying old_data into the text makes salva_modifica pass its date check without
                // opening the picker.
                txt_data.setText(old_data);
                txt_data.setTextColor(getResources().getColor(R.color.blu));
                txt_data.clearAnimation();
            }

        });

        scelta_aggiungi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New-record mode: salva stays visible from the opening, and the date restarts
                // blinking until one is chosen.
                pulsanti_salva.setVisibility(View.VISIBLE);
                pulsanti_scelta.setVisibility(View.GONE);
                salva_modifica.setVisibility(View.GONE);
                modifica_scadenza.setVisibility(View.GONE);
                lampeggio(txt_data);
            }
        });
        modifica_scadenza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps salva for salva_modifica without filling txt_data, so a date must still be
                // picked before salva_modifica saves.
                salva.setVisibility(View.GONE);
                modifica_scadenza.setVisibility(View.GONE);
                salva_modifica.setVisibility(View.VISIBLE);
            }
        });


//*************************************************************************
        txt_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the row's stored date.
                int anno = calendario.int_anno(old_data);
                int mese = calendario.int_mese(old_data);
                int giorno = calendario.int_giorno(old_data);

                txt_data.setHint(old_data);
                txt_data.setHintTextColor(getResources().getColor(R.color.arancione_chiaro));
                DatePickerDialog dialog = new DatePickerDialog(
                        B_1_3_Scadenze.this,
                        mDateSetListener,
                        anno, mese, giorno);

                dialog.show();
                view.clearAnimation();

            }
        });

        // Replaces the listener that the add box installed, so picked dates now go into this box's
        // txt_data and nuova_data.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                month = month + 1;
                String data = day + "/" + month + "/" + year;
                data = calendario.aggiusta_data(data);
                nuova_data = data;
                txt_data.setText(data);
                txt_data.setTextColor((getResources().getColor(R.color.blu)));
            }

        };

//************************************************************************************************


        ed_costo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }

        });

        ed_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


//***** ANNULLAMENTO *********************************************************************
        annulla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the box, stops the blinking and rebuilds the list; nothing is written.
                box_scadenze.setVisibility(View.GONE);
                txt_data.clearAnimation();
                aggiorna_pagina();
            }
        });

//*******************************************************************************************
        salva_modifica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same parsing as the add box: a blank or unparsable cost becomes 0, and a decimal
                // comma is read as a point.
                double _costo = 0;
                try {
                    String costo_str = ed_costo.getText().toString().trim();
                    _costo = Double.parseDouble(costo_str.replace(',', '.'));
                } catch (Exception e) {
                }

                // The date text is either old_data, copied by scelta_modifica, or the value from
                // the picker.
                String _data_selezionata = txt_data.getText().toString().trim();
                int valido_data = 0;
                if (_data_selezionata.compareTo("") != 0 && _data_selezionata != null) {
                    valido_data = 1;
                } else {
                    Toast.makeText(getApplicationContext(), "Data non selezionata", Toast.LENGTH_SHORT).show();
                }


                String _nota = ed_note.getText().toString().trim();


                if (valido_data == 1) {

                    // Updates the existing record with km_intervento, the row's stored km, while
                    // salva writes the current reading new_Km_utente. Date, cost and note come
                    // from the box.
                    dbInterventiHelper = new DbInterventiHelper(getApplicationContext());
                    sqlite = dbInterventiHelper.getWritableDatabase();
                    dbInterventiHelper.Modifica_Intervento_scadenze(Targa_Attiva, Categoria, interv_selezionato,
                            km_intervento, _data_selezionata, _costo, _nota, sqlite);
                    Toast.makeText(getApplicationContext(), interv_selezionato + " - Salvato", Toast.LENGTH_SHORT).show();
                }

                // Without a valid date the box stays open after the toast.
                if (valido_data == 1) {
                    box_scadenze.setVisibility(View.GONE);
                    txt_data.setHint("");
                    aggiorna_pagina();
                }


            }
        });

//*******************************************************************************************

        salva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                double _costo = 0;
                try {
                    String costo_str = ed_costo.getText().toString().trim();
                    _costo = Double.parseDouble(costo_str.replace(',', '.'));
                } catch (Exception e) {
                }

                // Validity depends only on the text in txt_data. Empty text leaves it at 0 without
                // a message; the toast shows only if reading the text throws.
                int valido_data = 0;
                try {
                    String _data = txt_data.getText().toString().trim();
                    if (_data.compareTo("") != 0) {
                        valido_data = 1;
                    } else {
                        valido_data = 0;
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Inserire Data", Toast.LENGTH_SHORT).show();
                }


                // A blank note is written as "".
                String note_n = ed_note.getText().toString().trim();


                if (valido_data == 1) {

                    dbInterventiHelper = new DbInterventiHelper(getApplicationContext());
                    sqlite = dbInterventiHelper.getWritableDatabase();
                    // Writes the current km reading and nuova_data, the date last chosen in the
                    // picker. The check above looks at the text in txt_data, which each opening
                    // clears with nuova_data.
                    dbInterventiHelper.Agg_Manutenzione(Targa_Attiva, Categoria, interv_selezionato,
                            new_Km_utente, 0, nuova_data, _costo, note_n, sqlite);

                    Toast.makeText(getApplicationContext(), interv_selezionato + " - Salvato",
                            Toast.LENGTH_SHORT).show();
                }

                // The box closes and the list is rebuilt only after a save.
                if (valido_data == 1) {
                    box_scadenze.setVisibility(View.GONE);
                    txt_data.setHint("");
                    aggiorna_pagina();
                }
            }
        });
    }

    //****************************************************************
    private void lampeggio(TextView view) {

        // Fades alpha from 1 to 0 in 200 ms, then reverses forever, so one blink takes 400 ms. It
        // runs until clearAnimation is called on the view.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(200); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    //**************************************************************************************
    private void aggiorna_pagina() {// serve ad aggiornare la pagina al ritorno dal BOX
        // Brings back the list, add button and header that the boxes hid.
        lista.setVisibility(View.VISIBLE);
        aggiungi.setVisibility(View.VISIBLE);


        Rel_titoli.setVisibility(View.VISIBLE);

        // leggi_dati_Base assigns new lists to all six fields, including _costo and
        // _km_intervento, which are not nulled here. Every list therefore restarts empty before
        // the rebuild.
        interv_base = null;
        _voce_intervento = null;
        _data = null;
        _colore = null;
        _nota = null;

        leggi_dati_Base(Targa_Attiva, Categoria);
    }

    //*******************************************************************************

    private void leggi_dati_Base(String targa, String categoria) {

        // The lists must start empty because cerca_data_intervento appends to _costo, _nota and
        // _km_intervento. Keeping old entries would shift them away from their rows.
        _voce_intervento = new ArrayList<>();
        _data = new ArrayList<>();
        _nota = new ArrayList<>();
        _costo = new ArrayList<>();
        _colore = new ArrayList<>();
        _km_intervento = new ArrayList<>();
        dbBaseHelper = new DbBaseHelper(getApplicationContext());
        sqLiteDatabase = dbBaseHelper.getReadableDatabase();
        // The query returns the base rows unfiltered. Matching happens below on column 0 (plate)
        // and column 2 (category), and column 3 gives the item name.
        Cursor cursor = dbBaseHelper.DatiBaseQuery(sqLiteDatabase);

        String dbTARGA = "";
        String dbCategoria = "";
        String dbIntervento = "";
        if (cursor.moveToFirst()) {
            do {
                dbTARGA = cursor.getString(0);
                dbCategoria = cursor.getString(2);
                dbIntervento = cursor.getString(3);

                if (dbTARGA.compareTo(Targa_Attiva) == 0 && dbCategoria.compareTo(categoria) == 0) {

                    _voce_intervento.add(dbIntervento);
                    // For each match, cerca_data_intervento returns the date and appends one cost,
                    // note and km. Together with the name, date and diff_date value appended here,
                    // all six lists grow by one.
                    String data_cursore = cerca_data_intervento(Targa_Attiva, Categoria, dbIntervento);
                    _data.add(data_cursore);
                    int differenza = calendario.diff_date(data_oggi, data_cursore);

                    _colore.add(differenza);
                }

            } while (cursor.moveToNext());

        }
        // Cursor and helper are closed before the adapter is built.
        cursor.close();
        dbBaseHelper.close();


        // toArray fills the exact-size arrays it is given and returns them.
        String[] interv_base_Array = new String[_voce_intervento.size()];
        String[] array_vintervento = _voce_intervento.toArray(interv_base_Array);

        String[] _data_Array = new String[_data.size()];
        String[] array_data = _data.toArray(_data_Array);

        Integer[] _colore_Array = new Integer[_colore.size()];
        Integer[] array_colore = _colore.toArray(_colore_Array);

        // The adapter gets names, dates and diff values. getView reads the cost from the
        // activity's _costo list by position.
        CustomList customList1 = new CustomList(this, array_vintervento, array_data, array_colore);
        lista.setAdapter(customList1);

    }

    //*******************************************************************************

    private String cerca_data_intervento(String Targa_Attiva, String categoria, String v_intervento) {
        // cerca la data, il costo, la nota e i km registrati per la voce di intervento
        String data_trovata = "";

//*********************************************************************************
        dbInterventiHelper = new DbInterventiHelper(getApplicationContext());
        sqlite = dbInterventiHelper.getReadableDatabase();
        // The query gets plate, category and item, and each row is checked again below. When
        // several rows match, each one overwrites the last, so the last match in cursor order
        // wins.
        cursor_interventi = dbInterventiHelper.InterventiQuery_Global(sqlite, Targa_Attiva, categoria, v_intervento);
        boolean boo_cursor = cursor_interventi.moveToFirst();

        String r_Targa, r_Categoria, r_intervento;
        if (boo_cursor) {
            int r_Km_ult_manut = 0;
            double r_costo = 0;
            String r_note = "";

            do {


                r_Targa = cursor_interventi.getString(0);
                r_Categoria = cursor_interventi.getString(1);
                r_intervento = cursor_interventi.getString(2);

                if (r_Targa.compareTo(Targa_Attiva) == 0 && r_Categoria.compareTo(categoria) == 0 &&
                        r_intervento.compareTo(v_intervento) == 0) {

                    // Columns 3, 5, 6 and 7 give the km, date, cost and note. A match with km
                    // 12000 and cost 80 appends 12000 and 80.0 below.
                    r_Km_ult_manut = cursor_interventi.getInt(3);
                    data_trovata = cursor_interventi.getString(5);
                    r_costo = cursor_interventi.getDouble(6);
                    r_note = cursor_interventi.getString(7);

                }


            } while (cursor_interventi.moveToNext());

            // With rows but no match they append 0, "" and 0, as the else does with no rows, so
            // the lists stay in step with the date that the caller appends.
            _costo.add(r_costo);
            _nota.add(r_note);
            _km_intervento.add(r_Km_ult_manut);
        } else {
            _costo.add(0.0);
            _nota.add("");
            _km_intervento.add(0);
        }
        cursor_interventi.close();
        dbInterventiHelper.close();
        // Returns "" when no row matched; that empty string becomes the row's date and the hint in
        // the edit box.
        return data_trovata;
    }

//************************************************************************************************
//                  CONFIGURAZIONE BASE
//************************************************************************************************

    public class CustomList extends ArrayAdapter<String> {
        /**
         * An ArrayAdapter over the item names that also holds each row's date for display.
         */
        private final Activity context;
        public String[] _a_base;
        public String[] _data_scadenza;
        private Integer[] _colore;


        public CustomList(Activity context,
                          String[] _a_base, String[] data_scadenza, Integer[] _colore) {
            // The names array passed to super sets the row count and what getItemAtPosition
            // returns, which is the name used by both list click handlers.
            super(context, R.layout.righe_scadenze, _a_base);
            this.context = context;
            this._a_base = _a_base;
            this._data_scadenza = data_scadenza;
            this._colore = _colore;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View rowView = null;
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call and the recycled view is not used, so each row's
            // colours and texts are always set from scratch.
            rowView = inflater.inflate(R.layout.righe_scadenze, null, true);
            LinearLayout _riga = rowView.findViewById(R.id.riga);
            TextView textViewfrase = rowView.findViewById(R.id.textViewList);
            TextView textViewdata = rowView.findViewById(R.id.textViewList2);
            TextView _box_nota = rowView.findViewById(R.id.box_nota);
            TextView _box_costo = rowView.findViewById(R.id.box_costo);
            textViewdata.setTypeface(Font_Data);
            textViewfrase.setTypeface(Font_Testi);

            textViewfrase.setText(_a_base[position]);
            textViewdata.setText(_data_scadenza[position]);

            // Integer division by 30 turns days into whole months, truncating toward zero: 95 days
            // gives 3, 59 gives 1, and -10 gives 0.
            int mesi_allo_scadenza = new Calendario().calcola_diff_giorni(_data_scadenza[position]) / 30;
            String testo_mesi = getString(R.string.Mesi_alla_scadenza);
            _box_nota.setText("(" + mesi_allo_scadenza + ") " + testo_mesi);

            // Relies on _costo being filled in step with the names by cerca_data_intervento.
            _box_costo.setText(String.valueOf(_costo.get(position)));

//********************************************************************************************
            if (mesi_allo_scadenza >= 3) {
                textViewfrase.setTextColor(getResources().getColor(R.color.blu)); // blu
                textViewdata.setTextColor(getResources().getColor(R.color.blu));
                _riga.setBackgroundResource(R.drawable.chekbox_nero);
                _box_nota.setTextColor(getResources().getColor(R.color.blu));
            }
            if (mesi_allo_scadenza > 1 && mesi_allo_scadenza < 3) {
                textViewfrase.setTextColor(getResources().getColor(R.color.nero));
                textViewdata.setTextColor(getResources().getColor(R.color.nero));
                _riga.setBackgroundResource(R.drawable.chekbox_giallo); // giallo
                _box_nota.setTextColor(getResources().getColor(R.color.rosso_chiaro));
            }
            if (mesi_allo_scadenza <= 1) {

                textViewfrase.setTextColor(getResources().getColor(R.color.rosso));
                textViewdata.setTextColor(getResources().getColor(R.color.rosso));
                _riga.setBackgroundResource(R.drawable.chekbox_red); // rosso
                _box_nota.setTextColor(getResources().getColor(R.color.rosso));
            }


//********************************************************************************************




            return rowView;
        }
    }
}
