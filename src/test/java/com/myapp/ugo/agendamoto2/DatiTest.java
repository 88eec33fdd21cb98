/*
 * Robolectric tests of export and import, each started by clicking its button on the main screen.
 * esegui opens the target activity with the intent that click produced and returns the intent the
 * target then started, which each test checks leads back to the main screen. Export writes one
 * comma-separated line per row, ended by ';', into utente2.txt, base2.txt and interventi2.txt. The
 * failure test breaks the folder, then the files, then the writes. Import reads utente0.txt,
 * base0.txt and interventi0.txt, and adds nothing when the folder is missing.
 */
package com.myapp.ugo.agendamoto2;

import static com.myapp.ugo.agendamoto2.Prova.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Export to Documents/Agenda_moto_2 and import from Documents/Agenda_moto_0, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DatiTest {

    private static File cartella(String nome) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), nome);
    }

    private static Intent esegui(Class<? extends android.app.Activity> pagina, int pulsante) {
        // getNextStartedActivity gives the intent that the opened activity started, which here is
        // the return to the main screen.
        return shadowOf(apri(pagina, clicca(principale(), pulsante))).getNextStartedActivity();
    }

    private static void scrivi(File cartella, String file, String... righe) throws Exception {
        // Files.write creates or truncates the file and ends each line with the line separator.
        Files.write(new File(cartella, file).toPath(), Arrays.asList(righe));
    }

    @Test
    public void esporta_una_riga_per_record() throws Exception {
        veicolo("AB123CD", 12000);
        voce("AB123CD", "FRENI", "Freni Olio", "50000");
        intervento("AB123CD", "FRENI", "Freni Olio", 11000, "05/03/2026", 40);
        Intent ritorno = esegui(Esporta_dati.class, R.id.vai_esporta);

        File cartella = cartella("Agenda_moto_2");
        // A null note is written out as the word null.
        assertEquals(Arrays.asList("1,Ugo,Guzzi,V7,AB123CD,2018,12000,M_Catena,null;"),
                Files.readAllLines(new File(cartella, "utente2.txt").toPath()));
        assertEquals(Arrays.asList("AB123CD,M_Catena,FRENI,Freni Olio,50000;"),
                Files.readAllLines(new File(cartella, "base2.txt").toPath()));
        // The line has six fields only: the cost of 40 is not written, and km_programmato appears
        // as 0.
        assertEquals(Arrays.asList("AB123CD,FRENI,Freni Olio,11000,0,05/03/2026;"),
                Files.readAllLines(new File(cartella, "interventi2.txt").toPath()));
        assertEquals(A_1_1_MainActivity.class.getName(), ritorno.getComponent().getClassName());
    }

    @Test
    public void un_esportazione_che_non_riesce_lo_dice_e_torna_alla_pagina_principale() throws Exception {
        veicolo("AB123CD", 12000);
        voce("AB123CD", "FRENI", "Freni Olio", "50000");
        intervento("AB123CD", "FRENI", "Freni Olio", 11000, "05/03/2026", 40);
        // the folder cannot be made: its name leads under a plain file
        File cartella = cartella("Agenda_moto_2");
        scrivi(cartella.getParentFile(), "un_file", "");
        Files.createSymbolicLink(cartella.toPath(), cartella("un_file/Agenda_moto_2").toPath());
        Intent ritorno = esegui(Esporta_dati.class, R.id.vai_esporta);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("La cartella"));
        assertEquals(A_1_1_MainActivity.class.getName(), ritorno.getComponent().getClassName());
        // After the failed export, the only activity started was the return to the main screen;
        // nothing else is queued on the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Removes the link so that the next part can make a real folder.
        cartella.delete();

        // the files cannot be opened where folders stand
        for (String file : new String[]{"utente2.txt", "base2.txt", "interventi2.txt"}) {
            // Directories standing at the three file names cannot be opened as files for writing.
            new File(cartella, file).mkdirs();
        }
        ritorno = esegui(Esporta_dati.class, R.id.vai_esporta);
        // The expected text includes its trailing space.
        assertEquals("Esportazione NON riuscita ", ShadowToast.getTextOfLatestToast());
        assertEquals(A_1_1_MainActivity.class.getName(), ritorno.getComponent().getClassName());

        // a full device refuses the rows
        new File(cartella, "utente2.txt").delete();
        // Writes to /dev/full fail with no space left, so the rows of the first file are refused.
        Files.createSymbolicLink(new File(cartella, "utente2.txt").toPath(), Paths.get("/dev/full"));
        // The other two names become free again, which leaves utente2.txt as the only failure.
        new File(cartella, "base2.txt").delete();
        new File(cartella, "interventi2.txt").delete();
        esegui(Esporta_dati.class, R.id.vai_esporta);
        assertEquals("Esportazione NON riuscita ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importa_i_tre_file_e_mostra_le_targhe() throws Exception {
        File cartella = cartella("Agenda_moto_0");
        cartella.mkdirs();
        // an empty note at the end, and a short line that is passed over
        scrivi(cartella, "utente0.txt", "1,Ugo,Guzzi,V7,IM456EE,2019,8000,M_Cinghia,");
        scrivi(cartella, "base0.txt", "IM456EE,M_Cinghia,MOTORE,Candele,20000;");
        // The first line has only two fields, so only the second line becomes a record.
        scrivi(cartella, "interventi0.txt", "IM456EE,MOTORE", "IM456EE,MOTORE,Candele,7000,20000,05/03/2026;");
        Intent ritorno = esegui(Importa_AgendaMoto.class, R.id.vai_importa);

        assertEquals(1, voci("IM456EE"));
        assertEquals(1, interventi("IM456EE"));
        DbInterventiHelper db = new DbInterventiHelper(ctx());
        Cursor c = db.InterventiQuery_Targa(db.getReadableDatabase(), "IM456EE");
        c.moveToFirst();
        // Column 3 is km and column 4 is km_programmato, so the file's fourth and fifth fields
        // land in that order.
        assertEquals(7000, c.getInt(3));
        assertEquals(20000, c.getInt(4));
        Spinner targhe = apri(A_1_1_MainActivity.class, ritorno).findViewById(R.id.spinner);
        assertEquals(1, targhe.getCount());
        // The returned intent opens the main screen with the only imported plate selected.
        assertEquals("IM456EE", targhe.getSelectedItem());
    }

    @Test
    public void senza_cartella_non_importa_nulla() {
        esegui(Importa_AgendaMoto.class, R.id.vai_importa);
        assertEquals("Agenda Moto base NON esiste", ShadowToast.getTextOfLatestToast());
        // Nothing was added to the vehicle table.
        assertEquals(0, veicoli());
    }
}
