/*
 * Displays, exports and deletes the data file named by s_FileName in the app's internal files
 * directory. onCreate reads the file line by line into textView2. The delete button removes the
 * file after a confirmation. The export button asks the system document picker for a target, and
 * onActivityResult copies the file there, turning every dot into a comma when the checkbox is set.
 */
package de.garravex.aeminipos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public class ShowDataActivity extends AppCompatActivity
{
    /**
     * Read only at export time, so toggling it does not change the on-screen text.
     */
    private CheckBox cbReplaceDecimal;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bon Data");
        cbReplaceDecimal = findViewById(R.id.checkBox_replacedecimal);

        // A missing file only shows a "No Data!" message; the buttons are still wired below.
        readDataFromFile(this,getString(R.string.s_FileName));
        findViewById(R.id.buttondelete).setOnClickListener(this::buttondelete_click);
        findViewById(R.id.buttonexport).setOnClickListener(this::buttonexport_click);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        finish(); // close this activity as oppose to navigating up
        return true;
    }

    private void buttondelete_click(View v)
    { final Context ctx = this; String fileName = getString(R.string.s_FileName);
        // The File object is built before the dialog opens, but the file is deleted only when the
        // user answers yes.
        File file = new File(this.getFilesDir(), fileName);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Bon_anzeigen));
        builder.setMessage(getString(R.string.s_FrageLoeschen));
        builder.setPositiveButton(getString(R.string.s_ja), new DialogInterface.OnClickListener()
        { public void onClick(DialogInterface dialog, int which)
        { file.delete(); ((TextView) findViewById(R.id.textView2)).setText("");
            Toolkits2.MessageBox( ctx,getString(R.string.Bon_anzeigen), getString(R.string.s_GeloeschtOk));
            Log.i("Code2care ","Yes button Clicked!");  } });

        builder.setNegativeButton(getString(R.string.s_nein), new DialogInterface.OnClickListener()
        { public void onClick(DialogInterface dialog, int which)
        {  Toast.makeText(getApplicationContext(), getString(R.string.s_LoeschenNein), Toast.LENGTH_LONG).show(); Log.i("Code2care ","No button Clicked!");
            dialog.dismiss(); }  });
        AlertDialog alert = builder.create(); alert.show();
    }

    private void buttonexport_click(View v)
    {
        // ACTION_CREATE_DOCUMENT lets the user pick where the export goes, with a suggested file
        // name; the chosen location comes back in onActivityResult under REQUESTCODE_SAVE.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_DEFAULT); intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE,"DatatMiniPos.TXT");
        startActivityForResult(intent, REQUESTCODE_SAVE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent); String fileName = getString(R.string.s_FileName);
        // Only this screen's save request with an OK result is handled, so a cancelled picker does
        // nothing.
        if (requestCode == REQUESTCODE_SAVE && resultCode == Activity.RESULT_OK)
        {
            if (intent != null)
            {
                Uri uri = intent.getData(); OutputStream outputStream; PrintWriter wr;
                try
                {
                    outputStream = getContentResolver().openOutputStream(uri);
                    // The PrintWriter encodes with the platform default charset, while the source
                    // file is read as ISO_8859_1.
                    wr = new PrintWriter(outputStream);

                    File file = new File(this.getFilesDir(), fileName);
                    // When there is no source file the stream is closed and the method returns, so
                    // the newly created document stays empty.
                    if (!file.exists())
                    {
                        Toolkits2.MessageBox( this,fileName, "No Data!");
                        outputStream.close(); return;
                    }

                    StringBuilder text = new StringBuilder();

                    try {
                        FileInputStream fis = new FileInputStream(file);
                        InputStreamReader isr = new InputStreamReader(fis, "ISO_8859_1");
                        BufferedReader br = new BufferedReader(isr);
                        String line;
                        // Every dot in the line is replaced, including those in dates or free
                        // text: "12.50" becomes "12,50".
                        while ((line = br.readLine()) != null) { if(cbReplaceDecimal.isChecked()) { line = line.replace(".", ","); } text.append(line); text.append('\n'); }
                        br.close();
                    } catch (IOException e) {String fehler = e.getMessage(); Log.e("Error_Show050",fehler);  Toolkits2.MessageBox(this,getString(R.string.s_permissionerror1),fehler); e.printStackTrace();}

                    // flush() pushes the PrintWriter's buffer into the stream before it is closed.
                    wr.write(text.toString()); wr.flush(); outputStream.close();
                } catch (IOException e) {Log.e(getLocalClassName(), "caught IOException", e); Toolkits2.MessageBox(this,getString(R.string.s_permissionerror1),e.getMessage()); }
            }
        }
    }

    private static final int REQUESTCODE_SAVE = 123;
    private static final int REQUESTCODE_LOAD = 125;

    /**
     * Reads the whole file and adds a newline after each line, the last one included, then shows
     * the result in textView2.
     */
    private void readDataFromFile(final Context context, String fileName)
    {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists())
        {
            Toolkits2.MessageBox( this,fileName, "No Data!");
            return;
        }
        StringBuilder text = new StringBuilder();

        try
        {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis, "ISO_8859_1");
            BufferedReader br = new BufferedReader(isr);
            String line; while ((line = br.readLine()) != null)
            {text.append(line); text.append('\n');}
            br.close();
        }
        catch (IOException e) {String fehler = e.getMessage(); Log.e("Error_Show050",fehler);  Toolkits2.MessageBox(this,getString(R.string.s_permissionerror),fehler); e.printStackTrace();}
        TextView tv = findViewById(R.id.textView2); tv.setText(text.toString());
    }
}
