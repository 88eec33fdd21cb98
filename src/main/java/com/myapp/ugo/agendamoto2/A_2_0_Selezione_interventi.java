/*
 * Receives the selected vehicle from the main screen as extras, shows its plate, make and model,
 * and forwards the data to the deadline or cost screen. vai builds the part that both intents
 * share. The deadlines button adds the category, the km and today's date as padded d/m/y text,
 * then closes this screen. The costs button leaves this screen open beneath the next one.
 */
package com.myapp.ugo.agendamoto2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

/**
 * Shows the selected vehicle and opens its deadlines or its costs.
 */
public class A_2_0_Selezione_interventi extends AppCompatActivity {

    private String Targa_Attiva, Moto, Modello, Tipo_Moto;
    private int Km_Utente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_2_0);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getString(R.string.app_name));
        actionBar.setIcon(R.mipmap.agenda_moto2);

        // Assumes the intent carries extras, as the button in A_1_1_MainActivity sets them.
        Bundle bundle = getIntent().getExtras();
        Targa_Attiva = bundle.getString("targa");
        Moto = bundle.getString("Moto");
        Modello = bundle.getString("Modello");
        Tipo_Moto = bundle.getString("Tipo_Moto");
        // getInt gives 0 when the key is absent.
        Km_Utente = bundle.getInt("Km_Utente");

        ((TextView) findViewById(R.id.targa)).setText(Targa_Attiva);
        ((TextView) findViewById(R.id.txt_moto)).setText(Moto);
        ((TextView) findViewById(R.id.modello)).setText(Modello);

        findViewById(R.id.vai_scadenze).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so 1 is added to get the d/m/y month.
                // aggiusta_data then pads day and month to two digits, turning a leading 5/3/ into
                // 05/03/.
                String data_aggiornata = new Calendario().aggiusta_data(calendar.get(Calendar.DAY_OF_MONTH) + "/"
                        + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
                // "Scadenza" e' la categoria che B_1_3_Costi mostra come scadenze
                Intent intent = vai(B_1_3_Scadenze.class);
                intent.putExtra("Categoria", "Scadenza");
                intent.putExtra("Km", Km_Utente);
                intent.putExtra("data_aggiornata", data_aggiornata);
                startActivity(intent);
                // il tasto indietro di B_1_3_Scadenze riapre questa pagina
                finish();
            }
        });
        findViewById(R.id.vai_costi).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // There is no finish here, so leaving the cost screen returns to this one.
                startActivity(vai(B_1_3_Costi.class));
            }
        });
    }

    private Intent vai(Class<?> pagina) {
        Intent intent = new Intent(getApplicationContext(), pagina);
        // The key here is "Targa" with a capital letter, unlike the "targa" key this screen reads.
        intent.putExtra("Targa", Targa_Attiva);
        intent.putExtra("Tipo_Moto", Tipo_Moto);
        intent.putExtra("Moto", Moto);
        intent.putExtra("Modello", Modello);
        return intent;
    }
}
