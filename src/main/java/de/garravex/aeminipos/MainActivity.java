/*
 * Single-screen cash register. Each cash or card sale adds the entered amount to running totals,
 * appends one record to a log file and advances the receipt number. While the screen is shown, the
 * totals live in fields and the receipt number lives in a TextView. onResume loads them from the
 * default SharedPreferences and onPause writes them back under the same keys, so the keys must
 * match in both places. The menu opens the settings or data screens, and any other item closes the
 * activity.
 */
package de.garravex.aeminipos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    private TextView tv_kassenbestand;
    private TextView tv_umsatzbar;
    private TextView tv_umsatzkarte;
    private TextView tv_bonctr;
    private TextInputEditText et_location;
    private TextInputEditText et_user;
    private TextInputEditText et_verkauftext1;
    private TextInputEditText et_zahlbetrag;
    /**
     * Running cash on hand: cash sales change it, and card sales leave it untouched.
     */
    private float fKassenbestand;
    private float fUmsatzBar;
    private float fUmsatzKarte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tv_kassenbestand = findViewById(R.id.textViewBestandKasse1);
        tv_umsatzbar = findViewById(R.id.textViewUmsatzBar);
        tv_umsatzkarte = findViewById(R.id.textViewUmsatzKarte);
        et_location = findViewById(R.id.editTextLocation);
        et_user = findViewById(R.id.editTextUser);
        et_verkauftext1 = findViewById(R.id.editTextVerkaufText1);
        et_zahlbetrag = findViewById(R.id.editTextZahlbetrag);
        tv_bonctr = findViewById(R.id.textViewBonCtr);

        findViewById(R.id.bt_VerkaufBar).setOnClickListener(this::bt_VerkaufBar_click);
        findViewById(R.id.bt_VerkaufKarte).setOnClickListener(this::bt_VerkaufKarte_click);
        findViewById(R.id.buttonRetoure).setOnClickListener(this::buttonRetoure_click);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("111111", "OnResume");

        // Defaults of 0 apply on first launch. Between here and onPause, the receipt counter is
        // held only as TextView text.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        fKassenbestand = preferences.getFloat("Kassenbestand", 0);
        fUmsatzBar = preferences.getFloat("UmsatzBar", 0);
        fUmsatzKarte = preferences.getFloat("UmsatzKarte", 0);
        tv_kassenbestand.setText(Toolkits2.getCurrencyValue(fKassenbestand));
        tv_umsatzbar.setText(Toolkits2.getCurrencyValue(fUmsatzBar));
        tv_umsatzkarte.setText(Toolkits2.getCurrencyValue(fUmsatzKarte));
        et_user.setText(preferences.getString("User", "User"));

        int xBoncounter = preferences.getInt("BonCtr", 0);
        tv_bonctr.setText(String.valueOf(xBoncounter));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("111111", "OnPause");

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("Kassenbestand", fKassenbestand);
        editor.putFloat("UmsatzBar", fUmsatzBar);
        editor.putFloat("UmsatzKarte", fUmsatzKarte);

        // This parse relies on the TextView text, which onResume and endBon only ever set to digit
        // strings.
        int xBoncounter = Integer.valueOf(tv_bonctr.getText().toString());

        editor.putInt("BonCtr", xBoncounter);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("111111", "OnStop");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menumain, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection here
        if (item.getItemId() == R.id.menumain_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            // The settings and data entries start the other screen and return false; every other
            // item finishes this activity.
            return false;
        } else if  (item.getItemId() == R.id.menumain_showbon) {
            startActivity(new Intent(this, ShowDataActivity.class));
            return false;
        }



        else {
            finish();
            return true;
        }

    }

    private void bt_VerkaufBar_click(View v) {
        String xZahlbetrag = et_zahlbetrag.getText().toString();
        // Commas become dots, so "12,50" parses as 12.5. An empty or unparsable amount aborts the
        // sale silently, with nothing saved.
        xZahlbetrag = xZahlbetrag.replaceAll(",", ".");
        if (TextUtils.isEmpty(xZahlbetrag)) { return; }
        float fBetrag;
        try {
            fBetrag = Float.valueOf(xZahlbetrag);
        } catch (NumberFormatException e) {
            return;
        }

        // Cash sales raise both cash on hand and cash turnover. A negative amount from the return
        // button lowers both.
        fKassenbestand = fKassenbestand + fBetrag;
        tv_kassenbestand.setText(Toolkits2.getCurrencyValue(fKassenbestand));
        fUmsatzBar = fUmsatzBar + fBetrag;
        tv_umsatzbar.setText(Toolkits2.getCurrencyValue(fUmsatzBar));

        // Saving runs before endBon so the record carries the current receipt number and the
        // entered text and amount. endBon then increments the number and clears the fields.
        doSaveValues("cash");
        endBon();
    }

    private void bt_VerkaufKarte_click(View v) {
        String xZahlbetrag = et_zahlbetrag.getText().toString();
        xZahlbetrag = xZahlbetrag.replaceAll(",", ".");
        if (TextUtils.isEmpty(xZahlbetrag)) { return; }
        float fBetrag;
        try {
            fBetrag = Float.valueOf(xZahlbetrag);
        } catch (NumberFormatException e) {
            return;
        }

        // Card sales change only card turnover, not cash on hand.
        fUmsatzKarte = fUmsatzKarte + fBetrag;
        tv_umsatzkarte.setText(Toolkits2.getCurrencyValue(fUmsatzKarte));

        doSaveValues("card");
        endBon();
    }

    /**
     * Advances the receipt number through AddBonCtr, which wraps to 0 at 999999. It then clears
     * both inputs and returns focus to the item text for the next sale.
     */
    private void endBon() {
        String xBonCtr = tv_bonctr.getText().toString();
        xBonCtr = ClassSaveData.AddBonCtr(xBonCtr);
        tv_bonctr.setText(xBonCtr);
        et_verkauftext1.setText("");
        et_zahlbetrag.setText("");
        et_verkauftext1.requestFocus();
    }

    /**
     * Builds one record of eleven ;-terminated fields: receipt number, the fixed type "01 Sale",
     * location, user, timestamp, item text, the amount as typed (comma kept), payment type, and
     * the three totals the caller has already updated.
     */
    private boolean doSaveValues(String PaymentType) {

        String str2file = tv_bonctr.getText().toString() + ";";
        str2file = str2file + "01 Sale;";
        str2file = str2file + et_location.getText().toString() + ";";
        str2file = str2file + et_user.getText().toString() + ";";

        SimpleDateFormat fmt = new SimpleDateFormat(getString(R.string.s_timeformat));
        str2file = str2file + fmt.format(new Date()) + ";";

        str2file = str2file + et_verkauftext1.getText().toString() + ";";
        str2file = str2file + et_zahlbetrag.getText().toString() + ";";
        str2file = str2file + PaymentType + ";";
        // %.2f follows the default locale, so under a German locale 12.5 is written as "12,50".
        str2file = str2file + String.format("%.2f", fKassenbestand) + ";";
        str2file = str2file + String.format("%.2f", fUmsatzBar) + ";";
        str2file = str2file + String.format("%.2f", fUmsatzKarte) + ";";

        // The header flag is true, so a newly created file starts with the header line.
        if (ClassSaveData.SaveData2File(MainActivity.this, getString(R.string.s_FileName), str2file, true)) {
            Toast.makeText(getApplicationContext(), "OK: " + et_verkauftext1.getText().toString() + " ; " + et_zahlbetrag.getText().toString(), Toast.LENGTH_LONG).show();
        } else {
            Toolkits2.MessageBox(MainActivity.this, "Error Save Data 02", getString(R.string.s_permissionerror1));
            return false;
        }
        return true;
    }

    private void buttonRetoure_click(View v) {
        // Pre-fills a minus sign so the next amount typed is negative. For example, "-5" reduces
        // the totals by 5 when a sale button is pressed.
        et_zahlbetrag.setText("-");
    }

}
