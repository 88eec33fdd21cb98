/*
 * Shows a vehicle's running costs, selected by the plate passed in the launching intent, as a pie
 * chart with one slice per maintenance category plus fuel, and lets the user open one slice as a
 * bar chart. The load methods fill arr_costo in the order of the label list built by
 * carica_descrizioni: seven category sums, then one fuel sum. They also add every amount to the
 * shared totale_costo, which callers zero first. Grafico_torta turns those sums into slices, and
 * tapping a slice goes through vai_box_categoria to a breakdown by component or by month drawn by
 * Grafico_barre. Buttons switch the pie between all-time totals, the current year, and earlier
 * years stepped back one at a time.
 */
package com.myapp.ugo.agendamoto2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class B_1_3_Costi extends AppCompatActivity {

    private TextView txt_num_targa;
    private TextView txt_moto;
    private TextView txt_nome_modello;
    private TextView costo, txt_costo;
    private TextView graf_totale,graf_precedente, graf_questo_anno;

    /**
     * Targa_Attiva is the plate that every cursor row in this class is matched against; the other
     * strings are copied from intent extras in onCreate.
     */
    private String data, Targa_Attiva, Categoria, Tipo_Moto, Moto, Modello;
    private PieChart grafico;
    private BarChart grafico_barre;
    /**
     * pulsanti_torta holds the pie view's year buttons and is hidden once a bar chart replaces the
     * pie.
     */
    private RelativeLayout pagina_grafica,pulsanti_torta;
    private Animation fadein, fadeout;

    /**
     * anno_grafico is the year the previous-year button last stepped to and starts at the current
     * year. questo_anno keeps the current year so the total and current-year views can refer back
     * to it.
     */
    private int anno_grafico, new_Km_utente, questo_anno;

    /**
     * One pattern serves every amount shown in the costo text view, for the pie totals and for the
     * bar totals alike.
     */
    private DecimalFormat numberFormat;
    private Calendario calendario;

    // valori economici
    private double totale_costo;

    /**
     * descrizione and arr_categoria are parallel lists: index i holds the on-screen label and the
     * stored category key of the same group, with fuel at the last index.
     */
    ArrayList<String> descrizione = new ArrayList<>();
    ArrayList<String> arr_categoria = new ArrayList<>();
    /**
     * Holds one Float per entry of those lists, at the same index, so the pie can pair each sum
     * with its label. The category loaders replace it with a new list, and the fuel loaders then
     * append the eighth value.
     */
    ArrayList arr_costo = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheda_costi);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true); // show or hide the default home button
        ab.setIcon(R.mipmap.agenda_moto2);
        ab.setTitle(getString(R.string.app_name));
        ab.setSubtitle(getString(R.string.Gestione_costi));

        // recupero targa attiva dal bundle
        Bundle bundle = getIntent().getExtras();
        // getExtras is dereferenced directly, so the activity must be started with extras that
        // carry at least the plate.
        Targa_Attiva = bundle.getString("Targa");

        // recupero altri dati dal bundle
        Categoria = bundle.getString("intervento");
        Tipo_Moto = bundle.getString("Tipo_Moto");
        Moto = bundle.getString("Moto");
        Modello = bundle.getString("Modello");
        data = bundle.getString("data_aggiornata");
        new_Km_utente = bundle.getInt("Km");

        txt_num_targa = findViewById(R.id.txt_num_targa);
        txt_moto = findViewById(R.id.txt_moto);
        txt_nome_modello = findViewById(R.id.txt_nome_modello);

        costo = findViewById(R.id.costo);
        txt_costo = findViewById(R.id.txt_costo);
        graf_totale = findViewById(R.id.totale);
        pulsanti_torta = findViewById(R.id.pulsanti);
        graf_precedente = findViewById(R.id.precedente);
        graf_questo_anno = findViewById(R.id.sucessivo);

       pagina_grafica = findViewById(R.id.pagina_grafica);

        txt_num_targa.setText(Targa_Attiva);
        txt_moto.setText(Moto);
        txt_nome_modello.setText(Modello);

        anno_grafico =0;

        // Order matters here. The labels must exist before carica_costi, which loops over
        // descrizione. The fuel sum is appended last so it lands at index 7, next to its label.
        carica_descrizioni();
        carica_costi();
        carica_costi_carburante();

        String prezzoformattato;
        // Uses locale grouping and exactly one decimal digit, rounding half-even: 1234.56 shows as
        // 1,234.6 with an English locale, and a zero total shows as .0 because the integer digits
        // are optional.
        numberFormat = new DecimalFormat("###,###,###,###.0");
        prezzoformattato = numberFormat.format(totale_costo);
        costo.setText(prezzoformattato);

        calendario = new Calendario();

        // With the current year Y, the previous-year label starts at Y-1 and anno_grafico starts
        // at Y, so the first previous click loads Y-1.
        anno_grafico = calendario.anno();
        questo_anno = anno_grafico;
        graf_questo_anno.setText(String.valueOf(anno_grafico));
        graf_precedente.setText(String.valueOf(anno_grafico - 1));

        // animazioni

        fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein); // crea un riferimento all'animazione da mostrare
        fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout); // crea un riferimento all'animazione da mostrare

        // visualizzazione costi totali
        Grafico_torta(getResources().getString(R.string.costo_totale));


        // Current-year view. The total is zeroed because both loaders add to it. anno_grafico is
        // left as it is, so a later previous click keeps stepping from the last year reached.
        graf_questo_anno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                totale_costo = 0;
                // carica_costi_precedenti creates a fresh arr_costo, so it must run before the
                // fuel loader appends its value.
                carica_costi_precedenti(questo_anno);
                carica_costi_carburante_anno(questo_anno);
                Grafico_torta(String.valueOf(questo_anno));
                grafico.setCenterText(String.valueOf(questo_anno));

                String prezzoformattato;

                prezzoformattato = numberFormat.format(totale_costo);
                costo.setText(prezzoformattato);
            }
        });

        graf_totale.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            Grafico_totale();
            }
        });


        // visualizzazione costi Anno precedente
        graf_precedente.setOnClickListener(new View.OnClickListener() {
            // The label is set before the decrement. With anno_grafico at Y, the label becomes "<-
            // Y-1", anno_grafico becomes Y-1 and that year's costs load. Each further click moves
            // one more year back.
            public void onClick(View v) {

                totale_costo = 0;
                graf_precedente.setText("<- " + String.valueOf(anno_grafico - 1));
                anno_grafico--;
                carica_costi_precedenti(anno_grafico);
                carica_costi_carburante_anno(anno_grafico);
                Grafico_torta(String.valueOf(anno_grafico));
                grafico.setCenterText(String.valueOf(anno_grafico));

                String prezzoformattato;

                prezzoformattato = numberFormat.format(totale_costo);
                costo.setText(prezzoformattato);
           }
        });

    }

    // *********************************  METODI *******************************

    private void Grafico_totale(){

        // Restores the all-time view and puts anno_grafico back to the current year, so the next
        // previous click again starts from the year before it.
        totale_costo = 0;
        graf_precedente.setText(String.valueOf(questo_anno - 1));
        anno_grafico = questo_anno;
        carica_costi();
        carica_costi_carburante();

        Grafico_torta(getResources().getString(R.string.costo_totale));
        grafico.setCenterText(getResources().getString(R.string.costo_totale));

        String Importo;
        Importo = numberFormat.format(totale_costo);
        costo.setText(Importo);
    }


    private void carica_costi_precedenti(int anno) {

        double new_costo;

        arr_costo = new ArrayList();

        // Covers the first seven labels only. The eighth, fuel, is appended by
        // carica_costi_carburante_anno, which callers run right after this.
        for (int i = 0; i < descrizione.size() - 1; i++) {

            new_costo = 0;

            DbBaseHelper dbBase = new DbBaseHelper(this.getApplicationContext());
            SQLiteDatabase DB = dbBase.getReadableDatabase();
            Cursor CurD = dbBase.DatiBaseQuery(DB);

            String targa = "";
            String categoria = "";
            String tipo = "";

            if (CurD.moveToFirst()) {
                do {
                    targa = CurD.getString(0);
                    categoria = CurD.getString(2);
                    tipo = CurD.getString(3);

                    // Base data columns are read as 0 plate, 2 category, 3 type. The break stops
                    // at the first base row for this plate and category, because
                    // cerca_costi_precedenti already sums every intervention of that category.
                    // Without it, each further base row of the category would add the same sum
                    // again.
                    if (targa.compareTo(Targa_Attiva) == 0 && categoria.compareTo(arr_categoria.get(i)) == 0) {
                        new_costo = cerca_costi_precedenti(Targa_Attiva, categoria, tipo, new_costo, anno);
                        break;
                    }
                } while (CurD.moveToNext());

            }
            CurD.close();
            dbBase.close();

            // A category with no matching base row still adds 0, which keeps arr_costo aligned
            // with descrizione.
            float f = (float) new_costo;
            arr_costo.add(f);
            totale_costo += new_costo;
        }

    }


    private void carica_costi_carburante_anno(int anno) {

        DbInterventiHelper dbHelper_it = new DbInterventiHelper(this.getApplicationContext());
        SQLiteDatabase DB = dbHelper_it.getReadableDatabase();
        // Fuel rows are read as column 1 plate, 5 date text and 6 cost. Rows count only when the
        // plate matches and Calendario gives the same year.
        Cursor CurC = dbHelper_it.leggi_dati_carburante(Targa_Attiva,DB);

        double new_costo = 0;

        if (CurC.moveToFirst()) {
            do {

                String cur_targa = CurC.getString(1);
                String cur_data = CurC.getString(5);
                Double cur_costo = CurC.getDouble(6);

                int cur_anno = calendario.int_anno(cur_data);

                if ((cur_targa.compareTo(Targa_Attiva) == 0 && cur_anno == anno)) {
                    new_costo += cur_costo;
                }
            } while (CurC.moveToNext());
        }
        CurC.close();
        dbHelper_it.close();

        // The fuel sum for the year becomes the last arr_costo entry, matching the fuel label.
        float f = (float) new_costo;
        arr_costo.add(f);
        totale_costo += new_costo;
    }



    /**
     * Scans the whole interventions table and adds to valore the column 6 price of every row whose
     * plate, category and year match. The type argument plays no part in the filter. valore comes
     * back unchanged when no row matches.
     */
    private double cerca_costi_precedenti(String targa, String categoria, String tipo, double valore, int anno) {

        DbInterventiHelper dbHelper_it = new DbInterventiHelper(this.getApplicationContext());
        SQLiteDatabase DB = dbHelper_it.getReadableDatabase();
        Cursor CurI = dbHelper_it.InterventiQuery(DB);

        if (CurI.moveToFirst()) {
            do {

                String data = CurI.getString(5);
                int anno_int = calendario.int_anno(data);

                String cur_targa = CurI.getString(0);
                String cur_categoria = CurI.getString(1);

                if (cur_targa.compareTo(targa) == 0 && cur_categoria.compareTo(categoria) == 0 && (anno_int == anno)){
                    double cur_prezzo = CurI.getDouble(6);
                    valore = valore + cur_prezzo;

                }
            } while (CurI.moveToNext());
        }
        CurI.close();
        dbHelper_it.close();

        return valore;
    }



    /**
     * anno becomes the center text. It is also handed to the bar view, where a numeric year
     * selects that year and any other text selects all years.
     */
    private void Grafico_torta(String anno) {

        grafico = this.findViewById(R.id.grafico);
        grafico.startAnimation(fadein);

        List<PieEntry> entri = new ArrayList<>();

        ArrayList valori = new ArrayList();
        ArrayList categorie = new ArrayList();
        ArrayList Categoria_base = new ArrayList();



        // Zero sums are dropped, so empty categories get no slice. categorie and Categoria_base
        // are built in the same filtered order, so a slice index maps back to its label and key.
        // For sums 50, 0, 20 in the first three places, slice 1 is the third category.
        for (int i = 0; i < arr_costo.size(); i++) {

            float f = (float) arr_costo.get(i);

            if (f != 0) {
                categorie.add(descrizione.get(i));
                Categoria_base.add(arr_categoria.get(i));
                valori.add(f);
            }
        }

        for (int i = 0; i < valori.size(); i++) {
            entri.add(new PieEntry((float) valori.get(i), (String) categorie.get(i)));
        }

        PieDataSet set = new PieDataSet(entri, " ");

        set.setColors(ColorTemplate.COLORFUL_COLORS);
        set.setSliceSpace(3f);

        PieData data = new PieData(set);
        data.setValueTextSize(20f);
        data.setValueTextColor(Color.BLUE);

        grafico.animateY(1000);

        grafico.setData(data);
        grafico.invalidate();

        grafico.setCenterText(anno);
        grafico.setUsePercentValues(false);

        grafico.getDescription().setEnabled(false);

        grafico.setExtraOffsets(5, 10, 5, 5);
        grafico.setHoleColor(Color.WHITE);
        grafico.setDrawHoleEnabled(true);


        // LISTENER
        grafico.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {


                Log.d("Test ", "--------------------" + h.getX());
                Log.d("Test Entry ", e.toString());
                Log.d("Test Highlight ", h.toString());

                // For a pie chart the highlight's x value is the slice index in the data set,
                // which is the position in the filtered lists, so the loop picks the tapped
                // slice's label and key.
                for(int i = 0; i < categorie.size(); i++){
                    if(h.getX() == i){
                        Log.d("Test categorie ", (String)categorie.get(i));
                        Log.d("Test categorie base ", (String)Categoria_base.get(i));
                        vai_box_categoria((String)categorie.get(i), (String)Categoria_base.get(i), anno);
                        break;

                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    // *********************************  GRAFICO A BARRE DELLA CATEGORIA *******************************

    private void vai_box_categoria(String categoria_testo, String categoria, String anno_testo){

        // Hides the pie and fills two lists, bar labels and whole-number costs. Fuel is grouped by
        // month and any other category by component type, and both lists go to Grafico_barre.
        grafico.setVisibility(View.GONE);

        Toast.makeText(getApplicationContext(),"Grafico a barre", Toast.LENGTH_SHORT).show();

        ArrayList<String> categorie = new ArrayList<String>();
        ArrayList<Integer> costi = new ArrayList<Integer>();

        Toast.makeText(getApplicationContext(),categoria, Toast.LENGTH_SHORT).show();

        if(categoria.compareTo("CARBURANTE") == 0){

            cerca_carburante(categoria, anno_testo, categorie, costi);

            Grafico_barre(categoria_testo, categoria, anno_testo,categorie, costi );

        }else {
            cerca_interventi(categoria, anno_testo, categorie, costi);

            Grafico_barre(categoria_testo, categoria, anno_testo, categorie, costi);
        }
    }

    private void Grafico_barre(String categoria_testo, String categoria, String anno_testo, ArrayList<String> categorie, ArrayList<Integer> costi ){

        // Bars get x values 0, 1, 2 and so on, the same indices as categorie, so descriz_barra_X
        // can look up each label by position.
        grafico_barre = this.findViewById(R.id.grafico_barre);

        grafico.startAnimation(fadeout);
        grafico_barre.startAnimation(fadein);

        grafico_barre.setVisibility(View.VISIBLE);
        pulsanti_torta.setVisibility(View.GONE);

        List<BarEntry> entries = new ArrayList<>();

        double tot = 0;

        // The amount shown is the sum of the bar values, which are whole numbers after the int
        // casts upstream. Costs of 12.75 and 3.50 therefore show as 15.0 rather than 16.25.
        for(int i = 0; i < costi.size(); i++){

            tot += costi.get(i);
            entries.add(new BarEntry(i, costi.get(i)));
       }

        String prezzoformattato;
        prezzoformattato = numberFormat.format((tot));
        costo.setText(prezzoformattato);

        BarDataSet dataset = new BarDataSet(entries, categoria_testo);

        dataset.setColors(ColorTemplate.MATERIAL_COLORS);

        dataset.setDrawValues(true);
        dataset.setValueTextSize(15);

        dataset.setValueTextColors(Collections.singletonList(Color.BLUE));

        BarData datas = new BarData(dataset);

        grafico_barre.setData(datas);

        // LABEL categorie
        String[] labelsValuesList = categorie.toArray(new String[categorie.size()]);

        XAxis xAxis = grafico_barre.getXAxis();
        xAxis.setValueFormatter(new descriz_barra_X(labelsValuesList));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setGranularity(1f); // only intervals of 1 make sense
        xAxis.setCenterAxisLabels(false);

        // With more than three bars, the labels are turned vertical.
        if(categorie.size() > 3){
            xAxis.setLabelRotationAngle(-90f);
        }

        xAxis.setTextColor(Color.BLUE);

        grafico_barre.invalidate();
        grafico_barre.animateY(500);
    }


    /**
     * Builds one bar per month of fuel spending for the plate, labelled year/month. It covers
     * either the year given in anno_testo or, when anno_testo equals the literal "Spesa Totale",
     * every year.
     */
    private void cerca_carburante(String tipo, String anno_testo, ArrayList<String> categorie, ArrayList<Integer> valori){

        DbInterventiHelper dbHelper_it = new DbInterventiHelper(this.getApplicationContext());
        SQLiteDatabase DB = dbHelper_it.getReadableDatabase();
        Cursor CurC = dbHelper_it.leggi_dati_carburante(Targa_Attiva,DB);

        int pos = -1;
        double new_costo = 0;
        double costo_precedente = 0;
        int mese_prev = 0, mese = 0, anno_prev=0;

        if (CurC.moveToFirst()) {
            do {

                String cur_targa = CurC.getString(1);
                String cur_data = CurC.getString(5);
                double cur_costo = CurC.getDouble(6);

                int cur_anno = calendario.int_anno(cur_data);
                mese = calendario.int_mese(cur_data);
                // The month from Calendario is raised by one before it is used in labels and
                // comparisons.
                mese++;

                if ((cur_targa.compareTo(Targa_Attiva) == 0 && anno_testo.compareTo(String.valueOf(cur_anno)) == 0)) {

                    new_costo += cur_costo;

                    // A row starts a new bar when its month or its year is later than the last
                    // bar's; otherwise its cost is added to the last bar, at index pos. Rows with
                    // months 3, 3, 5 costing 20, 30, 10 give bars 3 = 50 and 5 = 10. Grouping
                    // therefore follows the order in which the cursor returns rows.
                    if(mese_prev < mese || anno_prev < cur_anno) {
                        categorie.add(String.valueOf(cur_anno) + "/" + String.valueOf(mese));
                        valori.add((int)cur_costo);
                        mese_prev = mese;
                        pos++;

                        anno_prev = cur_anno;
                        costo_precedente = cur_costo;

                    }else {
                        // somma dei costi dello stesso mese
                        costo_precedente += cur_costo;
                        // The running sum of the current month overwrites that month's bar,
                        // truncated to an int.
                        valori.set(pos, (int) costo_precedente);
                    }
                }

                // All-years branch: the same grouping written as the negated test. A row is merged
                // only when neither its month nor its year is later than the last bar's.
                if (cur_targa.compareTo(Targa_Attiva) == 0 && anno_testo.compareTo("Spesa Totale") == 0) {

                    new_costo = new_costo + cur_costo;

                    if(mese_prev >= mese && anno_prev >= cur_anno) {
                        // somma dei costi dello stesso mese
                        costo_precedente += cur_costo;
                        valori.set(pos, (int) costo_precedente);

                    }else{
                        categorie.add(String.valueOf(cur_anno) + "/" + String.valueOf(mese));
                        valori.add((int)cur_costo);
                        mese_prev = mese;
                        pos++;

                        anno_prev = cur_anno;
                        costo_precedente = cur_costo;
                    }
                }
            } while (CurC.moveToNext());
        }
        CurC.close();
        dbHelper_it.close();

        // Like the other loaders, this also appends the sum to arr_costo and adds it to
        // totale_costo.
        float f = (float) new_costo;
        arr_costo.add(f);
        totale_costo += new_costo;
    }

    private void cerca_interventi(String categoria, String anno_testo, ArrayList<String> categorie, ArrayList<Integer> costi){

        int anno = 0;

        // A label that is not a number, such as the all-time center text, leaves anno at 0, which
        // cerca_costi_intervento reads as every year.
        try {
             anno = Integer.parseInt(anno_testo);
        } catch (Exception e) {

        }

        DbBaseHelper dbBase = new DbBaseHelper(this.getApplicationContext());
        SQLiteDatabase DB = dbBase.getReadableDatabase();
        Cursor CurD = dbBase.DatiBaseQuery(DB);

        String targa ="";
        String cur_categoria ="";
        String tipo ="";

        if(CurD.moveToFirst()) {
            double new_costo = 0.0;


            do{
                targa = CurD.getString(0);
                cur_categoria = CurD.getString(2);
                tipo = CurD.getString(3);

                // There is no break here: each base row of the category is a component type and
                // becomes its own bar, labelled through Traduzione, with its cost cast to int.
                if(targa.compareTo(Targa_Attiva) == 0 && cur_categoria.compareTo(categoria) == 0) {

                    new_costo = cerca_costi_intervento(Targa_Attiva, categoria, tipo, anno, new_costo);

                    categorie.add(Traduzione(tipo));
                    costi.add((int)new_costo);

                }

            }while (CurD.moveToNext());
        }
        CurD.close();
        dbBase.close();
    }


    private double cerca_costi_intervento(String targa, String categoria, String tipo, int anno, double costo){

        DbInterventiHelper dbHelper_it = new DbInterventiHelper(this.getApplicationContext());
        SQLiteDatabase DB = dbHelper_it.getReadableDatabase();
        Cursor CurI = dbHelper_it.InterventiQuery(DB);

        double new_costo = 0;

        if(CurI.moveToFirst()) {
            do {
                String cur_targa = CurI.getString(0);
                String cur_categoria = CurI.getString(1);
                String cur_tipo = CurI.getString(2);
                String data = CurI.getString(5);
                int anno_int = calendario.int_anno(data);


                // An anno of 0 drops the year filter; otherwise the year read from column 5 must
                // also equal anno. Rows always match on plate, category and type, columns 0 to 2,
                // and the column 6 price is added.
                if (anno == 0) {

                    if (cur_targa.compareTo(targa) == 0 && cur_categoria.compareTo(categoria) == 0 && cur_tipo.compareTo(tipo) == 0) {
                        double cur_prezzo = CurI.getDouble(6);
                        new_costo += cur_prezzo;

                    }
                } else if (cur_targa.compareTo(targa) == 0 && cur_categoria.compareTo(categoria) == 0 && cur_tipo.compareTo(tipo) == 0 && (anno_int == anno)) {
                    double cur_prezzo = CurI.getDouble(6);
                    new_costo = new_costo + cur_prezzo;
                }

            } while (CurI.moveToNext());
        }
        CurI.close();
        dbHelper_it.close();

        return new_costo;
    }


    private void carica_costi(){

        double new_costo;

        arr_costo = new ArrayList();

        // All-time counterpart of carica_costi_precedenti. It stops one short of the last label so
        // the fuel sum can be appended afterwards.
        for(int i = 0; i < descrizione.size()-1; i++) {

            new_costo = 0;

            DbBaseHelper dbBase = new DbBaseHelper(this.getApplicationContext());
            SQLiteDatabase DB = dbBase.getReadableDatabase();
            Cursor CurD = dbBase.DatiBaseQuery(DB);

            String targa = "";
            String categoria = "";
            String tipo = "";

            if(CurD.moveToFirst()) {
                do{
                    targa = CurD.getString(0);
                    categoria = CurD.getString(2);
                    tipo = CurD.getString(3);

                    // The break has the same reason as in the yearly loader: cerca_costi sums the
                    // whole category at once.
                    if(targa.compareTo(Targa_Attiva) == 0 && categoria.compareTo(arr_categoria.get(i)) == 0) {

                        new_costo = cerca_costi(Targa_Attiva, categoria, tipo, new_costo);
                        break;
                    }
                }while (CurD.moveToNext());
            }
            CurD.close();
            dbBase.close();

            float f = (float) new_costo;
            arr_costo.add(f);
            totale_costo += new_costo;
        }
    }


    private void carica_costi_carburante(){

        DbInterventiHelper dbHelper_it = new DbInterventiHelper(this.getApplicationContext());
        SQLiteDatabase DB = dbHelper_it.getReadableDatabase();
        Cursor CurC = dbHelper_it.leggi_dati_carburante(Targa_Attiva,DB);

        double new_costo;
        new_costo = 0;

        if (CurC.moveToFirst()) {
            do {

                String cur_targa = CurC.getString(1);
                Double cur_costo = CurC.getDouble(6);

                // There is no date filter here, so every fuel row of the plate counts toward the
                // all-time slice.
                if(cur_targa.compareTo(Targa_Attiva) == 0) {

                    new_costo += cur_costo;
                }
            } while (CurC.moveToNext());
        }
        CurC.close();
        dbHelper_it.close();

        float f = (float) new_costo;
        arr_costo.add(f);
        totale_costo += new_costo;
    }

    /**
     * Adds to valore the column 6 price of every intervention row matching the plate and category,
     * in any year and of any type.
     */
    private double cerca_costi(String targa, String categoria, String tipo, double valore){

        DbInterventiHelper dbHelper_it = new DbInterventiHelper(this.getApplicationContext());
        SQLiteDatabase DB = dbHelper_it.getReadableDatabase();
        Cursor CurI = dbHelper_it.InterventiQuery(DB);

        if(CurI.moveToFirst()) {
            do {
                String cur_targa = CurI.getString(0);
                String cur_categoria = CurI.getString(1);

                if(cur_targa.compareTo(targa) == 0 && cur_categoria.compareTo(categoria) == 0){
                    double cur_prezzo = CurI.getDouble(6);
                    valore = valore + cur_prezzo;

                }

            } while (CurI.moveToNext());
        }
        CurI.close();
        dbHelper_it.close();

        return valore;
    }


    private void carica_descrizioni(){

        // Both lists are replaced rather than appended to, so a repeat call keeps eight entries in
        // each.
        descrizione = new ArrayList<String>();
        arr_categoria = new ArrayList<String>();

        // Titolo icone

        descrizione.add(getResources().getString(R.string.Olio_e_filtri));
        descrizione.add(getResources().getString(R.string.Gomme));
        descrizione.add(getResources().getString(R.string.Freni));
        descrizione.add(getResources().getString(R.string.Motore));
        descrizione.add(getResources().getString(R.string.trasmissione));
        descrizione.add(getResources().getString(R.string.La_mia_officina));
        descrizione.add(getResources().getString(R.string.scadenze));
        descrizione.add(getResources().getString(R.string.carburante));

        arr_categoria.add("OLIO_e_FILTRI");
        arr_categoria.add("PNEUMATICI");
        arr_categoria.add("FRENI");
        arr_categoria.add("MOTORE");
        arr_categoria.add("TRASMISSIONE");
        arr_categoria.add("MyOfficina");
        arr_categoria.add("Scadenza");

        // Fuel must stay last: the category loaders stop one short of the end, and the fuel
        // loaders append their sum at this final index.
        arr_categoria.add("CARBURANTE");
    }

    /**
     * Axis formatter that returns the label at the position given by the x value truncated to an
     * int, so x 2.0 gives mValues[2].
     */
    public class descriz_barra_X implements IAxisValueFormatter
    {
        private String[] mValues;

        public descriz_barra_X(String[] values)
        {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            return mValues[(int) value];
        }


    }

    private String Traduzione(String componente){

        String Componente_tradotto = "";

        // Maps a stored component name to its localized resource string by exact, case-sensitive
        // match.
        if(componente.compareTo("Registrazione catena") == 0){
            Componente_tradotto = getString(R.string.Regolazione_catena);}

        if(componente.compareTo("Manutenz. cardano") == 0){
            Componente_tradotto = getString(R.string.Manutenz_cardano);}

        if(componente.compareTo("Olio motore") == 0){
            Componente_tradotto = getString(R.string.Olio_motore);}

        if(componente.compareTo("Filtro olio") == 0){
            Componente_tradotto = getString(R.string.Filtro_olio);}

        if(componente.compareTo("Filtro aria") == 0){
            Componente_tradotto = getString(R.string.Filtro_aria);}

        if(componente.compareTo("Olio alla catena") == 0){
            Componente_tradotto = getString(R.string.Olio_alla_catena);}

        if(componente.compareTo("Freni Anteriori") == 0){
            Componente_tradotto = getString(R.string.Freni_Anteriori);}

        if(componente.compareTo("Freni Posteriori") == 0){
            Componente_tradotto = getString(R.string.Freni_Posteriori);}

        if(componente.compareTo("Freni Olio") == 0){
            Componente_tradotto = getString(R.string.Freni_Olio);}

        if(componente.compareTo("Catena") == 0){
            Componente_tradotto = getString(R.string.Catena);}

        if(componente.compareTo("Corona") == 0){
            Componente_tradotto = getString(R.string.Corona);}

        if(componente.compareTo("Pignone") == 0){
            Componente_tradotto = getString(R.string.Pignone);}

        if(componente.compareTo("Cinghia") == 0){
            Componente_tradotto = getString(R.string.Cinghia);}

        if(componente.compareTo("Frizione") == 0){
            Componente_tradotto = getString(R.string.Frizione);}

        if(componente.compareTo("Gomma Anteriore") == 0){
            Componente_tradotto = getString(R.string.Gomma_Anteriore);}

        if(componente.compareTo("Gomma Posteriore") == 0){
            Componente_tradotto = getString(R.string.Gomma_Posteriore);}

        if(componente.compareTo("Candele") == 0){
            Componente_tradotto = getString(R.string.Candele);}

        if(componente.compareTo("Frizione") == 0){
            Componente_tradotto = getString(R.string.Frizione);}

        if(componente.compareTo("Liquido raffreddamento") == 0){
            Componente_tradotto = getString(R.string.Liquido_raffreddamento);}

        // When no branch matched, Componente_tradotto is still the initial literal and the stored
        // name is returned as it is.
        if(Componente_tradotto != ""){ return Componente_tradotto;}

        return componente;
    }
}
