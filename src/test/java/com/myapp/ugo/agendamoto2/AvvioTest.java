/*
 * Robolectric test that starts whatever activity the package's launch intent names. It checks that
 * this activity is the main screen and that it lists both seeded plates in the order they were
 * added.
 */
package com.myapp.ugo.agendamoto2;

import static com.myapp.ugo.agendamoto2.Prova.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: what the launcher opens. Run alone, it prints the start screen. */
@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

    @Test
    public void il_launcher_apre_la_pagina_principale_con_le_targhe() throws Exception {
        veicolo("AB123CD", 12000);
        veicolo("XY987ZZ", 300);
        Intent avvio = ctx().getPackageManager().getLaunchIntentForPackage(ctx().getPackageName());
        // The class name comes from the launch intent, so the test follows the manifest instead of
        // naming the activity itself.
        Activity a = apri(Class.forName(avvio.getComponent().getClassName()).asSubclass(Activity.class), avvio);
        System.out.println(schermo(a.getWindow().getDecorView()));

        assertEquals(A_1_1_MainActivity.class, a.getClass());
        Spinner targhe = a.findViewById(R.id.spinner);
        // Two vehicles were seeded, so the spinner holds two plates.
        assertEquals(2, targhe.getCount());
        assertEquals("AB123CD", targhe.getItemAtPosition(0));
        assertEquals("XY987ZZ", targhe.getItemAtPosition(1));
    }
}
