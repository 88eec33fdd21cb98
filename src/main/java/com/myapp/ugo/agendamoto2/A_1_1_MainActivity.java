/*
 * Reads every vehicle row through DbUtenteHelper, shows the plates in a spinner and keeps the
 * chosen row's data in this activity's fields, which seleziona copies from the cursor whenever the
 * selection changes. Spinner positions match cursor rows because the plate list is filled while
 * walking the cursor, so a spinner position is used directly as a cursor position. Each button
 * hands the current fields on as intent extras: new or delete go to the registration screen,
 * deadlines and costs go to the selection screen, and plain jumps go to the overview, export and
 * import screens. Every jump except the one to the selection screen finishes this activity.
 */
package com.myapp.ugo.agendamoto2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Main screen: the registered plates and the buttons that open every other screen on the selected
 * one.
 */
public class A_1_1_MainActivity extends AppCompatActivity {

    /**
     * Data of the selected vehicle, which seleziona takes from cursor columns 2, 3, 4, 6 and 7 and
     * the buttons pass to the next screens.
     */
    private String Targa_Attiva, Moto, Modello, Tipo_Moto;
    /**
     * Num_Utente comes from column 0 and goes only to the registration screen; Km_Utente comes
     * from column 6 and goes to the selection screen.
     */
    private int Num_Utente, Km_Utente;
    private boolean Versione_X;
    /**
     * Plates in the order the cursor returns them, so index i here is row i of cursor_Utente.
     */
    ArrayList<String> Elenco_Targhe = new ArrayList<>();

    DbUtenteHelper dbUtenteHelper;
    SQLiteDatabase sqLiteUtenteHelper;
    /**
     * Kept open for the whole activity, because seleziona moves back into it on every spinner
     * change.
     */
    Cursor cursor_Utente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_1_1);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getString(R.string.app_name));
        actionBar.setIcon(R.mipmap.agenda_moto2);

        // la targa da selezionare arriva da Globale o da A_1_2_Registra; senza, la prima
        Targa_Attiva = getIntent().getStringExtra("Targa_Attiva");
        // Not read here; it is only passed on to A_1_2_Registra, and it is false when the extra is
        // absent.
        Versione_X = getIntent().getBooleanExtra("Versione_X", false);

        dbUtenteHelper = new DbUtenteHelper(getApplicationContext());
        sqLiteUtenteHelper = dbUtenteHelper.getReadableDatabase();
        cursor_Utente = dbUtenteHelper.Dati_UtenteQuery(sqLiteUtenteHelper);
        int selezione = 0;
        if (cursor_Utente.moveToFirst()) {
            do {
                // A null or unknown Targa_Attiva matches no row and leaves selezione at 0. If two
                // rows share the plate, the later one wins because the loop does not stop at the
                // first match.
                if (cursor_Utente.getString(4).equals(Targa_Attiva)) {
                    selezione = cursor_Utente.getPosition();
                }
                Elenco_Targhe.add(cursor_Utente.getString(4));
            } while (cursor_Utente.moveToNext());
        }
        // Loads the chosen row's fields before the spinner is built, so they hold its data even
        // before any selection callback runs.
        seleziona(selezione);

        Spinner spin = findViewById(R.id.spinner);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Elenco_Targhe);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);
        // Shows the same row that seleziona just loaded, which keeps the spinner and the fields in
        // step.
        spin.setSelection(selezione);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The spinner position is also a cursor position, because of the way Elenco_Targhe
                // was filled.
                seleziona(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        findViewById(R.id.nuovo_veicolo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vai_registra("nuovo");
            }
        });
        findViewById(R.id.cancella_veicolo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vai_registra("cancella");
            }
        });
        findViewById(R.id.scadenze_costi).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), A_2_0_Selezione_interventi.class);
                // Sent under the key "targa", which A_2_0_Selezione_interventi reads; that screen
                // passes it on as "Targa" to the screens after it.
                intent.putExtra("targa", Targa_Attiva);
                intent.putExtra("Moto", Moto);
                intent.putExtra("Modello", Modello);
                intent.putExtra("Tipo_Moto", Tipo_Moto);
                intent.putExtra("Km_Utente", Km_Utente);
                startActivity(intent);
            }
        });
        findViewById(R.id.vai_globale).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vai(Globale.class);
            }
        });
        findViewById(R.id.vai_esporta).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vai(Esporta_dati.class);
            }
        });
        findViewById(R.id.vai_importa).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vai(Importa_AgendaMoto.class);
            }
        });
    }

    // dati del veicolo selezionato; senza veicoli la targa e' "" e Num_Utente 0
    private void seleziona(int position) {
        Targa_Attiva = "";
        Num_Utente = 0;
        // moveToPosition returns false for a position outside the rows, and then the reset values
        // above stay in place.
        if (cursor_Utente.moveToPosition(position)) {
            Num_Utente = cursor_Utente.getInt(0);
            Moto = cursor_Utente.getString(2);
            Modello = cursor_Utente.getString(3);
            Targa_Attiva = cursor_Utente.getString(4);
            Km_Utente = cursor_Utente.getInt(6);
            Tipo_Moto = cursor_Utente.getString(7);
        }
    }

    private void vai_registra(String intento) {
        Intent intent = new Intent(getApplicationContext(), A_1_2_Registra.class);
        intent.putExtra("intento", intento);
        intent.putExtra("Num_Utente", Num_Utente);
        intent.putExtra("Targa_Attiva", Targa_Attiva);
        // The plate goes out under both spellings of the key.
        intent.putExtra("targa_attiva", Targa_Attiva);
        intent.putExtra("Versione_X", Versione_X);
        startActivity(intent);
        // Closing this screen makes the next main screen a fresh start, whose onCreate reads the
        // vehicle table again.
        finish();
    }

    // queste pagine tornano qui aprendo una nuova pagina principale
    private void vai(Class<?> pagina) {
        startActivity(new Intent(getApplicationContext(), pagina));
        finish();
    }
}
