/*
 * Robolectric tests of the Fotografias photo screen, reached through the Georref menu's foto10
 * action. shoot stands in for the camera: it reads the ACTION_IMAGE_CAPTURE intent, writes a small
 * JPEG at the EXTRA_OUTPUT path and confirms the dialogs, so the screen can then tag, list, show,
 * delete or report the photos. Other tests check the PDF report for one photo or for all of them,
 * and the Calendario screen that fills the date field.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FotografiasTest {

    @Rule
    public final Device device = new Device();

    private static Fotografias open() {
        Georref menu = Ui.start(Georref.class, new Intent());
        Ui.press(menu, "foto10");
        return Ui.follow(menu, Fotografias.class);
    }

    /** fotos100, then the camera app writes the photo where the intent says. */
    private static File shoot(Fotografias screen, String name, String comment) throws Exception {
        // editText3 names the file, and editText2 holds the comment that ends up as the EXIF user
        // comment.
        Ui.type(screen, R.id.editText3, name);
        Ui.type(screen, R.id.editText2, comment);
        Ui.press(screen, "fotos100");
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A real JPEG must exist so that the screen has an image to add EXIF tags to.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        Ui.press(screen, "foto101");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        return photo;
    }

    @Test
    public void aPhotoIsTakenAndGeotagged() throws Exception {
        Fotografias screen = open();
        ((CheckBox) screen.findViewById(R.id.libera_gps)).performClick();
        device.fix(-29.7125, -53.8125, 100);
        assertEquals("-29.7125", Ui.text(screen, R.id.textView21));
        Ui.type(screen, R.id.editText1, "12/12/2026");
        File photo = shoot(screen, "poste", "cerca caida");
        // Canonical paths are compared so that different spellings of the same location still
        // match.
        assertEquals(device.file("mibelor/imagens/poste.jpg").getCanonicalPath(), photo.getCanonicalPath());

        ExifInterface exif = new ExifInterface(photo.getPath());
        // Negative latitude and longitude are stored as positive values with S and W references,
        // and getLatLong applies the signs again.
        assertEquals("S", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        assertEquals("W", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        float[] latLong = new float[2];
        assertTrue(exif.getLatLong(latLong));
        assertEquals(-29.7125, latLong[0], 1e-5);
        assertEquals(-53.8125, latLong[1], 1e-5);
        assertEquals("cerca caida", exif.getAttribute(ExifInterface.TAG_USER_COMMENT));
        // The description joins the name from editText3 and the date from editText1 with " - ".
        assertEquals("poste - 12/12/2026", exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION));
        assertTrue(exif.getDateTime() > 0);
    }

    @Test
    public void theChosenPhotoIsShownOrDeleted() throws Exception {
        // Before any GPS fix.
        Fotografias screen = open();
        // Pressing foto101 before any photo exists must leave the screen usable.
        Ui.press(screen, "foto101");
        shoot(screen, "a", "");
        File b = shoot(screen, "b", "");
        Fotografias again = open();
        // A fresh screen lists the two JPEGs found in the folder.
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner2)).getCount());
        Ui.select(again, R.id.spinner2, "b.jpg");
        Ui.press(again, "ver100");
        Intent viewer = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertTrue(viewer.getData().getPath().endsWith("/imagens/b.jpg"));

        Ui.press(again, "excluir100");
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(b.exists());
        // After the confirmed delete, only a.jpg remains in the list.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner2)).getCount());
    }

    @Test
    public void pdfReportOfTheChosenPhotoOrOfAll() throws Exception {
        Fotografias screen = open();
        // Coordinates can be typed into the position fields when there is no fix.
        Ui.type(screen, R.id.textView21, "-29.7");
        Ui.type(screen, R.id.textView22, "-53.8");
        shoot(screen, "cerca", "arame solto");
        shoot(screen, "porteira", "sem cadeado");
        Fotografias report = open();
        Ui.select(report, R.id.spinner2, "porteira.jpg");
        Ui.check(report, R.id.radioButton1);
        Ui.press(report, "pdf100");
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // The suggested report name is IMG_0__ followed by today's date as dd-MM-yyyy.
        assertEquals("IMG_0__" + today, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_ano)).getText().toString());
        Ui.name("uma");
        PdfReader one = new PdfReader(device.file("mibelor/arquivos/uma.pdf").getPath());
        assertEquals(1, one.getNumberOfPages());
        String text = PdfTextExtractor.getTextFromPage(one, 1);
        int position = ((Spinner) report.findViewById(R.id.spinner2)).getSelectedItemPosition() + 1;
        // Photos are numbered by their 1-based spinner position, which is the selected position
        // plus one.
        assertTrue(text, text.contains("Fotografia: porteira.jpg - Número : " + position));
        assertTrue(text, text.contains("Anotação: sem cadeado"));

        Ui.check(report, R.id.radioButton2);
        Ui.press(report, "pdf100");
        Ui.name("todas");
        PdfReader all = new PdfReader(device.file("mibelor/arquivos/todas.pdf").getPath());
        // With radioButton2 checked, the chosen photo is found on the page whose number equals its
        // list position.
        String page = PdfTextExtractor.getTextFromPage(all, position);
        assertTrue(page, page.contains("porteira.jpg - Número : " + position) && page.contains("Anotação: sem cadeado"));
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) report.findViewById(R.id.editText20)).getInputType());

        // With no percentage, at its own size.
        Ui.type(report, R.id.editText20, "");
        Ui.press(report, "pdf100");
        Ui.name("natural");
        assertEquals(2, new PdfReader(device.file("mibelor/arquivos/natural.pdf").getPath()).getNumberOfPages());

        for (File file : device.file("mibelor/arquivos").listFiles()) {
            file.delete();
        }
        device.file("mibelor/arquivos").delete();
        // With mibelor/arquivos removed, writing the report fails and an Erro toast is shown.
        Ui.press(report, "pdf100");
        Ui.name("sem");
        assertEquals("Erro", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Ui.gpsLeftBy(Fotografias.class));
    }

    @Test
    public void calendarWritesThePickedDateIntoThePhotoScreen() {
        Fotografias photos = open();
        Ui.press(photos, "data100");
        Intent sent = shadowOf(photos).peekNextStartedActivity();
        // data100 sends the extra sele = 1 with the Calendario intent.
        assertEquals("1", sent.getStringExtra("sele"));
        Calendario calendar = Ui.follow(photos, Calendario.class);
        // Calendario opens on today's date.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), Ui.text(calendar, R.id.editText1));

        CalendarView view = calendar.findViewById(R.id.calendar);
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(view, "mDelegate"), "mOnDateChangeListener");
        // Months are 0-based here, so 2 is March, shown as 05/03/2026.
        listener.onSelectedDayChange(view, 2026, 2, 5);
        assertEquals("05/03/2026", Ui.text(calendar, R.id.editText1));
        Ui.press(calendar, "data100");
        // Pressing data100 on the calendar copies its date into the photo screen's editText1.
        assertEquals("05/03/2026", Ui.text(photos, R.id.editText1));
        Ui.answer(DialogInterface.BUTTON_POSITIVE);
        // The positive answer closes the calendar.
        assertTrue(calendar.isFinishing());
    }
}
