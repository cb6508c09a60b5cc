/*
 * Tests the settings screen against seeded preferences: a negative cash stock of -5, totals 1.5
 * and 2, user Anna, counter 3 and serial "x". The screen shows plain numbers with two decimals in
 * the locale's format and no currency sign. Values saved here must reach the main screen when it
 * resumes. Setting the cash stock and resetting the totals each write a record to the data file
 * and raise the counter; refused input or a "no" answer changes nothing. The remaining tests cover
 * serial entry, clearing the serial with the demo flag, and the serial checks in PZRoutines.
 */
package de.garravex.aeminipos;

import static de.garravex.aeminipos.AppStart.*;
import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void stored() {
        // The serial is seeded so the tests can check that a refused serial leaves it unchanged.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putFloat("Kassenbestand", -5f).putFloat("UmsatzBar", 1.5f).putFloat("UmsatzKarte", 2f)
                .putString("User", "Anna").putInt("BonCtr", 3).putString("SerialNr", "x").commit();
    }

    private static String lastRecord() throws Exception {
        // Records are appended, so the newest record is the last line.
        List<String> lines = Files.readAllLines(dataFile().toPath());
        return lines.get(lines.size() - 1);
    }

    @Test
    public void showsAndStoresValues() {
        ActivityController<MainActivity> main = launch();
        ActivityController<SettingsActivity> settings = openFromMenu(main, R.id.menumain_settings, SettingsActivity.class);
        SettingsActivity s = settings.get();
        assertEquals("Anna", text(s, R.id.editText_settingsuser));
        // The number fields have no currency sign: -5 shows as "-5.00", while the counter shows as
        // a whole number.
        assertEquals("-5.00", text(s, R.id.editText_settingskassenbestand));
        assertEquals("3", text(s, R.id.editText_settingsbonctr));
        assertEquals("1.50", text(s, R.id.editText_settingstotalcash));
        assertEquals("2.00", text(s, R.id.editText_settingstotalcard));

        type(s, R.id.editText_settingsuser, "Bert");
        // Saving finishes the screen; the toast is read after the settings screen is torn down.
        click(s, R.id.button_oksave);
        assertTrue(s.isFinishing());
        settings.pause().stop().destroy();
        assertEquals("Values updated OK", ShadowToast.getTextOfLatestToast());

        // Resuming the main screen, which openFromMenu paused, must reload the stored values,
        // including the new user and the negative stock shown as "-$5.00".
        main.resume();
        assertEquals("Bert", text(main.get(), R.id.editTextUser));
        assertEquals("-$5.00", text(main.get(), R.id.textViewBestandKasse1));
        assertEquals("$1.50", text(main.get(), R.id.textViewUmsatzBar));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void storesValuesUnderDecimalComma() {
        ActivityController<MainActivity> main = launch();
        ActivityController<SettingsActivity> settings = openFromMenu(main, R.id.menumain_settings, SettingsActivity.class);
        // Under a German locale the cash total is shown with a decimal comma.
        assertEquals("1,50", text(settings.get(), R.id.editText_settingstotalcash));
        settings.pause();
        // After pause the stored floats must still equal the seeds, so the comma-formatted fields
        // are not read back as different numbers.
        assertEquals(-5f, PreferenceManager.getDefaultSharedPreferences(app()).getFloat("Kassenbestand", 0), 0);
        assertEquals(1.5f, PreferenceManager.getDefaultSharedPreferences(app()).getFloat("UmsatzBar", 0), 0);
    }

    @Test
    public void setCashSavesRecordOrRefusesText() throws Exception {
        SettingsActivity s = openFromMenu(R.id.menumain_settings, SettingsActivity.class);
        click(s, R.id.button_setcash);
        // The set-cash dialog accepts "25.5"; the field then shows "25.50" and the counter goes
        // from 3 to 4.
        dialogInput().setText("25.5");
        press(android.R.id.button1);
        assertEquals("25.50", text(s, R.id.editText_settingskassenbestand));
        assertEquals("4", text(s, R.id.editText_settingsbonctr));
        // The record uses the old counter 3 and an empty location, has "Text no" and "Paid no" as
        // placeholders, then the new stock 25.50 and the unchanged totals.
        assertTrue(lastRecord(), lastRecord().matches("3;10 Set Cash;;Anna;[^;]+;Text no;Paid no;25.50;1.50;2.00;"));

        click(s, R.id.button_setcash);
        // Non-numeric input brings up a message box and leaves the stock and the counter as they
        // were.
        dialogInput().setText("abc");
        press(android.R.id.button1);
        assertEquals("Bitte Kassenbestand mit Zahlen eingeben!", messageBoxTitle());
        assertEquals("25.50", text(s, R.id.editText_settingskassenbestand));
        assertEquals("4", text(s, R.id.editText_settingsbonctr));
    }

    @Test
    public void resetTotalsOnYesOnly() throws Exception {
        SettingsActivity s = openFromMenu(R.id.menumain_settings, SettingsActivity.class);
        click(s, R.id.button_resttotalsum);
        // button2 is the negative answer: a toast appears, the totals stay, and no data file is
        // created.
        press(android.R.id.button2);
        assertEquals(s.getString(R.string.s_LoeschenNein), ShadowToast.getTextOfLatestToast());
        assertEquals("1.50", text(s, R.id.editText_settingstotalcash));
        assertFalse(dataFile().exists());

        click(s, R.id.button_resttotalsum);
        press(android.R.id.button1);
        // After "yes", both totals show as "0" rather than "0.00", and the counter rises from 3 to
        // 4.
        assertEquals("0", text(s, R.id.editText_settingstotalcash));
        assertEquals("0", text(s, R.id.editText_settingstotalcard));
        assertEquals("4", text(s, R.id.editText_settingsbonctr));
        assertEquals("Reset Values OK", messageBoxTitle());
        // The reset record has 0 in each of its last three number fields.
        assertTrue(lastRecord(), lastRecord().matches("3;15 Reset Total;;Anna;[^;]+;Text no;Paid no;0;0;0;"));
    }

    @Test
    public void wrongSerialKeepsDemo() {
        SettingsActivity s = openFromMenu(R.id.menumain_settings, SettingsActivity.class);
        click(s, R.id.button_snr);
        // A wrong serial shows an error toast, keeps demo mode in both the checkbox and Globals,
        // and leaves the stored serial as "x".
        dialogInput().setText("12345");
        press(android.R.id.button1);
        assertEquals("Serial ID ERROR!", ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) s.findViewById(R.id.checkBox_demo)).isChecked());
        assertTrue(((Globals) s.getApplication()).getGBDemoFlag());
        assertEquals("x", prefString("SerialNr"));
    }

    @Test
    public void clearSerialTurnsDemoOn() {
        SettingsActivity s = openFromMenu(R.id.menumain_settings, SettingsActivity.class);
        // The serial button is disabled first so the test can show that clearing enables it again.
        s.findViewById(R.id.button_snr).setEnabled(false);
        click(s, R.id.button_clrsnr);
        assertTrue(((CheckBox) s.findViewById(R.id.checkBox_demo)).isChecked());
        assertTrue(((Globals) s.getApplication()).getGBDemoFlag());
        // Clearing stores an empty serial, not a removed key.
        assertEquals("", prefString("SerialNr"));
        assertTrue(s.findViewById(R.id.button_snr).isEnabled());
    }

    @Test
    public void serialCheckRefusesShortWrongStartAndWrongSum() {
        // PZRoutines is used on its own, without a screen, and each input must be refused.
        PZRoutines pzr = new PZRoutines();
        assertFalse(pzr.Check_serialnrOK("9000000000000006"));  // 16 characters
        assertFalse(pzr.Check_serialnrOK("80000000000000006")); // digit sum 14, starts with 8
        assertFalse(pzr.Check_serialnrOK("90000000000000000")); // digit sum 9
    }
}
