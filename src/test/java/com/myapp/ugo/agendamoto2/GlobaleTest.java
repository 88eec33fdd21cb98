/*
 * Robolectric tests of Globale's overdue list, opened from the main screen. Each test seeds
 * vehicles, schedule items and interventions, then checks which plates are listed: one row per
 * plate with its count of overdue items, in the order the vehicles were added. Tapping a row must
 * start the main screen with that plate as Targa_Attiva, the extra that A_1_1_MainActivity reads
 * to preselect its spinner. fra_mesi gives a date a number of months from today as unpadded d/m/y
 * text.
 */
package com.myapp.ugo.agendamoto2;

import static com.myapp.ugo.agendamoto2.Prova.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The overdue list, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GlobaleTest {

    private ListView lista() {
        return apri(Globale.class, clicca(principale(), R.id.vai_globale)).findViewById(R.id.list_globale);
    }

    private static String fra_mesi(int mesi) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, mesi);
        // Calendar.MONTH is zero-based, hence the 1 added.
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    @Test
    public void elenca_le_targhe_con_km_scaduti_e_torna_con_la_targa() {
        veicolo("AB123CD", 12000);
        voce("AB123CD", "OLIO_e_FILTRI", "Olio motore", "10000");
        voce("AB123CD", "OLIO_e_FILTRI", "Filtro olio", "10000");
        voce("AB123CD", "MOTORE", "Candele", "20000");
        // the last service counts: 12000 - 5000 = 7000 km used of 10000
        intervento("AB123CD", "OLIO_e_FILTRI", "Filtro olio", 5000, "01/02/2025", 0);
        // Written after the 5000 record but dated a year earlier, so it must not take that
        // record's place.
        intervento("AB123CD", "OLIO_e_FILTRI", "Filtro olio", 1000, "01/02/2024", 0);
        veicolo("XY987ZZ", 100);
        // At 100 km against a 10000 interval, XY987ZZ must stay off the list.
        voce("XY987ZZ", "OLIO_e_FILTRI", "Olio motore", "10000");

        ListView lista = lista();
        assertEquals(1, lista.getCount());
        assertEquals("AB123CD; interventi scaduti = 1", lista.getItemAtPosition(0));

        // Clicks position 0 without passing a row view.
        lista.performItemClick(null, 0, 0);
        // The list's context is the Globale activity, whose shadow holds the started intent.
        Intent principale = shadowOf((Globale) lista.getContext()).getNextStartedActivity();
        assertEquals(A_1_1_MainActivity.class.getName(), principale.getComponent().getClassName());
        assertEquals("AB123CD", principale.getStringExtra("Targa_Attiva"));
    }

    @Test
    public void una_scadenza_del_mese_prossimo_conta_tra_due_mesi_no() {
        veicolo("SC111AA", 0);
        voce("SC111AA", "Scadenza1", "Bollo", "1");
        // Due next month, and counted as overdue.
        intervento("SC111AA", "Scadenza1", "Bollo", 0, fra_mesi(1), 0);
        veicolo("SC222BB", 0);
        voce("SC222BB", "Scadenza2", "Assicurazione", "1");
        // Due in two months, and not counted.
        intervento("SC222BB", "Scadenza2", "Assicurazione", 0, fra_mesi(2), 0);
        // December of last year is past, whatever this month is
        veicolo("SC333CC", 0);
        voce("SC333CC", "Scadenza3", "Revisione", "1");
        intervento("SC333CC", "Scadenza3", "Revisione", 0, "15/12/" + (new Calendario().anno() - 1), 0);

        ListView lista = lista();
        // SC222BB, due in two months, is the plate left out.
        assertEquals(2, lista.getCount());
        assertEquals("SC111AA; interventi scaduti = 1", lista.getItemAtPosition(0));
        assertEquals("SC333CC; interventi scaduti = 1", lista.getItemAtPosition(1));
    }

    @Test
    public void ogni_scadenza_conta_con_il_proprio_intervento() {
        // the first plate's deadline has no intervention yet
        veicolo("SC000ZZ", 0);
        // A deadline item with no intervention is not counted, so SC000ZZ stays off the list.
        voce("SC000ZZ", "Scadenza1", "Bollo", "1");
        veicolo("SC111AA", 0);
        voce("SC111AA", "Scadenza1", "Bollo", "1");
        voce("SC111AA", "Scadenza2", "Assicurazione", "1");
        intervento("SC111AA", "Scadenza1", "Bollo", 0, fra_mesi(1), 0);
        // Due six months ahead, so only the Bollo counts for SC111AA.
        intervento("SC111AA", "Scadenza2", "Assicurazione", 0, fra_mesi(6), 0);

        ListView lista = lista();
        assertEquals(1, lista.getCount());
        assertEquals("SC111AA; interventi scaduti = 1", lista.getItemAtPosition(0));
    }
}
