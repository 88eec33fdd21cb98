/*
 * Activity that registers a new vehicle with its owner, make, model, plate, year, starting
 * kilometres and drive type, or deletes an existing one. The launching Intent's extras choose the
 * mode: with "cancella" the plate's record is loaded into the form and its rows are removed from
 * three helper-backed stores, then control returns to the main screen. Otherwise the user fills
 * the form, picks a year from a spinner and a drive type from an overlay, and the save button
 * validates everything before writing the vehicle row and a default maintenance schedule for that
 * type. Many fields serve as implicit arguments between methods: Targa_Attiva, Tipo_Moto,
 * Categoria, Intervento and Km_programmato must be set before each scrivi_dati_base call.
 * RitornaInizio ends both paths by starting the main activity with the active plate and closing
 * this one.
 */
package com.myapp.ugo.agendamoto2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class A_1_2_Registra extends AppCompatActivity {
    Context context = this;
    /**
     * Num_Utente comes from the extras and is later forced to 1 by Registrazione or the long-press
     * test path; Km_Utente holds the parsed starting kilometres sent back by RitornaInizio.
     */
    int Num_Utente, N_Riga, Km_Utente;


    private RelativeLayout activity_registra;
    private View  box_tipo_moto;
    private LinearLayout box_scelta_moto;
    /**
     * Mode selector read from the extras; only the exact value "cancella" switches to delete mode,
     * and any other value opens an empty registration form.
     */
    private String intento;

    private ImageView image_moto_sel;
    /**
     * Anno_m is the year read from the database in delete mode, kept apart from Anno so the
     * spinner callback can restore it over the spinner's own value.
     */
    private String Utente, Moto, Modello, Tipo_Moto,Targa,  Anno, Targa_Attiva, Anno_m;
    /**
     * Per-row arguments for scrivi_dati_base; each schedule entry overwrites them just before the
     * insert call.
     */
    public String Categoria, Intervento, Km_programmato;
    /**
     * V_Tipo_Moto becomes true once a drive type is picked and is required by the save check;
     * _pagina_scheda records whether the type overlay has already been attached to the layout.
     */
    private boolean  Versione_X, V_Tipo_Moto, _pagina_scheda = false;
    private EditText nomeUteneView, nomeMotoView, ModelloMotoView, TargaMotoView,  AnnoMotoView,
    KmMotoView;
    private TextView Scelta_moto;
    TextView txt_cancella_utente;

    Button salva, annulla, Moto_Catena, M_Catena, M_Cinghia,  M_Cardano, V_Scooter;



    DbUtenteHelper dbUtenteHelper;
    SQLiteDatabase sqLiteUtenteHelper;
    DbBaseHelper dbBaseHelper;
    SQLiteDatabase sqLiteBaseHelper;
    DbInterventiHelper dbInterventiHelper;
    SQLiteDatabase sqLiteInterventi;

    Cursor cursor_Utente;



    RadioButton Radio_Button1, Radio_Button2, Radio_Button3,Radio_Button4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_1_2);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getString(R.string.app_name));
        actionBar.setIcon(R.mipmap.agenda_moto2);
        actionBar.setSubtitle(getString(R.string.label_registrazione));

        //dati dell'utente attivo
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the Intent carries no extras, so this screen must always
        // be launched with a Bundle that contains at least "intento".
        Num_Utente = bundle.getInt("Num_Utente");
        //determina la selezione della lista Targhe...
        intento = bundle.getString("intento");

        //altri dati
        Versione_X = bundle.getBoolean("Versione_X");
        // Kept so the cancel button can send back the plate that was active on entry; this key
        // differs in case from "targa_attiva" read in delete mode, and extra keys are
        // case-sensitive.
        String vecchia_targa = getIntent().getExtras().getString("Targa_Attiva");
        boolean Versione_Base = bundle.getBoolean("Versione");
        // The "Versione" flag only picks the action bar icon, overriding the one set a few lines
        // above.
        if(Versione_Base){
            actionBar.setIcon(R.mipmap.agenda_moto2);

        }else{
            actionBar.setIcon(R.mipmap.agenda_moto);

        }


        salva = findViewById(R.id.button_registra);
        nomeUteneView = findViewById(R.id.edit_nomeUtente);
        nomeMotoView = findViewById(R.id.edit_MarcaMoto);
        ModelloMotoView = findViewById(R.id.edit_modMoto);
        TargaMotoView = findViewById(R.id.edit_Targa);
        AnnoMotoView = findViewById(R.id.edit_Anno);
        KmMotoView = findViewById(R.id.edit_Km_ini);
        Scelta_moto = findViewById(R.id.sel_tipo_moto);
        image_moto_sel = findViewById(R.id.image_moto_sel);

        // The chosen-type icon stays hidden until vai_chiudi_box shows it, so a fresh form shows
        // the "choose type" prompt instead.
        image_moto_sel.setVisibility(View.GONE);
        salva.setVisibility(View.VISIBLE);
        txt_cancella_utente = findViewById(R.id.txt_da_cancellare);
        // Invisible rather than gone, so the layout keeps its space; cancella makes it visible
        // with the vehicle summary.
        txt_cancella_utente.setVisibility(View.INVISIBLE);


        activity_registra = findViewById(R.id.activity_registra);
        // Inflated once with attachToRoot false so vai_seleziona_tipo can add it on first use and
        // later simply show it again.
        box_tipo_moto = getLayoutInflater().inflate(R.layout.box_tipo_moto, activity_registra, false);


        // intento must be non-null here, since compareTo on a missing extra would throw; compareTo
        // returning 0 means an exact, case-sensitive match.
        if(intento.compareTo("cancella") == 0 ){

            Targa_Attiva = getIntent().getExtras().getString("targa_attiva");

            // Must run before cancella so Utente, Moto and Modello hold the deleted vehicle's data
            // for the summary text.
            Leggi_dati_Targa((Targa_Attiva));

            // cancella ends with RitornaInizio, which starts the main screen and calls finish; the
            // rest of onCreate still runs before the activity is torn down.
            cancella();
        }else{
            // An empty plate signals that no vehicle is active yet; RitornaInizio passes it on
            // as-is.
            Targa_Attiva = "";
        }


        // Creation of string array with an iteration of giving years to past one.
        Calendario a1 = new Calendario();
        int c = a1.anno();

        // 50 entries: with c = Y the list is Y, Y-1, ..., Y-49, newest first.
        String item[] = new String[50];
        for (int i = 0; i < item.length; i++) {
            item[i] = Integer.toString(c);
            c--;
        }
        // Spinner declaration and item selected listner
        Spinner spin = findViewById(R.id.spinner);
        // The adapter shows the 50 year strings, newest first, so position 0 is the current year.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, item);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);
        spin.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                String sel_anno = (String)arg0.getItemAtPosition(position);
                // Each selection goes through scriviAnno, which in delete mode writes back the
                // stored year instead of the chosen one.
                scriviAnno(intento, sel_anno);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Only shows a toast; the year field keeps whatever it held before.
                Toast.makeText(getApplicationContext(),"non so che succede....",Toast.LENGTH_SHORT).show();
            }
        });


        Scelta_moto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                vai_seleziona_tipo();
            }
        });
        image_moto_sel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Clearing the flag before reopening the chooser means the form cannot be saved
                // until a type is picked again.
                V_Tipo_Moto = false;
                vai_seleziona_tipo();
            }
        });

        Typeface tf = Typeface.createFromAsset(getAssets(),"brandon_light.ttf");
        annulla = findViewById(R.id.button_annulla);
        annulla.setTypeface(tf);
        annulla.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Restores the plate active on entry so the main screen returns to it unchanged;
                // RitornaInizio then starts it and finishes this activity.
                Targa_Attiva = vecchia_targa;
                RitornaInizio();
                finish();
            }
        });
        annulla.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // Only when no user number was passed in does a long press seed the test vehicle,
                // giving it number 1 before scrivi_dati_Utente_Test writes it.
                if(Num_Utente == 0){
                    Num_Utente = 1;
                    scrivi_dati_Utente_Test();
                }
                //il Num_Utente =1 deve sempre essereil primo inserito nel data base.
                finish();
                return false;
            }
        });

        salva = findViewById(R.id.button_registra);
        salva.setText(getString(R.string.Registra));
        salva.setTypeface(tf);
        salva.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each counter holds either a field's text length or a 0/1 flag; every check runs
                // and shows its own toast, so the user sees all problems at once before the
                // combined test below decides.
                int Utente_inserito=0, Moto_inserito=0, Modello_inserito=0, Anno_Inserito=0,Targa_inserita=0 , km_ini_ok=0, Km_ini_inserito=0, inserito = 0;
                Km_Utente = 0;
                Utente_inserito=0;
                Utente_inserito = nomeUteneView.length();
                if(Utente_inserito==0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Inserire_il_tuo_nome) , Toast.LENGTH_SHORT).show();
                }
                Moto_inserito = 0;
                Moto_inserito = nomeMotoView.length();
                if(Moto_inserito==0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Inserire_nome_Moto) , Toast.LENGTH_SHORT).show();
                }
                Modello_inserito = ModelloMotoView.length();
                if(Modello_inserito==0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Inserire_il_modello) , Toast.LENGTH_SHORT).show();
                }

                Anno_Inserito = AnnoMotoView.length();
                Targa_inserita = TargaMotoView.length();
                //zhecca se la targa esiste gia nel database:
                String attuale_targa = TargaMotoView.getText().toString().toUpperCase();
                boolean Targa_esiste = Verifica_Targa(attuale_targa);
                if(Targa_esiste){
                    Toast.makeText(getApplicationContext(), getString(R.string.ATTENZIONE) + "\n" + (attuale_targa) + "\n " + getString(R.string.Targa_esistente), Toast.LENGTH_SHORT).show();
                    // A duplicate plate is treated like an empty one, so both the "plate exists"
                    // and the "enter the plate" toasts appear and the save is refused.
                    Targa_inserita = 0;
                }
                if(Targa_inserita==0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.Inserire_la_Targa) , Toast.LENGTH_SHORT).show();
                }

                Km_ini_inserito = KmMotoView.length();
                Anno_Inserito = AnnoMotoView.length();

                if(Km_ini_inserito>0) {
                    km_ini_ok = 1;
                    String km_ini = KmMotoView.getText().toString().trim();
                    // Integer.parseInt throws NumberFormatException for text that is not a whole
                    // number, so the field must hold only digits once trimmed.
                    Km_Utente = Integer.parseInt(km_ini);
                }
                else{
                    Toast.makeText(getApplicationContext(), getString(R.string.Inserire_i_Km) , Toast.LENGTH_SHORT).show();
                }
                // The year must be exactly four characters: "2018" passes, while "18" or "20180"
                // is rejected.
                if(Anno_Inserito==4) {
                    inserito = 1;
                }
                else{
                    Toast.makeText(getApplicationContext(), getString(R.string.Anno_non_corretto), Toast.LENGTH_SHORT).show();
                }

                if(V_Tipo_Moto != true){
                    Toast.makeText(getApplicationContext(), getString(R.string.Seleziona_Tipo_Moto), Toast.LENGTH_SHORT).show();
                }
                // Registration happens only if all names are filled, the plate is new and
                // non-empty, the kilometres are present, the year has four characters and a drive
                // type was chosen.
                if((km_ini_ok == 1) && (inserito==1) && (Utente_inserito>0) && (Moto_inserito>0)  && (Modello_inserito>0) && (Anno_Inserito>0) && Targa_inserita>0 && V_Tipo_Moto == true) {
                    // Registrazione re-reads every field from the views, so the values checked
                    // above are the ones stored.
                    Registrazione(true);
                    //dopo aver registrato torno indietro!!!
                    RitornaInizio();
                }
                else{
                    // One long toast sums up the failure after the individual field toasts.
                    Toast toast =  Toast.makeText(getApplicationContext(), getString(R.string.Dati_non_corretti), Toast.LENGTH_LONG);
                    // From Android 11 on a text toast has no view to colour; it is shown plain.
                    if (toast.getView() != null) {
                        TextView txt_toast = toast.getView().findViewById(android.R.id.message);
                        txt_toast.setTextColor(Color.YELLOW);
                        txt_toast.setBackgroundResource(R.color.rosso);
                    }
                    toast.show();
                }


            }
        });

}


    //apre la finestra dhiamt dalla selezione del tipo di moto.
    private void vai_seleziona_tipo(){
        //riapro una finestra sopra la currentView e faccio selezionare la moto.
        if(_pagina_scheda == false) {
            // Adding a view that already has a parent throws IllegalStateException, hence the
            // flag: the first call attaches the overlay, later calls only make it visible.
            activity_registra.addView(box_tipo_moto);
        }else{
            box_tipo_moto.setVisibility(View.VISIBLE);
        }
        _pagina_scheda = true;
        // These lookups succeed only after the overlay is in the activity's hierarchy, which is
        // why they follow the addView above.
        box_scelta_moto = findViewById(R.id.box_scelta_moto);
        LinearLayout catena = findViewById(R.id.tipo_catena);
        LinearLayout cinghia = findViewById(R.id.tipo_cinghia);
        LinearLayout cardano = findViewById(R.id.tipo_cardano);
        LinearLayout scooter = findViewById(R.id.tipo_scooter);
        LinearLayout auto = findViewById(R.id.tipo_auto);

        image_moto_sel.setVisibility(View.GONE);

        // Each tile stores its type code in Tipo_Moto, which Registrazione uses to pick the
        // schedule and Reg_Dati_Utente stores with the vehicle.
        catena.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Tipo_Moto = "M_Catena";
                vai_chiudi_box(Tipo_Moto, R.mipmap.ic_moto_catena);
            }
        });
        cinghia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Tipo_Moto = "M_Cinghia";
                vai_chiudi_box(Tipo_Moto, R.mipmap.ic_moto_cinghia);
            }
        });
        cardano.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Tipo_Moto = "M_Cardano";
                vai_chiudi_box(Tipo_Moto, R.mipmap.ic_moto_cardano);
            }
        });
        scooter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Tipo_Moto = "SCOOTER";
                vai_chiudi_box(Tipo_Moto, R.mipmap.ic_scooter);
            }
        });
        auto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Tipo_Moto = "Auto";
                vai_chiudi_box(Tipo_Moto, R.mipmap.ic_auto);
            }
        });
    }


    //chiude la finestra diTipi Moto qpuandoli seleziona uno.
    private void vai_chiudi_box(String Tipo, int sorgente){
        //provo a chiudere la finestra!
        box_scelta_moto.setVisibility(View.GONE);


        image_moto_sel.setVisibility(View.VISIBLE);
        Scelta_moto.setVisibility(View.GONE);
        // This flag is the one the save check requires; it stays true until the chosen-type icon
        // is tapped again.
        V_Tipo_Moto = true;

        // The tile's icon is shown in place of the "choose type" text, which was just hidden.
        image_moto_sel.setBackgroundResource(sorgente);

    }


    /**
     * Writes a fixed sample vehicle with chain drive, year "2018" and 100 km, then the same 15
     * schedule rows as the chain block in Registrazione; Num_Utente must already be set, as
     * Reg_Dati_Utente stores it.
     */
    private void scrivi_dati_Utente_Test(){
        Utente = "Test_Name";
        Moto = "Moto";
        Modello = "Model";
        Targa = "AA12345";
        Tipo_Moto = "M_Catena";

        Km_Utente = 100;

        Reg_Dati_Utente(Utente, Moto, Modello, Targa, "2018", Km_Utente, Tipo_Moto);


        // scrivo i dati nel data base
        N_Riga ++;
        // Set once here; every following scrivi_dati_base call reuses this plate and the
        // "M_Catena" type.
        Targa_Attiva = Targa;
        Categoria = "TRASMISSIONE";
        Intervento = "Olio alla catena";
        Km_programmato = Integer.toString(1500);
        scrivi_dati_base();

        N_Riga ++;
        N_Riga ++;
        Targa_Attiva = Targa;
        Categoria = "TRASMISSIONE";
        Intervento = "Registrazione catena";
        Km_programmato = Integer.toString(25000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "OLIO_e_FILTRI";
        Intervento = "Olio motore";
        Km_programmato = Integer.toString(10000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "OLIO_e_FILTRI";
        Intervento = "Filtro olio";
        Km_programmato = Integer.toString(10000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "PNEUMATICI";
        Intervento = "Gomma Anteriore";
        Km_programmato = Integer.toString(10000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "PNEUMATICI";
        Intervento = "Gomma Posteriore";
        Km_programmato = Integer.toString(10000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "OLIO_e_FILTRI";
        Intervento = "Filtro aria";
        Km_programmato = Integer.toString(40000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "FRENI";
        Intervento = "Freni Anteriori";
        Km_programmato = Integer.toString(40000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "FRENI";
        Intervento = "Freni Posteriori";
        Km_programmato = Integer.toString(40000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "FRENI";
        Intervento = "Freni Olio";
        Km_programmato = Integer.toString(50000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "MOTORE";
        Intervento = "Candele";
        Km_programmato = Integer.toString(20000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "MOTORE";
        Intervento = "Liquido raffreddamento";
        Km_programmato = Integer.toString(10000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "TRASMISSIONE";
        Intervento = "Catena";
        Km_programmato = Integer.toString(50000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "TRASMISSIONE";
        Intervento = "Corona";
        Km_programmato = Integer.toString(50000);
        scrivi_dati_base();

        N_Riga ++;
        Categoria = "TRASMISSIONE";
        Intervento = "Pignone";
        Km_programmato = Integer.toString(50000);
        scrivi_dati_base();

        N_Riga ++;
    }




    /**
     * Shows the plate and owner summary, deletes the vehicle, its schedule and its interventions,
     * then leaves for the main screen through RitornaInizio.
     */
    private void cancella(){
        // Summary of plate, owner, make and model; if Leggi_dati_Targa found no match those fields
        // are still null and show as "null" in the text.
        txt_cancella_utente.setVisibility(View.VISIBLE);
        txt_cancella_utente.setText(Targa_Attiva + " \n" + Utente + " " + Moto+ "\n " + Modello);
        // Schedule rows, the vehicle row and recorded interventions are removed for the same plate
        // before leaving for the main screen.
        Cancella_Dati_Base(Targa_Attiva);
        Cancella_Dati_Utente(Targa_Attiva);
        Cancella_Dati_Interventi(Targa_Attiva);
        RitornaInizio();

    }

    /**
     * In delete mode the spinner must not replace the stored year, so Anno_m, loaded by
     * Leggi_dati_Targa, is written back on every selection.
     */
    private void scriviAnno(String intento, String anno) {
        if(intento.compareTo("cancella") == 0 ) {
            AnnoMotoView.setText(Anno_m);
        }else{
            AnnoMotoView.setText(anno);
        }

    }

    /**
     * Reads the form into the fields, stores the vehicle through Reg_Dati_Utente, then writes one
     * schedule row per entry of the block whose type code matches Tipo_Moto.
     */
    boolean Registrazione(boolean modalita){//scrive i nuovi record nel database
        int inserito, codice;

        // Fields are cleared first because Verifica_Targa has just overwritten Utente, Moto,
        // Modello and Targa while scanning the table.
        Utente = "";
        Moto = "";
        Modello = "";
        Targa = "";
        Anno = "";
        Km_Utente = 0;
        Num_Utente = 0;
        inserito = 0;
        codice = 0;
        // With inserito just set to 0 this branch always runs, so Num_Utente becomes 1 before the
        // vehicle row is written.
        if (inserito == 0) {//STO SCRIVENDO UN NUOVO UTENTE SENZA CANCELLARE I PRECEDENTI
            codice = 1;
            Num_Utente = codice;
        } else {
            codice = codice + 1;
            Num_Utente = codice;
        }

        nomeUteneView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        Utente = nomeUteneView.getText().toString();

        nomeMotoView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        Moto = nomeMotoView.getText().toString();

        ModelloMotoView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        Modello = ModelloMotoView.getText().toString();


        TargaMotoView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Stored upper case, matching the duplicate check done on save.
        Targa = TargaMotoView.getText().toString().toUpperCase();

        AnnoMotoView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        Anno = AnnoMotoView.getText().toString().trim();

        KmMotoView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String val = KmMotoView.getText().toString().trim();
        // Parsed again from the view; the save handler already ensured the field is not empty.
        Km_Utente = Integer.parseInt(val);

        Reg_Dati_Utente(Utente, Moto, Modello, Targa, Anno, Km_Utente, Tipo_Moto);

        // scrivo in agenda le manutenzioni programmate per il tipo di moto scelto
        if(Tipo_Moto.compareTo("M_Cardano") == 0){
            N_Riga ++;
            Targa_Attiva = Targa;
            Categoria = "TRASMISSIONE";
            Intervento = "Manutenz. cardano";
            // Stored as text: Integer.toString(40000) gives "40000".
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Olio motore";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro olio";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro aria";
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Anteriore";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Posteriore";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Anteriori";
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Posteriori";
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Olio";
            Km_programmato = Integer.toString(50000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Candele";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Liquido raffreddamento";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();
        }

        // Car schedule of 10 rows with no transmission entries, e.g. engine oil and filters every
        // 25000 km and tyres every 30000 km.
        if(Tipo_Moto.compareTo("Auto") == 0){
            N_Riga ++;
            Targa_Attiva = Targa;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Olio motore";
            Km_programmato = Integer.toString(25000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro olio";
            Km_programmato = Integer.toString(25000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro aria";
            Km_programmato = Integer.toString(25000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Anteriore";
            Km_programmato = Integer.toString(30000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Posteriore";
            Km_programmato = Integer.toString(30000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Anteriori";
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Posteriori";
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Olio";
            Km_programmato = Integer.toString(50000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Candele";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Liquido raffreddamento";
            Km_programmato = Integer.toString(50000);
            scrivi_dati_base();
        }



        // Chain-drive schedule of 15 rows: the ten common entries plus chain oiling every 1500 km,
        // chain adjustment at 25000 and chain, sprocket and pinion at 50000 km.
        if(Tipo_Moto.compareTo("M_Catena") == 0){
            N_Riga ++;
            Targa_Attiva = Targa;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Olio motore";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro olio";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro aria";
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Anteriore";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Posteriore";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Anteriori";
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Posteriori";
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Olio";
            Km_programmato = Integer.toString(50000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Candele";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Liquido raffreddamento";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Olio alla catena";
            Km_programmato = Integer.toString(1500);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Registrazione catena";
            Km_programmato = Integer.toString(25000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Catena";
            Km_programmato = Integer.toString(50000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Corona";
            Km_programmato = Integer.toString(50000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Pignone";
            Km_programmato = Integer.toString(50000);
            scrivi_dati_base();

            N_Riga ++;

        }
        // Belt-drive block of 12 rows, adding belt at 40000 km and clutch at 20000 km to the
        // common entries.
        if(Tipo_Moto ==  "M_Cinghia"){
            N_Riga ++;
            Targa_Attiva = Targa;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Olio motore";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro olio";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro aria";
            Km_programmato = Integer.toString(12000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Anteriore";
            Km_programmato = Integer.toString(12000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Posteriore";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Anteriori";
            Km_programmato = Integer.toString(15000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Posteriori";
            Km_programmato = Integer.toString(15000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Olio";
            Km_programmato = Integer.toString(15000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Candele";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Liquido raffreddamento";
            Km_programmato = Integer.toString(15000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Cinghia";
            Km_programmato = Integer.toString(40000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Frizione";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
        }

        // Scooter block of 12 rows with shorter oil intervals (5000 km) and belt at 24000 km.
        if(Tipo_Moto ==  "SCOOTER"){
            N_Riga ++;
            Targa_Attiva = Targa;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Olio motore";
            Km_programmato = Integer.toString(5000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro olio";
            Km_programmato = Integer.toString(5000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro aria";
            Km_programmato = Integer.toString(12000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Anteriore";
            Km_programmato = Integer.toString(12000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Posteriore";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Anteriori";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Posteriori";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Olio";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Candele";
            Km_programmato = Integer.toString(15000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Liquido raffreddamento";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Cinghia";
            Km_programmato = Integer.toString(24000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Frizione";
            Km_programmato = Integer.toString(20000);
            scrivi_dati_base();

            N_Riga ++;
        }

        // Block of 12 rows with the shortest intervals, e.g. engine oil and brake fluid every 4000
        // km.
        if(Tipo_Moto ==  "Cross"){
            N_Riga ++;
            Targa_Attiva = Targa;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Olio motore";
            Km_programmato = Integer.toString(4000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro olio";
            Km_programmato = Integer.toString(4000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "OLIO_e_FILTRI";
            Intervento = "Filtro aria";
            Km_programmato = Integer.toString(12000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Anteriore";
            Km_programmato = Integer.toString(12000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "PNEUMATICI";
            Intervento = "Gomma Posteriore";
            Km_programmato = Integer.toString(10000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Anteriori";
            Km_programmato = Integer.toString(8000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Posteriori";
            Km_programmato = Integer.toString(8000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "FRENI";
            Intervento = "Freni Olio";
            Km_programmato = Integer.toString(4000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Candele";
            Km_programmato = Integer.toString(8000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "MOTORE";
            Intervento = "Liquido raffreddamento";
            Km_programmato = Integer.toString(8000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Cinghia";
            Km_programmato = Integer.toString(24000);
            scrivi_dati_base();

            N_Riga ++;
            Categoria = "TRASMISSIONE";
            Intervento = "Frizione";
            Km_programmato = Integer.toString(8000);
            scrivi_dati_base();

            N_Riga ++;
        }

        // The caller ignores this value.
        return false;
    }



    /**
     * Opens a writable database, inserts one vehicle row and closes the helper; the user number
     * comes from the Num_Utente field, not a parameter, and one argument is passed as null.
     */
    public void Reg_Dati_Utente(String Utente, String Moto, String Modello, String Targa, String Anno, int Km_Utente, String Tipo_Moto){
        dbUtenteHelper = new DbUtenteHelper(context);
        sqLiteUtenteHelper = dbUtenteHelper.getWritableDatabase();
        dbUtenteHelper.Registra_Utente(Num_Utente, Utente, Moto, Modello, Targa, Anno, Km_Utente, Tipo_Moto, null, sqLiteUtenteHelper);
        dbUtenteHelper.close();
    }

    /**
     * Scans every vehicle row and, at the first whose plate equals Targa_Attiva exactly, copies it
     * into the fields and form; with no match the fields and form keep their previous values.
     */
    private void Leggi_dati_Targa(String targa){
        dbUtenteHelper = new DbUtenteHelper(getApplicationContext());
        sqLiteUtenteHelper = dbUtenteHelper.getReadableDatabase();

        cursor_Utente = dbUtenteHelper.Dati_UtenteQuery(sqLiteUtenteHelper);
        if(cursor_Utente.moveToFirst()){
            do{
                // Column order assumed by the reads below: 0 number, 1 owner, 2 make, 3 model, 4
                // plate, 5 year, 6 km, 7 drive type.
                Targa = cursor_Utente.getString(4);
                if (Targa_Attiva.compareTo(Targa) == 0) {

                    Num_Utente = cursor_Utente.getInt(0);
                    Utente = cursor_Utente.getString(1);
                    Moto = cursor_Utente.getString(2);
                    Modello = cursor_Utente.getString(3);
                    Anno_m = cursor_Utente.getString(5);
                    Km_Utente = cursor_Utente.getInt(6);
                    Tipo_Moto = cursor_Utente.getString(7);
                    //devo scrivere i dati...
                    nomeUteneView.setText(Utente);
                    nomeMotoView.setText(Moto);
                    ModelloMotoView.setText(Modello);
                    TargaMotoView.setText(Targa_Attiva);
                    // The plate is the key used for deletion, so its field is locked while the
                    // record is shown.
                    TargaMotoView.setEnabled(false);
                    AnnoMotoView.setText(Anno_m);
                    KmMotoView.setText(Integer.toString(Km_Utente));

                    // Stops at the first match, so with duplicate plates only the earliest row
                    // returned is shown.
                    break;
                }
            }while (cursor_Utente.moveToNext());
        }
        cursor_Utente.close();
        dbUtenteHelper.close();
    }

    /**
     * Inserts one schedule row from the current field values; a new helper and database handle are
     * created and closed on each call.
     */
    public void scrivi_dati_base(){
        dbBaseHelper = new DbBaseHelper(context);
        sqLiteBaseHelper = dbBaseHelper.getWritableDatabase();

        dbBaseHelper.Inserisci_voce(Targa_Attiva, Tipo_Moto, Categoria, Intervento, Km_programmato,  sqLiteBaseHelper );
        dbBaseHelper.close();
    }

    /**
     * Ends every path out of this screen: starts the main activity with the active vehicle's data,
     * then finishes this one so it is not left on the back stack.
     */
    public void RitornaInizio(){//torno alla pagina principale completa con tutti i dati...
        Intent enuIntent=new Intent(getApplicationContext(), A_1_1_MainActivity.class); //ritorno alla pagina iniziale...
        // Guarantees a non-null plate extra; the other string extras may still be null.
        if(Targa_Attiva == null){
            Targa_Attiva = "";
        }
        // After a registration the schedule blocks have set Targa_Attiva to the new plate, so the
        // main screen opens on it.
        enuIntent.putExtra("Targa_Attiva", Targa_Attiva);
        enuIntent.putExtra("Moto", Moto);
        enuIntent.putExtra("Modello", Modello);
        enuIntent.putExtra("Tipo_Moto", Tipo_Moto);
        enuIntent.putExtra("Km_Utente", Km_Utente);
        enuIntent.putExtra("Versione_X",Versione_X);
        startActivity(enuIntent);

        finish();

    }

    /**
     * Returns true if any stored plate equals the argument exactly; every row is read, since the
     * loop has no early exit.
     */
    private boolean Verifica_Targa(String targa1){
        boolean trovato =  false;

        dbUtenteHelper = new DbUtenteHelper(getApplicationContext());
        sqLiteUtenteHelper = dbUtenteHelper.getReadableDatabase();

        cursor_Utente = dbUtenteHelper.Dati_UtenteQuery(sqLiteUtenteHelper);
        if(cursor_Utente.moveToFirst()){
            do{
                // These fields are overwritten on every row, so after the scan they hold the last
                // row's values; Registrazione resets and re-reads them before writing.
                Utente = cursor_Utente.getString(1);
                Moto = cursor_Utente.getString(2);
                Modello = cursor_Utente.getString(3);
                Targa = cursor_Utente.getString(4);
                // Case-sensitive match, so the caller passes the plate upper-cased as it is
                // stored.
                if (targa1.compareTo(Targa) == 0) {
                    trovato =  true;
                }
            }while (cursor_Utente.moveToNext());
        }
        cursor_Utente.close();
        dbUtenteHelper.close();
        return trovato;
    }



    /**
     * Deletes the schedule rows of the plate held in the Targa_Attiva field; the only caller
     * passes that same value as the argument.
     */
    private void Cancella_Dati_Base(String targa){
        dbBaseHelper = new DbBaseHelper(context);
        sqLiteBaseHelper = dbBaseHelper.getWritableDatabase();
        dbBaseHelper.Cancella_dati_Targa(Targa_Attiva,  sqLiteBaseHelper );
    }

    /**
     * Deletes the vehicle row by the Targa_Attiva field, which the only caller also passes as the
     * argument.
     */
    private void Cancella_Dati_Utente(String targa){
        dbUtenteHelper = new DbUtenteHelper(context);
        sqLiteUtenteHelper = dbUtenteHelper.getWritableDatabase();
        dbUtenteHelper.Cancella_Utente(Targa_Attiva,  sqLiteUtenteHelper);
    }


    /**
     * Here the parameter shadows the field, so rows for the passed plate are deleted from the
     * interventions store.
     */
    private void Cancella_Dati_Interventi(String Targa_Attiva){
        dbInterventiHelper = new DbInterventiHelper(context);
        sqLiteInterventi = dbInterventiHelper.getWritableDatabase();
        dbInterventiHelper.Cancella_Interventi_Targa(Targa_Attiva,  sqLiteInterventi );
    }


}
