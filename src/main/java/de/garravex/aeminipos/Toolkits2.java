package de.garravex.aeminipos;

import android.app.AlertDialog;
import android.content.Context;

import java.text.NumberFormat;

// Hilfsroutinen: Währungsanzeige und Meldungsfenster

public class Toolkits2 {

    // Betrag als Währung im Format der eingestellten Sprache, z.B. "$12.50" oder "12,50 €"
    public static String getCurrencyValue(float value) {
        return NumberFormat.getCurrencyInstance().format(value);
    }

    // Meldungsfenster mit Titel, Text und OK-Taste
    public static void MessageBox(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

}
