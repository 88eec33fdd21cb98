/*
 * Plain JUnit checks of Calendario's parsing, padding, ordering and day counts. The cases relative
 * to today are built from Calendar, so they hold on any day.
 */
package com.myapp.ugo.agendamoto2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** The date conversions that deadlines and costs rest on. */
public class CalendarioTest {

    private final Calendario c = new Calendario();

    @Test
    public void legge_e_aggiusta_le_date() {
        assertEquals(2026, c.int_anno("05/03/2026"));
        // Month 03 reads as 2, because months are zero-based.
        assertEquals(2, c.int_mese("05/03/2026"));
        assertEquals(5, c.int_giorno("05/03/2026"));
        assertEquals("05/03/2026", c.aggiusta_data("5/3/2026"));
        assertEquals("25/12/2026", c.aggiusta_data("25/12/2026"));
        assertTrue(c.converti_data_in_numero("01/01/2027") > c.converti_data_in_numero("31/12/2026"));
    }

    @Test
    public void conta_i_giorni_tra_le_date() {
        assertEquals(1, c.diff_date("31/12/2026", "01/01/2027"));
        // Going back one year across a 29 February spans 366 days, and the result is negative
        // because b is the earlier date.
        assertEquals(-366, c.diff_date("01/03/2024", "01/03/2023"));
        Calendar tra_dieci = Calendar.getInstance();
        tra_dieci.add(Calendar.DAY_OF_MONTH, 10);
        // MONTH gets 1 added to make the d/m/y text that Calendario parses.
        String data = tra_dieci.get(Calendar.DAY_OF_MONTH) + "/" + (tra_dieci.get(Calendar.MONTH) + 1) + "/" + tra_dieci.get(Calendar.YEAR);
        assertEquals(10, c.calcola_diff_giorni(data));
        // Ten days ahead minus forty days gives thirty days back.
        tra_dieci.add(Calendar.DAY_OF_MONTH, -40);
        data = tra_dieci.get(Calendar.DAY_OF_MONTH) + "/" + (tra_dieci.get(Calendar.MONTH) + 1) + "/" + tra_dieci.get(Calendar.YEAR);
        assertEquals(-30, c.calcola_diff_giorni(data));
    }
}
