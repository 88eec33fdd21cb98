package com.myapp.ugo.agendamoto2;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Date work on d/m/y text, as Globale.updateDisplay writes it ("05/03/2026"). Months come back
 * zero-based, as DatePickerDialog takes them. A part that is missing or not a number reads as 0.
 */
public class Calendario {

    public int anno() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int int_anno(String data) {
        return parte(data, 2);
    }

    public int int_mese(String data) {
        return parte(data, 1) - 1;
    }

    public int int_giorno(String data) {
        return parte(data, 0);
    }

    /** "5/3/2026" diventa "05/03/2026". */
    public String aggiusta_data(String data) {
        return String.format("%02d/%02d/%d", int_giorno(data), int_mese(data) + 1, int_anno(data));
    }

    /** yyyymmdd, so that later dates give larger numbers. */
    public int converti_data_in_numero(String data) {
        return int_anno(data) * 10000 + (int_mese(data) + 1) * 100 + int_giorno(data);
    }

    /** Days from today to data, negative once past. */
    public int calcola_diff_giorni(String data) {
        Calendar oggi = Calendar.getInstance();
        return (int) (giorni(int_anno(data), int_mese(data), int_giorno(data))
                - giorni(oggi.get(Calendar.YEAR), oggi.get(Calendar.MONTH), oggi.get(Calendar.DAY_OF_MONTH)));
    }

    /** Days from a to b. */
    public int diff_date(String a, String b) {
        return (int) (giorni(int_anno(b), int_mese(b), int_giorno(b)) - giorni(int_anno(a), int_mese(a), int_giorno(a)));
    }

    private long giorni(int anno, int mese, int giorno) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(anno, mese, giorno);
        return Math.floorDiv(c.getTimeInMillis(), 86400000L);
    }

    private int parte(String data, int indice) {
        try {
            return Integer.parseInt(data.split("/")[indice].replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return 0;
        }
    }
}
