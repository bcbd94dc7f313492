/*
 * ENTRY_COLUMNS drives the anamnese table twice: onCreate builds one TEXT column per name, and
 * entryValues maps the parameters of insertEntry and updateEntry onto those names by position.
 * Readers turn cursor rows into AnamneseEntry and Vet objects by column name through text and
 * readVet. Writes that span several rows, such as seeding and image lists, run in transactions so
 * they land whole or not at all. Images refer to entries only through anamnese_id.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.AnamneseEntry;
import model.Vet;

/**
 * The app's one SQLite database: the case histories (anamnese) with their image paths, and the
 * vets with the coordinates of their zip codes. Vets and zip codes come from the seed file
 * assets/vets.json when the database is first created.
 *
 * Every screen shares the instance from getInstance and calls open() and close() (the helper's
 * own close). A screen may close it while another one still holds it, so each query gets the
 * database from the helper, which reopens it when needed.
 */
public class AnamneseDatabase extends SQLiteOpenHelper {
    /**
     * Changing the file name gives a new, freshly seeded database with no entries.
     */
    private static final String DATABASE_NAME = "anamnese.db";
    /**
     * Raising this runs onUpgrade, which reseeds the vets and zip codes only.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Read from the app's assets; it must hold a zipCodes array and a vets array with the keys
     * that loadSeed reads.
     */
    private static final String SEED_ASSET = "vets.json";

    private static final String TABLE_ANAMNESE = "anamnese";
    private static final String TABLE_IMAGES = "images";
    private static final String TABLE_VETS = "vets";
    private static final String TABLE_ZIP_CODES = "zip_codes";

    /**
     * The text columns of an entry in the parameter order of insertEntry and updateEntry; each
     * medicine slot is name, date, time.
     */
    private static final String[] ENTRY_COLUMNS = {"name", "general", "body_build", "tissue",
            "condition", "hair_color", "skin_condition", "head_expression", "reaction_to_humans",
            "reaction_to_animals", "appetite_thirst", "excretion", "disease_tendency", "modalities",
            "triggers", "time_of_day", "temperatures", "air", "washing", "weather",
            "external_influences", "body_positions", "sexuality", "pregnancy_birth", "lactation",
            "situations", "behavior", "medicine1_name", "medicine1_date", "medicine1_time",
            "medicine2_name", "medicine2_date", "medicine2_time", "medicine3_name", "medicine3_date",
            "medicine3_time", "medicine4_name", "medicine4_date", "medicine4_time", "medicine5_name",
            "medicine5_date", "medicine5_time", "medicine6_name", "medicine6_date", "medicine6_time",
            "history", "notes"};
    /**
     * Set only inside the synchronized getInstance.
     */
    private static AnamneseDatabase instance;

    /**
     * Always the application context, since getInstance passes it; used to open the seed asset and
     * to compare instances.
     */
    private final Context context;

    private AnamneseDatabase(Context context) {
        // No cursor factory, so queries get the platform's standard cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The instance of this application; a new application (as in each test run) gets its own.
     */
    public static synchronized AnamneseDatabase getInstance(Context context) {
        // Reducing to the application context keeps the static instance from holding an activity.
        Context appContext = context.getApplicationContext();
        // Identity comparison: a different application object makes a fresh helper, and the same
        // one reuses the existing instance.
        if (instance == null || instance.context != appContext) {
            instance = new AnamneseDatabase(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The built statement reads CREATE TABLE anamnese (id INTEGER PRIMARY KEY AUTOINCREMENT,
        // date TEXT, name TEXT, general TEXT, ..., notes TEXT), 49 columns in all; AUTOINCREMENT
        // keeps ids rising, so ORDER BY id in the queries below means insertion order.
        StringBuilder anamneseTable = new StringBuilder("CREATE TABLE " + TABLE_ANAMNESE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT");
        // Every entry column is TEXT, the medicine dates and times too.
        for (String column : ENTRY_COLUMNS) {
            anamneseTable.append(", ").append(column).append(" TEXT");
        }
        anamneseTable.append(")");
        db.execSQL(anamneseTable.toString());
        // anamnese_id has no foreign key, so deleting an entry leaves its image rows until
        // deleteImages is called for the same id.
        db.execSQL("CREATE TABLE " + TABLE_IMAGES
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, anamnese_id INTEGER, path TEXT)");
        createVetTables(db);
        // SQLiteOpenHelper runs onCreate inside its own transaction, so a seed failure leaves no
        // half-built database and the next open tries again.
        loadSeed(db);
    }

    /**
     * The vets and zip codes are only the shipped seed, so a new version replaces them; the user's
     * entries and images stay.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Neither version number is consulted; any upgrade path runs the same drop and reseed.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VETS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ZIP_CODES);
        createVetTables(db);
        loadSeed(db);
    }

    private void createVetTables(SQLiteDatabase db) {
        // id is a plain INTEGER PRIMARY KEY that takes the seed's own ids, so a duplicate id in
        // the seed makes insertOrThrow throw; zip_code is TEXT and is matched as text.
        db.execSQL("CREATE TABLE " + TABLE_VETS + " (id INTEGER PRIMARY KEY, category TEXT, practice TEXT,"
                + " name TEXT, first_name TEXT, diploma TEXT, street TEXT, number INTEGER, zip_code TEXT,"
                + " city TEXT, phone TEXT, fax TEXT, email TEXT, website TEXT, latitude REAL, longitude REAL)");
        // One row per zip code; a repeated zipCode in the seed throws on insert.
        db.execSQL("CREATE TABLE " + TABLE_ZIP_CODES
                + " (zip_code TEXT PRIMARY KEY, city TEXT, latitude REAL, longitude REAL)");
    }

    /**
     * Inserts the vets and zip codes of the seed file, all in one transaction.
     */
    private void loadSeed(SQLiteDatabase db) {
        JSONObject seed;
        try {
            // The whole file is read into one string and parsed at once.
            seed = new JSONObject(readAsset(SEED_ASSET));
        } catch (IOException | JSONException e) {
            // Wrapped unchecked because onCreate and onUpgrade cannot declare IOException or
            // JSONException; the exception aborts the create or upgrade.
            throw new IllegalStateException("Cannot read seed " + SEED_ASSET, e);
        }
        // Nests inside the helper's create or upgrade transaction, and the outer one decides the
        // final commit.
        db.beginTransaction();
        try {
            JSONArray zipCodes = seed.getJSONArray("zipCodes");
            for (int i = 0; i < zipCodes.length(); i++) {
                JSONObject zip = zipCodes.getJSONObject(i);
                ContentValues values = new ContentValues();
                // A missing key or a value of the wrong type throws JSONException, which becomes
                // IllegalStateException below while the finally block rolls the transaction back.
                values.put("zip_code", zip.getString("zipCode"));
                values.put("city", zip.getString("city"));
                values.put("latitude", zip.getDouble("latitude"));
                values.put("longitude", zip.getDouble("longitude"));
                db.insertOrThrow(TABLE_ZIP_CODES, null, values);
            }
            JSONArray vets = seed.getJSONArray("vets");
            for (int i = 0; i < vets.length(); i++) {
                JSONObject vet = vets.getJSONObject(i);
                ContentValues values = new ContentValues();
                // Vet ids come from the seed, unlike entry ids, which the database assigns.
                values.put("id", vet.getInt("id"));
                values.put("category", vet.getString("category"));
                values.put("practice", vet.getString("practice"));
                values.put("name", vet.getString("name"));
                values.put("first_name", vet.getString("firstName"));
                values.put("diploma", vet.getString("diploma"));
                values.put("street", vet.getString("street"));
                // number is read as an int, so a house number with letters in the seed fails
                // getInt.
                values.put("number", vet.getInt("number"));
                values.put("zip_code", vet.getString("zipCode"));
                values.put("city", vet.getString("city"));
                values.put("phone", vet.getString("phone"));
                values.put("fax", vet.getString("fax"));
                values.put("email", vet.getString("email"));
                values.put("website", vet.getString("website"));
                values.put("latitude", vet.getDouble("latitude"));
                values.put("longitude", vet.getDouble("longitude"));
                db.insertOrThrow(TABLE_VETS, null, values);
            }
            // Reached only when every row went in; an SQLException from insertOrThrow skips it, so
            // endTransaction rolls back.
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            throw new IllegalStateException("Malformed seed " + SEED_ASSET, e);
        } finally {
            db.endTransaction();
        }
    }

    private String readAsset(String name) throws IOException {
        // Opened from the APK's assets; a missing file throws IOException, which loadSeed reports.
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 4096-byte chunks until read returns -1 and decodes only afterwards, so a
            // multibyte UTF-8 character split across two chunks still decodes correctly.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Opens the database, creating and seeding it on first use.
     */
    public void open() {
        // The returned database is dropped; calling this only forces creation and seeding to
        // happen now rather than at the first query.
        getWritableDatabase();
    }

    // anamnese ///////////////////////////////////////////////////////////////////////////////

    /**
     * The names of all stored entries, each once, in alphabetical order.
     */
    public List<String> getNames() {
        List<String> names = new ArrayList<>();
        // DISTINCT merges entries with the same name; ORDER BY uses SQLite's binary collation, so
        // case matters: Zora sorts before bella, and a NULL name comes first.
        Cursor cursor = getWritableDatabase().rawQuery(
                "SELECT DISTINCT name FROM " + TABLE_ANAMNESE + " ORDER BY name", null);
        try {
            // The cursor is closed in finally even if reading a row throws.
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    /**
     * The dates of the entries stored under this name, one per entry, oldest first.
     */
    public List<String> getDatesForName(String name) {
        List<String> dates = new ArrayList<>();
        // The match on name is exact and case-sensitive, and no rows gives an empty list; the sort
        // is by id, not by date, because the stored date text starts with the day, so its text
        // order differs from time order.
        Cursor cursor = getWritableDatabase().rawQuery(
                "SELECT date FROM " + TABLE_ANAMNESE + " WHERE name = ? ORDER BY id", new String[]{name});
        try {
            while (cursor.moveToNext()) {
                dates.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return dates;
    }

    /**
     * The entries with this name and date, oldest first.
     */
    public List<AnamneseEntry> findEntries(String name, String date) {
        List<AnamneseEntry> entries = new ArrayList<>();
        // The stored date carries milliseconds, so name and date usually select one row; two saves
        // in the same millisecond come back together.
        Cursor cursor = getWritableDatabase().rawQuery(
                "SELECT * FROM " + TABLE_ANAMNESE + " WHERE name = ? AND date = ? ORDER BY id",
                new String[]{name, date});
        try {
            while (cursor.moveToNext()) {
                // Each medicine slot is passed as date, time, name here, the reverse of the name,
                // date, time order in ENTRY_COLUMNS; columns are read by name, so only the
                // constructor's order matters here, not the table's.
                entries.add(new AnamneseEntry(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        text(cursor, "name"), text(cursor, "general"), text(cursor, "body_build"),
                        text(cursor, "tissue"), text(cursor, "condition"), text(cursor, "hair_color"),
                        text(cursor, "skin_condition"), text(cursor, "head_expression"),
                        text(cursor, "reaction_to_humans"), text(cursor, "reaction_to_animals"),
                        text(cursor, "appetite_thirst"), text(cursor, "excretion"),
                        text(cursor, "disease_tendency"), text(cursor, "modalities"),
                        text(cursor, "triggers"), text(cursor, "time_of_day"),
                        text(cursor, "temperatures"), text(cursor, "air"), text(cursor, "washing"),
                        text(cursor, "weather"), text(cursor, "external_influences"),
                        text(cursor, "body_positions"), text(cursor, "sexuality"),
                        text(cursor, "pregnancy_birth"), text(cursor, "lactation"),
                        text(cursor, "situations"), text(cursor, "behavior"),
                        text(cursor, "medicine1_date"), text(cursor, "medicine1_time"),
                        text(cursor, "medicine1_name"), text(cursor, "medicine2_date"),
                        text(cursor, "medicine2_time"), text(cursor, "medicine2_name"),
                        text(cursor, "medicine3_date"), text(cursor, "medicine3_time"),
                        text(cursor, "medicine3_name"), text(cursor, "medicine4_date"),
                        text(cursor, "medicine4_time"), text(cursor, "medicine4_name"),
                        text(cursor, "medicine5_date"), text(cursor, "medicine5_time"),
                        text(cursor, "medicine5_name"), text(cursor, "medicine6_date"),
                        text(cursor, "medicine6_time"), text(cursor, "medicine6_name"),
                        text(cursor, "history"), text(cursor, "notes")));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    /**
     * Stores a new entry stamped with the current date and time, and returns its id.
     */
    public int insertEntry(String name, String general, String bodyBuild, String tissue,
                           String condition, String hairColor, String skinCondition,
                           String headExpression, String reactionToHumans, String reactionToAnimals,
                           String appetiteThirst, String excretion, String diseaseTendency,
                           String modalities, String triggers, String timeOfDay, String temperatures,
                           String air, String washing, String weather, String externalInfluences,
                           String bodyPositions, String sexuality, String pregnancyBirth,
                           String lactation, String situations, String behavior, String medicine1Name,
                           String medicine1Date, String medicine1Time, String medicine2Name,
                           String medicine2Date, String medicine2Time, String medicine3Name,
                           String medicine3Date, String medicine3Time, String medicine4Name,
                           String medicine4Date, String medicine4Time, String medicine5Name,
                           String medicine5Date, String medicine5Time, String medicine6Name,
                           String medicine6Date, String medicine6Time, String history, String notes) {
        ContentValues values = entryValues(new String[]{name, general, bodyBuild, tissue, condition,
                hairColor, skinCondition, headExpression, reactionToHumans, reactionToAnimals,
                appetiteThirst, excretion, diseaseTendency, modalities, triggers, timeOfDay,
                temperatures, air, washing, weather, externalInfluences, bodyPositions, sexuality,
                pregnancyBirth, lactation, situations, behavior, medicine1Name, medicine1Date,
                medicine1Time, medicine2Name, medicine2Date, medicine2Time, medicine3Name,
                medicine3Date, medicine3Time, medicine4Name, medicine4Date, medicine4Time,
                medicine5Name, medicine5Date, medicine5Time, medicine6Name, medicine6Date,
                medicine6Time, history, notes});
        // Set after entryValues, so only inserts get a date; it is formatted in the device's
        // default time zone.
        values.put("date", new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale.GERMANY).format(new Date()));
        // The row id is a long cast to int; insertOrThrow throws SQLException on failure instead
        // of returning -1.
        return (int) getWritableDatabase().insertOrThrow(TABLE_ANAMNESE, null, values);
    }

    /**
     * Overwrites the text of the entry with this id; its date stays.
     */
    public void updateEntry(int id, String name, String general, String bodyBuild, String tissue,
                            String condition, String hairColor, String skinCondition,
                            String headExpression, String reactionToHumans, String reactionToAnimals,
                            String appetiteThirst, String excretion, String diseaseTendency,
                            String modalities, String triggers, String timeOfDay, String temperatures,
                            String air, String washing, String weather, String externalInfluences,
                            String bodyPositions, String sexuality, String pregnancyBirth,
                            String lactation, String situations, String behavior, String medicine1Name,
                            String medicine1Date, String medicine1Time, String medicine2Name,
                            String medicine2Date, String medicine2Time, String medicine3Name,
                            String medicine3Date, String medicine3Time, String medicine4Name,
                            String medicine4Date, String medicine4Time, String medicine5Name,
                            String medicine5Date, String medicine5Time, String medicine6Name,
                            String medicine6Date, String medicine6Time, String history, String notes) {
        ContentValues values = entryValues(new String[]{name, general, bodyBuild, tissue, condition,
                hairColor, skinCondition, headExpression, reactionToHumans, reactionToAnimals,
                appetiteThirst, excretion, diseaseTendency, modalities, triggers, timeOfDay,
                temperatures, air, washing, weather, externalInfluences, bodyPositions, sexuality,
                pregnancyBirth, lactation, situations, behavior, medicine1Name, medicine1Date,
                medicine1Time, medicine2Name, medicine2Date, medicine2Time, medicine3Name,
                medicine3Date, medicine3Time, medicine4Name, medicine4Date, medicine4Time,
                medicine5Name, medicine5Date, medicine5Time, medicine6Name, medicine6Date,
                medicine6Time, history, notes});
        // date is not among the values, so it is kept; an id with no row updates nothing and
        // reports nothing.
        getWritableDatabase().update(TABLE_ANAMNESE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteEntry(int id) {
        // The entry's image rows remain; deleteImages removes them.
        getWritableDatabase().delete(TABLE_ANAMNESE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * texts[i] lands in ENTRY_COLUMNS[i], so the array must list its values in that order and hold
     * at least 47 of them, or this throws ArrayIndexOutOfBoundsException; a null value is stored
     * as NULL.
     */
    private static ContentValues entryValues(String[] texts) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < ENTRY_COLUMNS.length; i++) {
            values.put(ENTRY_COLUMNS[i], texts[i]);
        }
        return values;
    }

    /**
     * An unknown column throws IllegalArgumentException, and a NULL value comes back as null.
     */
    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    // images /////////////////////////////////////////////////////////////////////////////////

    /**
     * Adds the image paths to the entry with this id, keeping their order.
     */
    public void saveImages(int id, List<String> paths) {
        // Inside replaceImages this transaction nests in the outer one, so both calls commit
        // together.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String path : paths) {
                // A fresh ContentValues per row; paths go in list order, and an empty list inserts
                // nothing but still commits.
                ContentValues values = new ContentValues();
                values.put("anamnese_id", id);
                values.put("path", path);
                db.insertOrThrow(TABLE_IMAGES, null, values);
            }
            // A failed insert skips this and rolls back every path of this call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Makes these paths the entry's only images.
     */
    public void replaceImages(int id, List<String> paths) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Delete and insert share the outer transaction, so if an insert fails, the deleted
            // rows come back too.
            deleteImages(id);
            saveImages(id, paths);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The image paths of the entry with this id, in the order they were saved.
     */
    public List<String> getImagePaths(int id) {
        List<String> paths = new ArrayList<>();
        // AUTOINCREMENT ids grow with each insert, so ORDER BY id returns the paths in saving
        // order, across calls too.
        Cursor cursor = getWritableDatabase().rawQuery(
                "SELECT path FROM " + TABLE_IMAGES + " WHERE anamnese_id = ? ORDER BY id",
                new String[]{String.valueOf(id)});
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    /**
     * Removes the image rows of the entry with this id; the files stay.
     */
    public void deleteImages(int id) {
        // An id with no images deletes nothing.
        getWritableDatabase().delete(TABLE_IMAGES, "anamnese_id = ?", new String[]{String.valueOf(id)});
    }

    // vets ///////////////////////////////////////////////////////////////////////////////////

    /**
     * The vets with this zip code, in the order of their ids; empty when there are none.
     */
    public List<Vet> getVetsByZip(int zipCode) {
        List<Vet> vets = new ArrayList<>();
        // The int becomes its decimal text to match the TEXT column: 8001 matches a stored 8001,
        // but a stored value with a leading zero never matches.
        Cursor cursor = getWritableDatabase().rawQuery(
                "SELECT * FROM " + TABLE_VETS + " WHERE zip_code = ? ORDER BY id",
                new String[]{String.valueOf(zipCode)});
        try {
            while (cursor.moveToNext()) {
                vets.add(readVet(cursor));
            }
        } finally {
            cursor.close();
        }
        return vets;
    }

    /**
     * The vet with this id, or null if there is none.
     */
    public Vet getVet(int id) {
        // Unknown ids give an empty cursor rather than an error.
        Cursor cursor = getWritableDatabase().rawQuery(
                "SELECT * FROM " + TABLE_VETS + " WHERE id = ?", new String[]{String.valueOf(id)});
        try {
            // id is the primary key, so there is at most one row; moveToFirst returning false
            // means none.
            return cursor.moveToFirst() ? readVet(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The position of this zip code as {longitude, latitude}, or null for an unknown zip code.
     */
    public double[] getZipCoordinates(int zipCode) {
        // An unknown zip code gives no row and so null, which callers must check.
        Cursor cursor = getWritableDatabase().rawQuery(
                "SELECT longitude, latitude FROM " + TABLE_ZIP_CODES + " WHERE zip_code = ?",
                new String[]{String.valueOf(zipCode)});
        try {
            // The selected column order puts longitude at index 0 and latitude at index 1, the
            // reverse of the table's column order.
            return cursor.moveToFirst() ? new double[]{cursor.getDouble(0), cursor.getDouble(1)} : null;
        } finally {
            cursor.close();
        }
    }

    private static Vet readVet(Cursor cursor) {
        // Every column is found by name, so the column order of SELECT * does not matter here.
        return new Vet(cursor.getInt(cursor.getColumnIndexOrThrow("id")), text(cursor, "category"),
                text(cursor, "practice"), text(cursor, "name"), text(cursor, "first_name"),
                text(cursor, "diploma"), text(cursor, "street"),
                cursor.getInt(cursor.getColumnIndexOrThrow("number")), text(cursor, "zip_code"),
                text(cursor, "city"), text(cursor, "phone"), text(cursor, "fax"), text(cursor, "email"),
                text(cursor, "website"), cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
    }
}
