/*
 * Tests the main sales screen and the ClassSaveData helpers. Before each test, preferences are
 * seeded with a cash stock of 10.5, a cash total of 3, a card total of 2, user Anna and counter 7,
 * and the expected figures come from these seeds. The tests cover start-up display, cash and card
 * sales, refunds, persistence across a relaunch, menu navigation, counter wrap-around and the
 * header rule for new files. The dollar strings assume a test locale that formats currency with a
 * dollar sign and a decimal point.
 */
package de.garravex.aeminipos;

import static de.garravex.aeminipos.AppStart.*;
import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void stored() {
        // commit() writes synchronously, so the values are in place before launch() reads them.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putFloat("Kassenbestand", 10.5f).putFloat("UmsatzBar", 3f).putFloat("UmsatzKarte", 2f)
                .putString("User", "Anna").putInt("BonCtr", 7).commit();
    }

    @Test
    public void startShowsStoredValues() {
        MainActivity a = launch().get();
        assertTrue(a.getApplication() instanceof Globals);
        // Stored floats appear as currency: 10.5 becomes "$10.50".
        assertEquals("$10.50", text(a, R.id.textViewBestandKasse1));
        assertEquals("$3.00", text(a, R.id.textViewUmsatzBar));
        assertEquals("$2.00", text(a, R.id.textViewUmsatzKarte));
        assertEquals("Anna", text(a, R.id.editTextUser));
        assertEquals("7", text(a, R.id.textViewBonCtr));
    }

    @Test
    public void cashSaleAddsToCashAndSavesRecord() throws Exception {
        MainActivity a = launch().get();
        type(a, R.id.editTextLocation, "Markt");
        type(a, R.id.editTextVerkaufText1, "Kaffee");
        // The amount is typed with a decimal comma and still accepted as 12.50.
        type(a, R.id.editTextZahlbetrag, "12,50");
        click(a, R.id.bt_VerkaufBar);

        // Cash stock 10.50 + 12.50 = 23.00 and cash total 3 + 12.50 = 15.50; the card total stays
        // at 2.00.
        assertEquals("$23.00", text(a, R.id.textViewBestandKasse1));
        assertEquals("$15.50", text(a, R.id.textViewUmsatzBar));
        assertEquals("$2.00", text(a, R.id.textViewUmsatzKarte));
        // The toast repeats the item text and the amount exactly as typed.
        assertEquals("OK: Kaffee ; 12,50", ShadowToast.getTextOfLatestToast());
        assertEquals("8", text(a, R.id.textViewBonCtr));
        assertEquals("", text(a, R.id.editTextVerkaufText1));
        assertEquals("", text(a, R.id.editTextZahlbetrag));
        List<String> lines = Files.readAllLines(dataFile().toPath());
        assertEquals(a.getString(R.string.s_datenkopf), lines.get(0));
        // The record carries the counter from before the sale (7), the amount as typed, the
        // payment kind and then the new totals with a decimal point. The field after the user
        // varies between runs, so it is only matched as non-empty.
        assertTrue(lines.get(1), lines.get(1).matches("7;01 Sale;Markt;Anna;[^;]+;Kaffee;12,50;cash;23.00;15.50;2.00;"));

        // An empty amount and a non-numeric amount must both be refused.
        for (String wrong : new String[] {"", "abc"}) {
            type(a, R.id.editTextZahlbetrag, wrong);
            click(a, R.id.bt_VerkaufBar);
        }
        assertEquals("$23.00", text(a, R.id.textViewBestandKasse1));
        assertEquals("8", text(a, R.id.textViewBonCtr));
        // Header plus the one earlier sale gives 2 lines, so neither refused attempt wrote a
        // record.
        assertEquals(2, ClassSaveData.CountFileLines(a, a.getString(R.string.s_FileName)));
    }

    @Test
    public void cardSaleAddsToCardOnly() throws Exception {
        MainActivity a = launch().get();
        type(a, R.id.editTextZahlbetrag, "4");
        // A card payment of 4 raises only the card total, 2 + 4 = 6; cash stock and cash total
        // stay as seeded.
        click(a, R.id.bt_VerkaufKarte);

        assertEquals("$10.50", text(a, R.id.textViewBestandKasse1));
        assertEquals("$3.00", text(a, R.id.textViewUmsatzBar));
        assertEquals("$6.00", text(a, R.id.textViewUmsatzKarte));
        List<String> lines = Files.readAllLines(dataFile().toPath());
        assertTrue(lines.get(1), lines.get(1).endsWith(";4;card;10.50;3.00;6.00;"));
    }

    @Test
    public void refundMakesNextSaleNegative() {
        MainActivity a = launch().get();
        click(a, R.id.buttonRetoure);
        // The refund button prefills a minus sign, and appending 5 gives "-5".
        assertEquals("-", text(a, R.id.editTextZahlbetrag));
        type(a, R.id.editTextZahlbetrag, text(a, R.id.editTextZahlbetrag) + "5");
        click(a, R.id.bt_VerkaufBar);
        // Cash stock 10.50 - 5 = 5.50 and cash total 3 - 5 = -2.00.
        assertEquals("$5.50", text(a, R.id.textViewBestandKasse1));
        assertEquals("-$2.00", text(a, R.id.textViewUmsatzBar));
    }

    @Test
    public void totalsSurviveReopening() {
        ActivityController<MainActivity> first = launch();
        type(first.get(), R.id.editTextZahlbetrag, "1");
        click(first.get(), R.id.bt_VerkaufBar);
        // The first screen is destroyed completely, so the second launch only sees what was
        // stored.
        first.pause().stop().destroy();

        MainActivity again = launch().get();
        // Seeds plus the sale of 1: stock 11.50, cash total 4.00, counter 8.
        assertEquals("$11.50", text(again, R.id.textViewBestandKasse1));
        assertEquals("$4.00", text(again, R.id.textViewUmsatzBar));
        assertEquals("8", text(again, R.id.textViewBonCtr));
    }

    @Test
    public void menuOpensScreensOrCloses() {
        // Each call launches its own main screen.
        openFromMenu(R.id.menumain_settings, SettingsActivity.class);
        openFromMenu(R.id.menumain_showbon, ShowDataActivity.class);
        MainActivity a = launch().get();
        // The home item finishes the main screen.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bonCounterWrapsAfter999998() {
        assertEquals("8", ClassSaveData.AddBonCtr("7"));
        // The counter is passed as a string and comes back as a string; after 999998 it wraps to
        // "0".
        assertEquals("0", ClassSaveData.AddBonCtr("999998"));
    }

    @Test
    public void headerOnlyIntoNewFile() throws Exception {
        // The flag writes the header only when the file is new: f.txt gets one header before "a",
        // and "b" is appended without a second one.
        assertTrue(ClassSaveData.SaveData2File(app(), "f.txt", "a", true));
        assertTrue(ClassSaveData.SaveData2File(app(), "f.txt", "b", true));
        // With the flag false, g.txt is created without a header.
        assertTrue(ClassSaveData.SaveData2File(app(), "g.txt", "c", false));
        assertEquals(List.of(app().getString(R.string.s_datenkopf), "a", "b"),
                Files.readAllLines(app().getFileStreamPath("f.txt").toPath()));
        assertEquals(List.of("c"), Files.readAllLines(app().getFileStreamPath("g.txt").toPath()));
    }
}
