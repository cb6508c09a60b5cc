/*
 * Appends semicolon-separated records as CRLF-terminated lines to a file in the app's private
 * files directory, optionally writing a header line first. It also counts the lines of such a file
 * and advances a receipt counter string. Writing and counting both use ISO-8859-1, so the
 * characters read back match those written.
 */
package de.garravex.aeminipos;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

// Class de.garravex.aeminipos.ClassSaveData : Speichere Daten und zähle Zeilen

public class ClassSaveData {

	public static boolean SaveData2File(Context context, String fileName, String data2save, boolean KopfAnlegen) {

		File f = new File(context.getFilesDir(), fileName);
		// Existence is captured before createNewFile, so the header is written only when this call
		// creates the file; checking afterwards would always find it.
		final boolean FileExist = f.exists();
		FileOutputStream fOut = null;
		try {
			
			// Öffne Datei zum schreiben und focus auf das Ende setzen
			f.createNewFile();
			// The true flag opens in append mode, so each call adds one line after any existing
			// content.
			fOut = new FileOutputStream(f, true);
			
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut, StandardCharsets.ISO_8859_1);
			
			if (!FileExist) { // wenn File neu angelegt wurde
				if (KopfAnlegen) {
				final String Kopf = context.getString(R.string.s_datenkopf) + "\r\n";
				Log.d("Test","Kopf anlegen");
				myOutWriter.write(Kopf);
				}
			}
				
			myOutWriter.write(data2save + "\r\n");
			
			myOutWriter.close();
			
			return true;
			
		}

		catch (Exception e) {
			Log.e("Error0149", e.getMessage());
			e.printStackTrace();
			if (fOut != null) try { fOut.close(); } catch (IOException ignored) {}
			// Any failure, including a missing header string resource, yields false, and
			// MainActivity then shows an error dialog.
			return false;
		}

	}

	public static int CountFileLines(Context context, String fileName) {
		// Zähle die Zeilen in einer Text Datei
		File f = new File(context.getFilesDir(), fileName);
		if (f.exists() ) {
		FileInputStream fIn = null;
		try {
			fIn = new FileInputStream(f);
			InputStreamReader myReader = new InputStreamReader(fIn, "ISO_8859_1"); //Einlesen muss Passen
			BufferedReader reader = new BufferedReader(myReader);
			int linecount = 0;
			while (reader.readLine() != null) {
				linecount++;
			}
			reader.close();

			return linecount;

		} catch (IOException e) {
			Log.e("Countlines 737", e.getMessage());
			e.printStackTrace();
			if (fIn != null) try { fIn.close(); } catch (IOException ignored) {}
		}

		}
		// -1 means either a missing file or a read error, distinct from 0 for an existing empty
		// file.
		return -1;
	}

	public static String AddBonCtr(String Bonctr) {
		int C = Integer.valueOf(Bonctr);
		C = C + 1;
		// The counter wraps once it reaches 999999: "999998" gives "0", never "999999". Input that
		// is not numeric throws NumberFormatException.
		if (C >= 999999) {C = 0;}
		return String.valueOf(C);
	}

}
