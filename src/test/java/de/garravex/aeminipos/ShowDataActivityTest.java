/*
 * Tests the screen that shows the data file: its contents or a "No Data!" message box, deletion
 * after confirmation, export through the system's document-creation intent with optional
 * decimal-comma conversion, and line counting in ClassSaveData. openAfterSale makes one cash sale
 * first, so the file holds the header and one record before the screen opens.
 */
package de.garravex.aeminipos;

import static de.garravex.aeminipos.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShowDataActivityTest {

    /** A sale on the main screen, then the bon data screen opened from its menu. */
    private static ShowDataActivity openAfterSale() {
        ActivityController<MainActivity> main = launch();
        // The sale of 2.5 creates the data file; openFromMenu then pauses the main screen.
        type(main.get(), R.id.editTextZahlbetrag, "2.5");
        click(main.get(), R.id.bt_VerkaufBar);
        return openFromMenu(main, R.id.menumain_showbon, ShowDataActivity.class).get();
    }

    private static String fileText() throws Exception {
        // The lines are joined with "\n" and a final newline is added, matching how the screen's
        // text must look.
        return String.join("\n", Files.readAllLines(dataFile().toPath())) + "\n";
    }

    @Test
    public void showsDataFileOrNoData() throws Exception {
        // In a fresh app there is no data file, so the screen only shows the message box.
        openFromMenu(R.id.menumain_showbon, ShowDataActivity.class);
        assertEquals("No Data!", messageBoxText());

        ShowDataActivity a = openAfterSale();
        // Header plus the one sale gives 2 lines.
        assertEquals(2, fileText().split("\n").length);
        assertEquals(fileText(), text(a, R.id.textView2));
    }

    @Test
    public void deleteOnYesOnly() {
        ShowDataActivity a = openAfterSale();
        click(a, R.id.buttondelete);
        // The negative answer keeps the file and shows the "no" toast.
        press(android.R.id.button2);
        assertEquals(a.getString(R.string.s_LoeschenNein), ShadowToast.getTextOfLatestToast());
        assertTrue(dataFile().exists());

        click(a, R.id.buttondelete);
        // After "yes", the file is gone, the text view is empty and the success message box
        // appears.
        press(android.R.id.button1);
        assertFalse(dataFile().exists());
        assertEquals("", text(a, R.id.textView2));
        assertEquals(a.getString(R.string.s_GeloeschtOk), messageBoxText());
    }

    @Test
    public void exportWritesFileWithDecimalComma() throws Exception {
        ShowDataActivity a = openAfterSale();
        // The checkbox makes the export replace each decimal point with a comma.
        click(a, R.id.checkBox_replacedecimal);
        click(a, R.id.buttonexport);
        // Export first asks the system to create a plain-text document, with a suggested file
        // name.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, ask.getAction());
        assertEquals("text/plain", ask.getType());
        assertEquals("DatatMiniPos.TXT", ask.getStringExtra(Intent.EXTRA_TITLE));

        Uri uri = Uri.parse("content://documents/export");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output stream is registered for this URI so that everything the activity writes to
        // it is captured.
        shadowOf(a.getContentResolver()).registerOutputStream(uri, out);
        // The result simulates the user choosing a location; the activity then writes the file
        // with every "." turned into ",".
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(fileText().replace(".", ","), out.toString("UTF-8"));

        // The file is deleted before a second result arrives, so the activity reads the file at
        // result time and finds nothing to export.
        dataFile().delete();
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("No Data!", messageBoxText());
    }

    @Test
    public void countFileLines() throws Exception {
        // A missing file gives -1 and an empty file gives 0.
        assertEquals(-1, ClassSaveData.CountFileLines(app(), "none.txt"));
        app().getFileStreamPath("empty.txt").createNewFile();
        assertEquals(0, ClassSaveData.CountFileLines(app(), "empty.txt"));
        ClassSaveData.SaveData2File(app(), "two.txt", "a", true);
        // SaveData2File with the header flag creates two.txt as header plus "a", so 2 lines.
        assertEquals(2, ClassSaveData.CountFileLines(app(), "two.txt"));
    }
}
