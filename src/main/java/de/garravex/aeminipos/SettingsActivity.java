/*
 * Shows and edits the point-of-sale settings kept in the default SharedPreferences: cash stock,
 * cash and card totals, user name and receipt counter. onCreate copies the stored values into the
 * fields, and onPause parses the fields back and writes them. Any change made here, including
 * counter increments, reaches storage only when the activity pauses. Setting the cash and
 * resetting the totals each append a semicolon-separated record to the data file named by
 * s_FileName, then bump the counter. A serial-number dialog switches the demo flag held in the
 * Globals application object and stores an accepted number.
 */
package de.garravex.aeminipos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsActivity extends AppCompatActivity
{
    /**
     * Set to this in the constructor so that the anonymous dialog listeners, where this is the
     * listener, can still reach the activity.
     */
    Context context;
    private EditText et_User , et_Kassenbestand, et_BonCtr, etTotalCash, etTotalCard;
    private TextView tv_EndDate;

    public SettingsActivity()
    {
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        et_User = findViewById(R.id.editText_settingsuser);

        et_Kassenbestand = findViewById(R.id.editText_settingskassenbestand);
        // The cash stock is read-only here; it changes only through the Set Cash dialog.
        et_Kassenbestand.setEnabled(false);

        // Counter and totals are read-only too; only the buttons below change them.
        et_BonCtr = findViewById(R.id.editText_settingsbonctr); et_BonCtr.setEnabled(false);
        etTotalCash = findViewById(R.id.editText_settingstotalcash);etTotalCash.setEnabled(false);
        etTotalCard = findViewById(R.id.editText_settingstotalcard); etTotalCard.setEnabled(false);
        tv_EndDate = findViewById(R.id.textview_settingsenddate);

        findViewById(R.id.button_oksave).setOnClickListener(this::button_oksave_click);
        findViewById(R.id.button_snr).setOnClickListener(this::button_snr_click);
        findViewById(R.id.button_clrsnr).setOnClickListener(this::button_clrsnr_click);
        findViewById(R.id.button_setcash).setOnClickListener(this::button_setcash_click);
        findViewById(R.id.button_resttotalsum).setOnClickListener(this::button_resttotalsum_click);

        float cash,cardval, cashval;
        SharedPreferences mshared  = PreferenceManager.getDefaultSharedPreferences(this);
        // %.2f formats in the default locale, so in a comma locale 12.5 shows as "12,50"; onPause
        // undoes this by turning the comma back into a dot before parsing.
        cash = mshared.getFloat("Kassenbestand",0);  et_Kassenbestand.setText(String.format("%.2f",cash));
        cashval = mshared.getFloat("UmsatzBar",0);  etTotalCash.setText(String.format("%.2f",cashval));
        cardval = mshared.getFloat("UmsatzKarte",0);  etTotalCard.setText(String.format("%.2f",cardval));

        // Falls back to "User" when no name is stored, and to 0 for the counter.
        String user=mshared.getString("User","User");  et_User.setText(user);
        int bonCtr = mshared.getInt("BonCtr",0);  et_BonCtr.setText(String.valueOf(bonCtr));
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Runs on every pause, not only after the OK button, so the fields are written back each
        // time the activity leaves the foreground.
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSettings.edit();
        // Turns the comma into a dot, then drops every character that is not a digit, dot or
        // minus, such as a currency sign: "12,50" becomes "12.50" and parses to 12.5.
        String numOnly= et_Kassenbestand.getText().toString().replace(',', '.').replaceAll("[^\\d.-]", "");
        Float Kb = Float.parseFloat(numOnly); editor.putFloat("Kassenbestand", Kb);
        editor.putString("User", et_User.getText().toString());
        Integer i = Integer.valueOf(et_BonCtr.getText().toString()); editor.putInt("BonCtr", i);
        numOnly= etTotalCash.getText().toString().replace(',', '.').replaceAll("[^\\d.-]", "");
        float nbr = Float.parseFloat(numOnly); editor.putFloat("UmsatzBar", nbr);
        numOnly= etTotalCard.getText().toString().replace(',', '.').replaceAll("[^\\d.-]", "");
        nbr = Float.parseFloat(numOnly); editor.putFloat("UmsatzKarte", nbr);
        // apply() commits the edits in memory at once and writes them to disk in the background.
        editor.apply();
        Toast.makeText(getApplicationContext(), "Values updated OK", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, including the Up arrow, just closes the activity.
        finish(); // close this activity as oppose to navigating up
        return true;
    }

    private void button_snr_click(View v) // SN
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Serial No");

        // Plain text field inside the dialog that takes the serial number.
        final EditText input = new EditText(this);   // Set up the input
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which)
        { String mtext = input.getText().toString(); Log.d("mtext: ", mtext); CheckSerialNoInput(mtext);  } });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        { @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }});
        builder.show();
    }

    private void CheckSerialNoInput(String iStr)
    {
        Log.d("DoSerial2",iStr);
        boolean bd;
        PZRoutines pzr = new PZRoutines();
        // bd is true when the check fails, meaning demo mode stays on.
        bd = !pzr.Check_serialnrOK(iStr); // true = demo

        Globals applglob = (Globals) getApplication(); // <- access to global variables

        Log.d("process-snr",Boolean.toString(applglob.getGBDemoFlag()));

        if(!bd) // Check OK
        {
            Toolkits2.MessageBox( this,"Set Serial ID", "Serial ID OK! Demo OFF");
            applglob.setGBDemoFlag(false);

            // On success the date derived from the code is shown, the number is stored as
            // SerialNr, and DemoInputCtr is reset to 0.
            String myDate = pzr.getDatefromCode(iStr); tv_EndDate.setText(myDate); // put serial-nr to settings
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sp.edit(); editor.putString("SerialNr", iStr);
            editor.putInt("DemoInputCtr", 0); editor.apply(); // reset counter
        }
        else
        {
            applglob.setGBDemoFlag(true); // its demo if not okay
            Toast.makeText(getApplicationContext(), "Serial ID ERROR!", Toast.LENGTH_LONG).show();
        }
        // The demo checkbox mirrors bd, so it is checked whenever the serial was rejected.
        CheckBox cb = ((CheckBox) findViewById(R.id.checkBox_demo)); cb.setChecked(bd);
    }

    private void button_clrsnr_click(View v) // CS
    {
        // Clearing turns demo mode on, stores an empty SerialNr and enables the Serial button
        // again.
        Globals applglob = (Globals) getApplication(); applglob.setGBDemoFlag(true);
        CheckBox cb = ((CheckBox) findViewById(R.id.checkBox_demo)); cb.setChecked(true);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit(); editor.putString("SerialNr","");
        editor.apply(); Button b = (Button) findViewById(R.id.button_snr); b.setEnabled(true);
    }

    private void button_setcash_click(View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Set Cash");
        final EditText input = new EditText(this); input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits the accepted characters to those listed in the Currency_Input string resource.
        input.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.Currency_Input)));
        builder.setView(input);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {     @Override     public void onClick(DialogInterface dialog, int which)      {
            String mtext = input.getText().toString(); Log.d("mtext: ", mtext);
            try
            { // Save new Cash value to File
                // Float.valueOf needs a dot as decimal separator; text it cannot parse throws
                // NumberFormatException, which the catch below reports. For example, "250.5" is
                // shown as "250.50", or as "250,50" in a comma locale.
                float fi = Float.valueOf(mtext); et_Kassenbestand.setText(String.format("%.2f",fi)); // Kassenbestand
                // The record is written with the current counter first, and the text returned by
                // ClassSaveData.AddBonCtr then replaces the counter field. The new counter is
                // stored only when onPause runs.
                doSaveCashChange(); et_BonCtr.setText(ClassSaveData.AddBonCtr(et_BonCtr.getText().toString()));
            }
            catch(NumberFormatException e)
            {
                Toolkits2.MessageBox(context,"Bitte Kassenbestand mit Zahlen eingeben!","Fehler. Wert nicht akzeptiert");
            }
        }    });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()   { @Override   public void onClick(DialogInterface dialog, int which)  { } });
        builder.show();
    }

    private boolean doSaveCashChange()
    {
        // Builds one record, for example "5;10 Set Cash;;User;<time>;Text no;Paid
        // no;250,50;0,00;0,00;". The empty number_pieces adds nothing, so only the single-price
        // separator leaves one empty column.
        String s,article = "10 Set Cash", number_pieces = "", column_single_price = ";"; // article
        boolean rval;
        s = et_BonCtr.getText().toString() + ";";

        s = s + article + ";"; s = s + number_pieces; s= s + column_single_price; // Artikel + Einzelpreis

        s = s + et_User.getText().toString() + ";";
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.s_timeformat));
        String strDate = sdf.format(new Date()); s = s + strDate + ";";
        s = s + "Text no" + ";";
        s = s + "Paid no" + ";"; // Zahlbetrag
        // The amounts are copied as displayed text, so their decimal separator follows the locale
        // used by the %.2f formatting.
        String numOnly= et_Kassenbestand.getText().toString();
        s = s + numOnly+ ";"; // Kassenbestand
        numOnly= etTotalCash.getText().toString(); s = s + numOnly+ ";";  // Total bar
        numOnly= etTotalCard.getText().toString();s = s + numOnly + ";";  // Total Card
        // Hands the context, the file name from resources, the record line and true to
        // ClassSaveData.SaveData2File, which reports success as a boolean.
        rval = ClassSaveData.SaveData2File(this,getString(R.string.s_FileName),s,true);

        // On failure the user sees the permission error text; the callers ignore the returned
        // value.
        if(rval){return true;} else {Toolkits2.MessageBox(this,"Error Save Data 02",getString(R.string.s_permissionerror1)); return false;}
    }

    private void button_resttotalsum_click(View v)
    {
        // Uses the platform AlertDialog rather than the androidx one imported above.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Reset Total Values"); builder.setMessage("Reset CASH and CARD?");
        builder.setPositiveButton(getString(R.string.s_ja), new DialogInterface.OnClickListener()
        { public void onClick(DialogInterface dialog, int which)
        { etTotalCash.setText("0");  etTotalCard.setText("0"); doResetSumTotal();
            et_BonCtr.setText(ClassSaveData.AddBonCtr(et_BonCtr.getText().toString()));
            Toolkits2.MessageBox( context,"Reset Values OK", getString(R.string.s_GeloeschtOk));
            Log.i("Code2care ","Yes button Clicked!"); } });
        builder.setNegativeButton(getString(R.string.s_nein), new DialogInterface.OnClickListener()
        { public void onClick(DialogInterface dialog, int which)
        {  Toast.makeText(getApplicationContext(), getString(R.string.s_LoeschenNein), Toast.LENGTH_LONG).show(); Log.i("Code2care ","No button Clicked!"); dialog.dismiss(); }  });
        android.app.AlertDialog alert = builder.create(); alert.show();
    }

    private boolean doResetSumTotal()
    {
        String s,article = "15 Reset Total", number_pieces = "", column_single_price = ";"; // article
        boolean rval;
        s = et_BonCtr.getText().toString() + ";";

        s = s + article + ";"; s = s + number_pieces; s= s + column_single_price; // Artikel + Einzelpreis

        s = s + et_User.getText().toString() + ";";
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.s_timeformat));
        String strDate = sdf.format(new Date()); s = s + strDate + ";";
        s = s + "Text no" + ";";
        s = s + "Paid no" + ";"; // Zahlbetrag
        // The cash-stock column is written as a literal 0, not taken from the field.
        s = s + "0" + ";"; // Kassenbestand
        String numOnly= etTotalCash.getText().toString(); s = s + numOnly+ ";";  // Total bar
        numOnly= etTotalCard.getText().toString();s = s + numOnly + ";";  // Total Card
        rval = ClassSaveData.SaveData2File(this,getString(R.string.s_FileName),s,true);

        if(rval){return true;} else {Toolkits2.MessageBox(this,"Error Save Data 02",getString(R.string.s_permissionerror1)); return false;}
    }

    private void button_oksave_click(View v)
    {
        // Just closes the activity; the values are saved by onPause.
        finish(); // onPause speichert die Werte
    }
}
