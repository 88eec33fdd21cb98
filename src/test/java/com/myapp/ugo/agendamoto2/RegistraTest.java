/*
 * Robolectric tests of the registration screen, each reached by clicking the main screen's button
 * or by opening it with an intent the main screen built. In that way the screen always gets the
 * intent that the app itself sends. The counts of 0, 1 and 15 rows that the tests assert rely on
 * each test starting with empty databases. One test fills the form and checks the stored vehicle
 * and its programme. Others check that a blank name saves nothing, that a long press on cancel
 * writes the test vehicle, and that deleting leaves other plates' rows alone.
 */
package com.myapp.ugo.agendamoto2;

import static com.myapp.ugo.agendamoto2.Prova.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Registering, the test vehicle and deleting, each opened from the main screen's button. */
@RunWith(RobolectricTestRunner.class)
public class RegistraTest {

    private A_1_2_Registra registra(String nome) {
        // The click on the main screen yields the intent, and that intent opens the registration
        // screen, so the form starts as the app would start it.
        A_1_2_Registra r = apri(A_1_2_Registra.class, clicca(principale(), R.id.nuovo_veicolo));
        ((EditText) r.findViewById(R.id.edit_nomeUtente)).setText(nome);
        ((EditText) r.findViewById(R.id.edit_MarcaMoto)).setText("Guzzi");
        ((EditText) r.findViewById(R.id.edit_modMoto)).setText("V7");
        ((EditText) r.findViewById(R.id.edit_Targa)).setText("ab123cd");
        ((EditText) r.findViewById(R.id.edit_Km_ini)).setText("1500");
        ((Spinner) r.findViewById(R.id.spinner)).setSelection(3);
        // The type button is clicked before the choice inside it; the test below expects
        // "M_Catena" to be stored in column 7 as a result.
        r.findViewById(R.id.sel_tipo_moto).performClick();
        r.findViewById(R.id.tipo_catena).performClick();
        ShadowLooper.idleMainLooper();
        return r;
    }

    @Test
    public void registra_il_veicolo_e_il_suo_programma() {
        A_1_2_Registra r = registra("Ugo");
        // The intent that the save click started is checked below to lead back to the main screen.
        Intent indietro = clicca(r, R.id.button_registra);

        DbUtenteHelper db = new DbUtenteHelper(ctx());
        Cursor c = db.Dati_UtenteQuery(db.getReadableDatabase());
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The plate was typed as "ab123cd" and must be stored in upper case.
        assertEquals("AB123CD", c.getString(4));
        // Selecting position 3 in the spinner is expected to store the year three before the
        // current one.
        assertEquals(String.valueOf(new Calendario().anno() - 3), c.getString(5));
        assertEquals(1500, c.getInt(6));
        assertEquals("M_Catena", c.getString(7));
        // Registration also writes the vehicle's programme: 15 entries for the new plate.
        assertEquals(15, voci("AB123CD"));

        assertEquals(A_1_1_MainActivity.class.getName(), indietro.getComponent().getClassName());
        // Opening the main screen with the returned intent must preselect the new plate in its
        // spinner.
        Spinner targhe = apri(A_1_1_MainActivity.class, indietro).findViewById(R.id.spinner);
        assertEquals("AB123CD", targhe.getSelectedItem());
    }

    @Test
    public void senza_nome_non_scrive_nulla() {
        // a text toast has no view here, as from Android 11 on
        clicca(registra(""), R.id.button_registra);
        // The blank name makes the save refuse with this toast, and neither the vehicle nor its
        // entries are written.
        assertEquals("Dati non corretti", ShadowToast.getTextOfLatestToast());
        assertEquals(0, veicoli());
        assertEquals(0, voci("AB123CD"));
    }

    @Test
    public void la_pressione_lunga_su_annulla_scrive_il_veicolo_di_prova() {
        A_1_2_Registra r = apri(A_1_2_Registra.class, clicca(principale(), R.id.nuovo_veicolo));
        // A long click on cancel writes a fixed vehicle with plate AA12345 and its 15 entries,
        // with no form filled.
        r.findViewById(R.id.button_annulla).performLongClick();
        assertEquals(1, veicoli());
        assertEquals(15, voci("AA12345"));
    }

    @Test
    public void cancella_solo_il_veicolo_selezionato() {
        // Both plates get the same rows, so a delete that reached the wrong plate would show in
        // either plate's counts.
        for (String targa : new String[]{"AB123CD", "XY987ZZ"}) {
            veicolo(targa, 100);
            voce(targa, "FRENI", "Freni Olio", "50000");
            intervento(targa, "FRENI", "Freni Olio", 100, "01/02/2025", 40);
        }
        // The extra makes XY987ZZ the main screen's active vehicle; the delete button's intent
        // carries it on, and just opening the registration screen with that intent performs the
        // delete.
        Intent principale = new Intent(ctx(), A_1_1_MainActivity.class).putExtra("Targa_Attiva", "XY987ZZ");
        Intent cancella = clicca(apri(A_1_1_MainActivity.class, principale), R.id.cancella_veicolo);
        apri(A_1_2_Registra.class, cancella);

        assertEquals(1, veicoli());
        assertEquals(0, voci("XY987ZZ"));
        assertEquals(0, interventi("XY987ZZ"));
        assertEquals(1, voci("AB123CD"));
        assertEquals(1, interventi("AB123CD"));
    }
}
