/*
 * Robolectric tests of the cost screen, reached by clicking through the main screen and the
 * selection screen so that its extras come from the real intents. The first test seeds two
 * deadline items with costs in this year and last year, plus a cost for another plate. It then
 * checks the total, paging by year, and the per-item bar chart that opens when the pie is tapped.
 * The second test seeds fuel rows across a year end and checks the bar labels by year and month.
 */
package com.myapp.ugo.agendamoto2;

import static com.myapp.ugo.agendamoto2.Prova.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Costs, opened from the selection screen of the main screen's vehicle. */
@RunWith(RobolectricTestRunner.class)
public class CostiTest {

    private static B_1_3_Costi costi() {
        A_2_0_Selezione_interventi s = apri(A_2_0_Selezione_interventi.class, clicca(principale(), R.id.scadenze_costi));
        return apri(B_1_3_Costi.class, clicca(s, R.id.vai_costi));
    }

    /** Taps the pie's ring to the right of its centre. */
    private static BarChart tocca_la_torta(B_1_3_Costi c) {
        PieChart torta = c.findViewById(R.id.grafico);
        torta.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                torta.getWidth() / 2f + Math.min(torta.getWidth(), torta.getHeight()) / 3f, torta.getHeight() / 2f, 0));
        return c.findViewById(R.id.grafico_barre);
    }

    @Test
    public void somma_per_anno_e_apre_le_barre_della_categoria() {
        int anno = new Calendario().anno();
        veicolo("AB123CD", 12000);
        voce("AB123CD", "Scadenza", "Bollo", "1");
        voce("AB123CD", "Scadenza", "Revisione", "1");
        intervento("AB123CD", "Scadenza", "Bollo", 12000, "10/01/" + anno, 100);
        intervento("AB123CD", "Scadenza", "Revisione", 12000, "15/06/" + (anno - 1), 50);
        // A cost for another plate, which must not reach the totals for AB123CD.
        intervento("XY987ZZ", "Scadenza", "Bollo", 100, "10/01/" + anno, 7);
        B_1_3_Costi c = costi();
        // The total starts at 100 + 50; the 7 belongs to XY987ZZ.
        assertEquals("150.0", testo(c, R.id.costo));

        c.findViewById(R.id.sucessivo).performClick();
        // sucessivo moves to this year, which has only the 100; precedente then moves to last
        // year's 50.
        assertEquals("100.0", testo(c, R.id.costo));
        c.findViewById(R.id.precedente).performClick();
        assertEquals("50.0", testo(c, R.id.costo));
        assertEquals("<- " + (anno - 1), testo(c, R.id.precedente));
        c.findViewById(R.id.totale).performClick();
        assertEquals("150.0", testo(c, R.id.costo));

        BarChart barre = tocca_la_torta(c);
        assertEquals(View.VISIBLE, barre.getVisibility());
        // Bars are labelled by item, in the order the items were added.
        assertEquals("Bollo", barre.getXAxis().label(0));
        assertEquals("Revisione", barre.getXAxis().label(1));
        // Opening the bars leaves the shown total unchanged.
        assertEquals("150.0", testo(c, R.id.costo));
    }

    @Test
    public void il_carburante_dello_stesso_dicembre_fa_una_sola_barra() {
        int anno = new Calendario().anno();
        veicolo("AB123CD", 12000);
        DbInterventiHelper db = new DbInterventiHelper(ctx());
        for (String[] riga : new String[][]{{"05/12/" + (anno - 1), "10"}, {"20/12/" + (anno - 1), "5"}, {"10/01/" + anno, "7"}}) {
            // num is left out, so SQLite assigns it; km and litri stay null.
            db.getWritableDatabase().execSQL("INSERT INTO carburante (targa, data, costo) VALUES ('AB123CD', ?, ?)", riga);
        }
        BarChart barre = tocca_la_torta(costi());
        // The two December fills share one bar, labelled year/month with the month unpadded, as
        // the January bar's label also shows.
        assertEquals((anno - 1) + "/12", barre.getXAxis().label(0));
        assertEquals(anno + "/1", barre.getXAxis().label(1));

        B_1_3_Costi c = costi();
        // A fresh screen moved back to last year holds only the December rows.
        c.findViewById(R.id.precedente).performClick();
        BarChart dicembre = tocca_la_torta(c);
        assertEquals((anno - 1) + "/12", dicembre.getXAxis().label(0));
        // no second bar to label
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> dicembre.getXAxis().label(1));
    }
}
