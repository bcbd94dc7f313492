/*
 * Drives AnamneseFormActivity under Robolectric against the shared AnamneseDatabase instance. Each
 * test builds a form with newForm (a blank intent plus a typed name) or with editForm (the update
 * intent for the name's first stored date). It then clicks the form's buttons or feeds it activity
 * results, and checks whether the form finished, which database rows exist and which image files
 * are on disk. Images are usually created by cameraResult, which hands the form a small bitmap as
 * a request-103 result and reads back the last entry of form.imagePaths. Dialogs are taken from
 * ShadowDialog's latest dialog and answered through click, which idles the main looper so the
 * button's handler runs before the assertions.
 */
package com.talrelin.stallapotheke1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrelin.stallapotheke.ch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import database.AnamneseDatabase;
import model.AnamneseEntry;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnamneseFormActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests read stored names, entries and image paths straight from this instance to check what
     * the form wrote, rather than going through the activity.
     */
    private final AnamneseDatabase db = AnamneseDatabase.getInstance(app);

    // branches of saving //////////////////////////////////////////////////////////////////////

    @Test
    public void emptyNameShowsDialogAndStoresNothing() {
        // A name of only spaces counts as empty: the save is refused with the empty-name dialog,
        // the form stays open and getNames stays empty even though another field holds text.
        AnamneseFormActivity form = newForm("  ");
        type(form, R.id.editTextAllgemeines, "ruhig");
        form.findViewById(R.id.save).performClick();

        latestDialog(form, R.string.alert_dialog_empty_name_message);
        assertFalse(form.isFinishing());
        assertEquals(Collections.emptyList(), db.getNames());
    }

    @Test
    public void backFromNewNamedFormAsksToSaveAndJaSaves() {
        AnamneseFormActivity form = newForm("Bella");
        // Back on a new form that has a name does not finish at once; it shows the back dialog,
        // and only its positive button saves and then finishes.
        form.onBackPressed();

        click(latestDialog(form, R.string.alert_dialog_back_message), DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        assertEquals(Collections.singletonList("Bella"), db.getNames());
    }

    @Test
    public void editAndSaveUpdatesTheSameEntry() {
        AnamneseFormActivity first = newForm("Bella");
        type(first, R.id.m_date1, "01.03.2026");
        type(first, R.id.m_time1, "08:30");
        // The first save creates the row whose id the later edit must reuse.
        save(first);
        AnamneseEntry before = entries("Bella").get(0);

        // editForm reopens by the name's first date, so the stored date and time must come back
        // into their fields.
        AnamneseFormActivity form = editForm("Bella");
        assertEquals("01.03.2026", ((EditText) form.findViewById(R.id.m_date1)).getText().toString());
        assertEquals("08:30", ((EditText) form.findViewById(R.id.m_time1)).getText().toString());
        type(form, R.id.editTextAllgemeines, "unruhig");
        form.findViewById(R.id.save).performClick();

        assertTrue(form.isFinishing());
        List<AnamneseEntry> after = entries("Bella");
        assertEquals(1, after.size());
        // Save in edit mode updates in place: there is still one entry, it has the same id and it
        // carries the new general text.
        assertEquals(before.getId(), after.get(0).getId());
        assertEquals("unruhig", after.get(0).getGeneral());
    }

    @Test
    public void saveAsNewMakesSecondEntryWithCopiedImageFiles() throws IOException {
        AnamneseFormActivity first = newForm("Bella");
        cameraResult(first);
        save(first);

        // saveAsNew on an edit form inserts a second entry instead of updating the first; its
        // image must be a separate file with a different path but byte-identical content.
        editForm("Bella").findViewById(R.id.saveAsNew).performClick();

        List<AnamneseEntry> entries = entries("Bella");
        assertEquals(2, entries.size());
        String original = single(db.getImagePaths(entries.get(0).getId()));
        String copy = single(db.getImagePaths(entries.get(1).getId()));
        assertNotEquals(original, copy);
        assertArrayEquals(Files.readAllBytes(new File(original).toPath()), Files.readAllBytes(new File(copy).toPath()));
    }

    @Test
    public void deleteAfterJaRemovesEntryImageRowsAndFiles() {
        AnamneseFormActivity first = newForm("Bella");
        cameraResult(first);
        save(first);
        int id = entries("Bella").get(0).getId();
        // The image path is captured before deleting, because getImagePaths returns nothing for
        // the id afterwards.
        File image = new File(single(db.getImagePaths(id)));

        AnamneseFormActivity form = editForm("Bella");
        form.findViewById(R.id.erase).performClick();
        // Only confirming the delete dialog removes the entry, its image rows and the file on
        // disk.
        click(latestDialog(form, R.string.alert_dialog_delete_message), DialogInterface.BUTTON_POSITIVE);

        assertTrue(form.isFinishing());
        assertEquals(Collections.emptyList(), db.getNames());
        assertEquals(Collections.emptyList(), db.getImagePaths(id));
        assertFalse(image.exists());
    }

    @Test
    public void discardDeletesOnlyImagesAddedInThisSession() {
        AnamneseFormActivity first = newForm("Bella");
        cameraResult(first);
        save(first);
        int id = entries("Bella").get(0).getId();
        String stored = single(db.getImagePaths(id));

        AnamneseFormActivity form = editForm("Bella");
        // The photo added in this edit session is not yet linked to the entry in the database;
        // abort must delete just that file and leave the stored file and its row untouched.
        String added = cameraResult(form);
        form.findViewById(R.id.abort).performClick();

        assertTrue(form.isFinishing());
        assertTrue(new File(stored).exists());
        assertFalse(new File(added).exists());
        assertEquals(Collections.singletonList(stored), db.getImagePaths(id));
    }

    // photos //////////////////////////////////////////////////////////////////////////////////

    @Test
    public void cameraAsksPermissionThenStoresThePhotoAsThumbnailKeptWithTheEntry() throws Exception {
        AnamneseFormActivity form = newForm("Bella");
        ShadowActivity shadow = shadowOf(form);
        form.findViewById(R.id.takePicture).performClick();
        // Without the camera permission, the takePicture click requests it under code 105 instead
        // of starting the camera.
        assertEquals(105, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);
        // what was started is the permission dialog, not the camera
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivityForResult().intent.getAction());

        // The grant plus a registered ACTION_IMAGE_CAPTURE handler set up what the permission
        // callback needs to start the camera under request code 103.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        resolvable(new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        form.onRequestPermissionsResult(105, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(103, capture.requestCode);
        // The camera's answer carries a 40x30 bitmap in the data extra; idling lets the form
        // handle it before the thumbnail count is checked.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, photoData());
        idle();

        assertEquals(1, thumbnails(form).getChildCount());
        // Once a thumbnail exists, the background placeholder image is cleared.
        assertNull(((ImageView) form.findViewById(R.id.backgroundImage)).getDrawable());
        String path = single(form.imagePaths);
        // The bitmap was written to a non-empty file whose path the form keeps, and save links
        // exactly that path to the new entry.
        assertTrue(new File(path).length() > 0);
        save(form);
        assertEquals(Collections.singletonList(path), db.getImagePaths(entries("Bella").get(0).getId()));
    }

    @Test
    public void pickedImagesAreCopiedPreviewedDeletedAndKept() throws IOException {
        AnamneseFormActivity form = newForm("Bella");
        // a camera-sized photo
        byte[] jpeg = jpeg(1600, 1200);
        // The picked file sits in the cache dir, so the test can see that the form copies it
        // rather than keeping the source path.
        File source = new File(app.getCacheDir(), "picked.jpg");
        Files.write(source.toPath(), jpeg);

        // SDK 33+: the photo picker, answered with a file Uri
        form.findViewById(R.id.selectPicture).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        idle();
        ImageView thumbnail = (ImageView) thumbnails(form).getChildAt(0);
        File copy = new File(single(form.imagePaths));
        // The copy lands in files/images and holds the JPEG's exact bytes.
        assertEquals(new File(app.getFilesDir(), "images"), copy.getParentFile());
        assertArrayEquals(jpeg, Files.readAllBytes(copy.toPath()));
        assertNotNull(thumbnail.getDrawable());

        // Tapping a thumbnail opens the zoom layer and hides the scroll view behind it.
        thumbnail.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutZoomed).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.scrollView).getVisibility());
        // decoded at a fraction of its size, the thumbnail's height
        Bitmap preview = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.imageViewZoomed)).getDrawable()).getBitmap();
        // With a 1200-pixel-high source, any subsampling by 2 or more keeps the preview at 600
        // pixels or less.
        assertTrue(preview.getHeight() <= 1200 / 2);

        // The delete control in the zoom layer closes it, removes the thumbnail and its copied
        // file, and with no images left the noimg placeholder returns.
        form.findViewById(R.id.layoutDelete).performClick();
        assertEquals(View.INVISIBLE, form.findViewById(R.id.layoutZoomed).getVisibility());
        assertEquals(0, thumbnails(form).getChildCount());
        assertFalse(copy.exists());
        ImageView placeholder = form.findViewById(R.id.backgroundImage);
        assertEquals(R.drawable.noimg, shadowOf(placeholder.getDrawable()).getCreatedFromResId());

        // request 104 (ACTION_GET_CONTENT before SDK 33), answered with a content Uri
        Uri content = Uri.parse("content://media/external/images/media/7");
        // The content resolver is set to answer this Uri with the same JPEG, so the request-104
        // path also has to copy the bytes through the resolver.
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(jpeg));
        // onActivityResult is called directly here, so the thumbnail is checked without idling the
        // looper.
        form.onActivityResult(104, Activity.RESULT_OK, new Intent().setData(content));
        assertEquals(1, thumbnails(form).getChildCount());
        String path = single(form.imagePaths);
        assertArrayEquals(jpeg, Files.readAllBytes(new File(path).toPath()));
        save(form);
        assertEquals(Collections.singletonList(path), db.getImagePaths(entries("Bella").get(0).getId()));
    }

    // share ///////////////////////////////////////////////////////////////////////////////////

    @Test
    public void shareSendsSubjectTextAndEachImageAsFileProviderUri() throws Exception {
        AnamneseFormActivity form = newForm("Bella");
        type(form, R.id.editTextAllgemeines, "ruhig");
        type(form, R.id.mittel1, "Arnica C30");
        cameraResult(form);
        // A second image arrives through request 104, so the share holds one camera image and one
        // picked image, in that order.
        Uri content = Uri.parse("content://media/external/images/media/8");
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(jpeg(60, 40)));
        form.onActivityResult(104, Activity.RESULT_OK, new Intent().setData(content));
        // Registers an app that accepts ACTION_SEND_MULTIPLE with data type plain/text, the kind
        // of intent the email click is checked to produce.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        mail.addDataType("plain/text");
        resolvable(mail);

        form.findViewById(R.id.email).performClick();

        Intent started = shadowOf(form).getNextStartedActivity();
        // The send intent may arrive wrapped in a chooser; either way, the inner
        // ACTION_SEND_MULTIPLE intent is the one that gets checked.
        Intent send = Intent.ACTION_CHOOSER.equals(started.getAction())
                ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("Anamnese Bella", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The text puts a newline between each label and its value, except on the Mittel line, and
        // it must carry no HTML bold tags.
        assertTrue(text, text.startsWith("Name des Tieres: \nBella"));
        assertTrue(text, text.contains("Allgemeines: \nruhig"));
        assertTrue(text, text.contains("Mittel: Arnica C30"));
        assertFalse(text, text.contains("<b>"));
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Stream Uris follow the order of imagePaths; each is a FileProvider content Uri whose
        // last segment is that image's file name.
        for (int i = 0; i < streams.size(); i++) {
            Uri uri = streams.get(i);
            assertEquals("content", uri.getScheme());
            assertEquals("com.talrelin.stallapotheke1.fileprovider", uri.getAuthority());
            assertEquals(new File((String) form.imagePaths.get(i)).getName(), uri.getLastPathSegment());
        }
    }

    // helpers /////////////////////////////////////////////////////////////////////////////////

    private AnamneseFormActivity newForm(String name) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the name is typed.
        AnamneseFormActivity form = Robolectric.buildActivity(AnamneseFormActivity.class,
                new Intent(app, AnamneseFormActivity.class)).setup().get();
        type(form, R.id.editTextName, name);
        return form;
    }

    /** The intent AnamneseActivity builds for a tapped date. */
    private AnamneseFormActivity editForm(String name) {
        // Uses the first of the name's dates, so when a name has several entries the one reopened
        // is whichever getDatesForName lists first.
        Intent intent = new Intent(app, AnamneseFormActivity.class).putExtra("update", true)
                .putExtra("name", name).putExtra("date", db.getDatesForName(name).get(0));
        return Robolectric.buildActivity(AnamneseFormActivity.class, intent).setup().get();
    }

    /**
     * Collects every entry for the name across all its dates, in the order getDatesForName gives
     * them; tests index into the result by that order.
     */
    private List<AnamneseEntry> entries(String name) {
        List<AnamneseEntry> entries = new ArrayList<>();
        for (String date : db.getDatesForName(name)) {
            entries.addAll(db.findEntries(name, date));
        }
        return entries;
    }

    private static void save(AnamneseFormActivity form) {
        // Asserting isFinishing right after the click makes a refused save fail the test at this
        // point.
        form.findViewById(R.id.save).performClick();
        assertTrue(form.isFinishing());
    }

    private static void type(AnamneseFormActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** A camera result for request 103; returns the stored file's path. */
    private static String cameraResult(AnamneseFormActivity form) {
        // Calls onActivityResult directly with request 103 and RESULT_OK; the new path is read as
        // the last element of imagePaths.
        form.onActivityResult(103, Activity.RESULT_OK, photoData());
        return (String) form.imagePaths.get(form.imagePaths.size() - 1);
    }

    private static Intent photoData() {
        return new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank bitmap of the given size as a JPEG at quality 90, which gives real JPEG
        // bytes for the decoding and copying checks.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Installs an outside activity (camera, mail app) that handles this filter. */
    private void resolvable(IntentFilter filter) {
        ComponentName handler = new ComponentName("com.example.handler", "com.example.handler.HandlerActivity");
        // Implicit intents sent through startActivity are matched only against filters that carry
        // CATEGORY_DEFAULT, so it is added before the filter is registered.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The handler activity is added only once; each later call just attaches another filter to
        // it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    private static ViewGroup thumbnails(AnamneseFormActivity form) {
        return form.findViewById(R.id.layoutThumbnails);
    }

    private static String single(List paths) {
        // Passing the list as the message shows every path when the count is not exactly one.
        assertEquals(paths.toString(), 1, paths.size());
        return (String) paths.get(0);
    }

    private static AlertDialog latestDialog(AnamneseFormActivity form, int messageId) {
        // Takes the most recent dialog and requires it to be showing with the given string as its
        // message, so a dialog with any other message fails here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(form.getString(messageId), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // AlertDialog delivers button clicks through a Handler message, so the listener only runs
        // once the main looper is idled.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
