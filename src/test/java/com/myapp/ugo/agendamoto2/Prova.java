/*
 * Static helpers that the Robolectric tests share. They start a screen and drain the main looper
 * so that its posted work has run, and they follow a click to the intent it started. They also
 * seed the app's databases with a vehicle, a programme entry or a maintenance record, count the
 * rows kept for a plate, and read the texts a screen shows. Every database helper is built on the
 * application context that the tests run in.
 */
package com.myapp.ugo.agendamoto2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: the app's own screens, started and followed as the app joins them. */
class Prova {

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T apri(Class<T> pagina, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper then runs whatever those steps posted, so the screen is ready to be read.
        T a = Robolectric.buildActivity(pagina, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Clicks the view and returns the intent of the screen that the click started. */
    static Intent clicca(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // The started intent is taken off the shadow's queue, so a later call gives the next one,
        // and null comes back when the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    static A_1_1_MainActivity principale() {
        return apri(A_1_1_MainActivity.class, new Intent(ctx(), A_1_1_MainActivity.class));
    }

    static void veicolo(String targa, int km) {
        DbUtenteHelper db = new DbUtenteHelper(ctx());
        // Every seeded vehicle has the same owner, make, model, year and other fixed values; only
        // the plate and the starting km change.
        db.Registra_Utente(1, "Ugo", "Guzzi", "V7", targa, "2018", km, "M_Catena", null, db.getWritableDatabase());
    }

    static void voce(String targa, String categoria, String intervento, String km) {
        DbBaseHelper db = new DbBaseHelper(ctx());
        db.Inserisci_voce(targa, "M_Catena", categoria, intervento, km, db.getWritableDatabase());
    }

    static void intervento(String targa, String categoria, String intervento, int km, String data, double costo) {
        DbInterventiHelper db = new DbInterventiHelper(ctx());
        db.Agg_Manutenzione(targa, categoria, intervento, km, 0, data, costo, "", db.getWritableDatabase());
    }

    static int righe(Cursor c) {
        int n = c.getCount();
        // The cursor is closed once counted, so each caller passes a fresh query and must not use
        // it afterwards.
        c.close();
        return n;
    }

    static int veicoli() {
        DbUtenteHelper db = new DbUtenteHelper(ctx());
        return righe(db.Dati_UtenteQuery(db.getReadableDatabase()));
    }

    static int voci(String targa) {
        DbBaseHelper db = new DbBaseHelper(ctx());
        return righe(db.DatiBaseQuery_Global(targa, db.getReadableDatabase()));
    }

    static int interventi(String targa) {
        DbInterventiHelper db = new DbInterventiHelper(ctx());
        return righe(db.InterventiQuery_Targa(db.getReadableDatabase(), targa));
    }

    static String testo(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts a person sees on the screen, one a line. */
    static String schermo(View v) {
        // A hidden or gone view adds nothing, and neither do any of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are skipped so they leave no blank line; Buttons and EditTexts are
            // TextViews, so they are read here too.
            return t.length() > 0 ? t + "\n" : "";
        }
        if (v instanceof Spinner) {
            // A spinner with nothing selected shows as "[null]".
            return "[" + ((Spinner) v).getSelectedItem() + "]\n";
        }
        StringBuilder s = new StringBuilder();
        // A Spinner is also a ViewGroup, but it was handled above, so the item views inside it are
        // never walked.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(schermo(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
