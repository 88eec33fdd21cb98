/*
 * Robolectric tests of the deadlines screen, reached from the main screen through the selection
 * screen after a vehicle with plate AB123CD and 12000 km is seeded. The helpers add a deadline
 * through the add form, pick dates in the DatePickerDialog, and read one list row as count, name,
 * date and cost. Another helper clicks the first row and then one of the choices it shows. Each
 * test then checks either a row's text or the number of rows in the entries and interventions
 * tables for the plate.
 */
package com.myapp.ugo.agendamoto2;

import static com.myapp.ugo.agendamoto2.Prova.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Deadlines, opened from the selection screen of the main screen's vehicle. */
@RunWith(RobolectricTestRunner.class)
public class ScadenzeTest {

    private B_1_3_Scadenze scadenze() {
        // The vehicle is written before the main screen opens, so that screen has a plate to pass
        // on to the selection screen.
        veicolo("AB123CD", 12000);
        A_2_0_Selezione_interventi s = apri(A_2_0_Selezione_interventi.class, clicca(principale(), R.id.scadenze_costi));
        return apri(B_1_3_Scadenze.class, clicca(s, R.id.vai_scadenze));
    }

    private static void scegli_data(B_1_3_Scadenze a, int campo, int anno, int mese, int giorno) {
        a.findViewById(campo).performClick();
        // The click shows a DatePickerDialog, and getLatestDialog returns it. Months are
        // zero-based there, so (2027, 2, 5) is 5 March 2027, which the list shows as 05/03/2027.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(anno, mese, giorno);
        // The positive button applies the date to the field; idling the looper then lets the
        // dialog's callback finish.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void aggiungi(B_1_3_Scadenze a, String nome) {
        a.findViewById(R.id.aggiungi).performClick();
        ((EditText) a.findViewById(R.id.ed_intervento)).setText(nome);
        // Every deadline added here gets the date 05/03/2027 and a cost of 120.5.
        scegli_data(a, R.id.add_data, 2027, 2, 5);
        ((EditText) a.findViewById(R.id.ed_costo_new)).setText("120.5");
        a.findViewById(R.id.add_aggiungi).performClick();
    }

    /** Date and cost shown on a row of the list. */
    private static String riga(B_1_3_Scadenze a, int posizione) {
        ListView lista = a.findViewById(R.id.lista);
        // Passing null as the recycled view makes the adapter build a fresh row, so the row can be
        // read without any layout pass of the list.
        View riga = lista.getAdapter().getView(posizione, null, lista);
        return lista.getCount() + " " + ((android.widget.TextView) riga.findViewById(R.id.textViewList)).getText() + " "
                + ((android.widget.TextView) riga.findViewById(R.id.textViewList2)).getText() + " "
                + ((android.widget.TextView) riga.findViewById(R.id.box_costo)).getText();
    }

    private static void apri_voce(B_1_3_Scadenze a, int scelta) {
        ((ListView) a.findViewById(R.id.lista)).performItemClick(null, 0, 0);
        a.findViewById(scelta).performClick();
    }

    @Test
    public void aggiunge_una_scadenza_con_data_e_costo_e_il_tasto_indietro_torna_alla_selezione() {
        B_1_3_Scadenze a = scadenze();
        aggiungi(a, "Bollo");
        // The expected text gives one row, the name, 5 March 2027 and the cost, and exactly one
        // programme entry is written for the plate.
        assertEquals("1 Bollo 05/03/2027 120.5", riga(a, 0));
        assertEquals(1, voci("AB123CD"));

        // The back key is sent straight to onKeyDown; the intent it starts must reopen the
        // selection screen on the same plate.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        A_2_0_Selezione_interventi s = apri(A_2_0_Selezione_interventi.class, shadowOf(a).getNextStartedActivity());
        assertEquals("AB123CD", testo(s, R.id.targa));
    }

    @Test
    public void senza_nome_o_senza_nuova_data_non_salva() {
        B_1_3_Scadenze a = scadenze();
        // A name of a single space counts as no name, so neither an entry nor an intervention is
        // saved.
        aggiungi(a, " ");
        assertEquals(0, voci("AB123CD"));
        assertEquals(0, interventi("AB123CD"));

        // the date that the edit choice filled in does not stay for the next opening
        aggiungi(a, "Bollo");
        apri_voce(a, R.id.scelta_modifica);
        a.findViewById(R.id.annulla).performClick();
        apri_voce(a, R.id.scelta_aggiungi);
        // After the edit choice is cancelled, the add choice is saved without a new date; the
        // count staying at 1 shows that nothing was added.
        a.findViewById(R.id.salva).performClick();
        assertEquals(1, interventi("AB123CD"));
    }

    @Test
    public void una_voce_senza_interventi_non_sposta_le_altre() {
        B_1_3_Scadenze a = scadenze();
        // An entry with no intervention is written straight to the database, so the list holds 2
        // rows and Bollo must still show its own date and cost at position 1.
        voce("AB123CD", "Scadenza", "Revisione", "1");
        aggiungi(a, "Bollo");
        assertEquals("2 Bollo 05/03/2027 120.5", riga(a, 1));
    }

    @Test
    public void una_nuova_data_aggiunge_un_intervento() {
        B_1_3_Scadenze a = scadenze();
        aggiungi(a, "Bollo");
        apri_voce(a, R.id.scelta_aggiungi);
        // (2028, 3, 10) is 10 April 2028; the save adds a second intervention, while the list
        // keeps one row that now shows the newer date.
        scegli_data(a, R.id.txt_data, 2028, 3, 10);
        a.findViewById(R.id.salva).performClick();
        assertEquals(2, interventi("AB123CD"));
        assertEquals("1 Bollo 10/04/2028 120.5", riga(a, 0));
    }

    @Test
    public void la_modifica_aggiorna_l_intervento() {
        B_1_3_Scadenze a = scadenze();
        aggiungi(a, "Bollo");
        apri_voce(a, R.id.scelta_modifica);
        ((EditText) a.findViewById(R.id.ed_costo)).setText("99,5");
        a.findViewById(R.id.salva_modifica).performClick();
        assertEquals(1, interventi("AB123CD"));
        assertEquals("1 Bollo 05/03/2027 99.5", riga(a, 0));
    }

    @Test
    public void la_pressione_lunga_cancella_la_voce() {
        B_1_3_Scadenze a = scadenze();
        aggiungi(a, "Bollo");
        ListView lista = a.findViewById(R.id.lista);
        // The long-click listener is called directly for position 0 with no view; confirming then
        // removes the entry and its intervention and closes the screen.
        lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0);
        a.findViewById(R.id.cancella_definitivo).performClick();
        assertEquals(0, voci("AB123CD"));
        assertEquals(0, interventi("AB123CD"));
        assertTrue(a.isFinishing());
    }
}
