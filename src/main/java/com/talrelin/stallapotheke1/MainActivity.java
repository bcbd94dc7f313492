/*
 * Home screen. On creation, on every resume and on every table-of-contents click, it reads a hex
 * string from shared preferences. If that string is empty it first writes the salt-0 device hash
 * there, then it compares the stored value with the salt-1 hash of the same device, and a match
 * counts as paid. The paid flag decides which buttons are shown (anamnese and vet finder, or
 * information and buy) and is passed as "mPaid" to PageNewActivity with the chosen contents and
 * start page. onStart asks for storage permissions below API 33 and for write-settings access, and
 * it clears cached bitmaps on the first run.
 */
package com.talrelin.stallapotheke1;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.talrelin.stallapotheke.ch.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity {

    private ImageView cowsImage;
    private ConstraintLayout toc1Button;
    private ConstraintLayout toc2Button;
    private ConstraintLayout toc3Button;
    private ConstraintLayout toc4Button;
    private ConstraintLayout informationButton;
    private ConstraintLayout buyButton;
    private ConstraintLayout anamneseButton;
    private ConstraintLayout vetFinderButton;

    /**
     * Permission flags written by requestStoragePermissions and onRequestPermissionsResult.
     */
    private boolean settingsWritePermitted;
    /**
     * Set true before the system settings screen opens, so the screen is launched at most once for
     * this activity instance even though onStart runs again on return.
     */
    private boolean settingsWriteRequested;
    private boolean writeStoragePermitted;
    private boolean readStoragePermitted;

    /**
     * Holds the last value read from or written to the "md5" preference; it is read and written
     * only through the static accessors below.
     */
    private String storedMd5;

    String logTag = "StallMain";

    /**
     * The instance is passed explicitly, so the anonymous click listeners can call this with
     * MainActivity.this.
     */
    static String getStoredMd5(MainActivity mainActivity)
    {
        return mainActivity.storedMd5;
    }

    static void setStoredMd5(MainActivity mainActivity, String md5)
    {
        mainActivity.storedMd5 = md5;
    }

    /**
     * Walks the directories bitmaps/1 to bitmaps/4 under the app's external files directory and
     * deletes only plain files. Subdirectories and the numbered directories themselves are kept,
     * and a missing or unlistable directory is skipped.
     */
    private void clearBitmapCache()
    {
        for(int i=1; i<=4; i++) {
            String externalFilesPath = getExternalFilesDir(null).toString();
            String tileDirPath = externalFilesPath + "/bitmaps/" + i + "/";
            File fileOrDirectory = new File(tileDirPath);

            if(fileOrDirectory.exists()) {
                if (fileOrDirectory.list() != null) {
                    if (fileOrDirectory.list().length > 0) {
                        for (File child : fileOrDirectory.listFiles()) {
                            if (!child.isDirectory()) {
                                child.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    private void requestStoragePermissions() {
        // Below API 33 each storage permission is requested only when it is not granted and no
        // rationale is due. After the user has denied once and a rationale applies, no new request
        // is made.
        if (Build.VERSION.SDK_INT < 33) {
            // READ_EXTERNAL_STORAGE request
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Request code 1020 maps to readStoragePermitted in
                    // onRequestPermissionsResult, and 102 maps to writeStoragePermitted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1020);
                }
            // WRITE_EXTERNAL_STORAGE request
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                }
        }

        // WRITE_SETTINGS request, once: coming back from the settings screen runs onStart again,
        // and the screen reports no result, so the grant is read here
        settingsWritePermitted = Settings.System.canWrite(this);
        if (!settingsWritePermitted && !settingsWriteRequested) {
            settingsWriteRequested = true;
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
            this.startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so that it is already in effect when the layout
        // is inflated.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Context context = this;


        View rootLayout = findViewById(R.id.mainActRoot);
        View statusBarFake = findViewById(R.id.statusBarFake);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Only side and bottom padding are applied here. The top is left at zero, so content draws
        // up under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply the insets paddings to the view.
            v.setPadding(insets.left, 0, insets.right, insets.bottom);

            // Return the insets unchanged so they keep being
            // passed down to descendant views.
            return windowInsets;
        });

        //read device specific md5 from shared prefs
        //generate it and write it otherwise
        SharedPreferences sharedPreferences = getSharedPreferences("StallapothekeSharedPreferences", MODE_PRIVATE);
        // A missing key reads as empty, which triggers generating and saving the salt-0 hash
        // below.
        setStoredMd5(this, sharedPreferences.getString("md5", ""));
        if(getStoredMd5(this).isEmpty()) {
            setStoredMd5(this, computeDeviceHash(0));

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("md5", getStoredMd5(this));
            editor.apply();
        }

        // Paid only when the stored value equals the salt-1 hash for this device. The value saved
        // just above is the salt-0 hash, so a first run counts as unpaid until the preference
        // holds the salt-1 value.
        boolean isPaid = getStoredMd5(this).equals(computeDeviceHash(1));

        cowsImage = findViewById(R.id.imageViewCows);
        toc1Button = findViewById(R.id.toToc1);
        toc2Button = findViewById(R.id.toToc2);
        toc3Button = findViewById(R.id.toToc3);
        toc4Button = findViewById(R.id.toToc4);
        informationButton = findViewById(R.id.toInformation);
        buyButton = findViewById(R.id.toBuy);
        anamneseButton = findViewById(R.id.toAnamnese);
        vetFinderButton = findViewById(R.id.toVetFinder);

        // Each contents button rereads the preference at click time, so a value saved since
        // onCreate changes "mPaid" without recreating the activity.
        toc1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("StallapothekeSharedPreferences", MODE_PRIVATE);
                setStoredMd5(MainActivity.this, sharedPreferences.getString("md5", ""));
                if(getStoredMd5(MainActivity.this).isEmpty()) {
                    setStoredMd5(MainActivity.this, computeDeviceHash(0));

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("md5", getStoredMd5(MainActivity.this));
                    editor.apply();
                }

                boolean isPaid = getStoredMd5(MainActivity.this).equals(computeDeviceHash(1));

                // The extras select the contents page (toc1.html to toc4.html), the matching start
                // page (part1.html to part4.html), the toolbar title, and the paid flag.
                Intent intent = new Intent(context, PageNewActivity.class);
                intent.putExtra("tocUrl", "toc1.html");
                intent.putExtra("pageUrl", "part1.html");
                intent.putExtra("title", "Was ist Homöopathie");
                intent.putExtra("mPaid", isPaid);
                startActivity(intent);
            }
        });

        toc2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("StallapothekeSharedPreferences", MODE_PRIVATE);
                setStoredMd5(MainActivity.this, sharedPreferences.getString("md5", ""));
                if(getStoredMd5(MainActivity.this).isEmpty()) {
                    setStoredMd5(MainActivity.this, computeDeviceHash(0));

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("md5", getStoredMd5(MainActivity.this));
                    editor.apply();
                }

                boolean isPaid = getStoredMd5(MainActivity.this).equals(computeDeviceHash(1));

                Intent intent = new Intent(context, PageNewActivity.class);
                intent.putExtra("tocUrl", "toc2.html");
                intent.putExtra("pageUrl", "part2.html");
                intent.putExtra("title", "Indikationen");
                intent.putExtra("mPaid", isPaid);
                startActivity(intent);
            }
        });

        toc3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("StallapothekeSharedPreferences", MODE_PRIVATE);
                setStoredMd5(MainActivity.this, sharedPreferences.getString("md5", ""));
                if(getStoredMd5(MainActivity.this).isEmpty()) {
                    setStoredMd5(MainActivity.this, computeDeviceHash(0));

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("md5", getStoredMd5(MainActivity.this));
                    editor.apply();
                }

                boolean isPaid = getStoredMd5(MainActivity.this).equals(computeDeviceHash(1));

                Intent intent = new Intent(context, PageNewActivity.class);
                intent.putExtra("tocUrl", "toc3.html");
                intent.putExtra("pageUrl", "part3.html");
                intent.putExtra("title", "Einzelne Arzneien");
                intent.putExtra("mPaid", isPaid);
                startActivity(intent);
            }
        });

        toc4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = context.getSharedPreferences("StallapothekeSharedPreferences", MODE_PRIVATE);
                setStoredMd5(MainActivity.this, sharedPreferences.getString("md5", ""));
                if(getStoredMd5(MainActivity.this).isEmpty()) {
                    setStoredMd5(MainActivity.this, computeDeviceHash(0));

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("md5", getStoredMd5(MainActivity.this));
                    editor.apply();
                }

                boolean isPaid = getStoredMd5(MainActivity.this).equals(computeDeviceHash(1));

                Intent intent = new Intent(context, PageNewActivity.class);
                intent.putExtra("tocUrl", "toc4.html");
                intent.putExtra("pageUrl", "part4.html");
                intent.putExtra("title", "Glossar");
                intent.putExtra("mPaid", isPaid);
                startActivity(intent);
            }
        });

        informationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The information, buy, anamnese and vet finder buttons open their screens without
                // extras; their visibility alone gates them by paid state.
                Intent intent = new Intent(context, InformationActivity.class);
                startActivity(intent);
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, BuyActivity.class);
                startActivity(intent);
            }
        });

        anamneseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, AnamneseActivity.class);
                startActivity(intent);
            }
        });

        vetFinderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, VetFinderMenuActivity.class);
                startActivity(intent);
            }
        });

        // Sets the first visibility from the paid check made at creation; onResume repeats the
        // same choice.
        if(isPaid) {
            informationButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);

            anamneseButton.setVisibility(View.VISIBLE);
            vetFinderButton.setVisibility(View.VISIBLE);
        }
        else {
            anamneseButton.setVisibility(View.GONE);
            vetFinderButton.setVisibility(View.GONE);

            informationButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode) {
            // Each case stores whether the first entry was granted. An empty result array, as
            // after a cancelled dialog, counts as not granted. Code 101 belongs to the
            // settings-screen launch, whose grant is read again through canWrite in
            // requestStoragePermissions.
            case(101) : settingsWritePermitted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED; break;
            case(102) : writeStoragePermitted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED; break;
            case(1020) : readStoragePermitted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED; break;
        }
    }

    /**
     * The paid check is repeated on every resume, because returning to this screen from another
     * activity runs onResume but not onCreate, and the stored value may have changed meanwhile.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        //read device specific md5 from shared prefs
        //generate it and write it otherwise
        final Context context = this;
        SharedPreferences sharedPreferences = context.getSharedPreferences("StallapothekeSharedPreferences", MODE_PRIVATE);
        setStoredMd5(this, sharedPreferences.getString("md5", ""));
        if(getStoredMd5(this).isEmpty()) {
            setStoredMd5(this, computeDeviceHash(0));

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("md5", getStoredMd5(this));
            editor.apply();
        }

        boolean isPaid = getStoredMd5(this).equals(computeDeviceHash(1));

        if(isPaid) {
            informationButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);

            anamneseButton.setVisibility(View.VISIBLE);
            vetFinderButton.setVisibility(View.VISIBLE);
        }
        else {
            anamneseButton.setVisibility(View.GONE);
            vetFinderButton.setVisibility(View.GONE);

            informationButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart()
    {
        // Runs each time the screen becomes visible, so the permission checks are repeated on
        // every return to this screen.
        super.onStart();

        // Ask for storage and write-settings permissions
        requestStoragePermissions();

        // if fresh install:
        // delete all cached bitmaps
        SharedPreferences sharedPreferences = getSharedPreferences("StallapothekeSharedPreferences", MODE_PRIVATE);
        // The default true means that a missing key is treated as a first run.
        boolean freshInstall = sharedPreferences.getBoolean("freshInstall", true);
        Log.e(logTag, "freshInstall: " + freshInstall);

        // After clearing, the flag is saved as false, so the cache is cleared only once per set of
        // stored preferences.
        if(freshInstall) {
            clearBitmapCache();

            // set freshInstall to false to skip this in the future
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("freshInstall", false);
            editor.apply();
        }
    }

    // md5 hash, that can only be reproduced on the same device
    String computeDeviceHash(int salt)
    {
        String md5 = "";

        String s = "mystr";
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        s += android_id;
        // The int is appended as decimal text, so salt 1 adds the character "1" just before the
        // trailing constant.
        s += salt;
        s += "mystr";

        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());

            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++)
            {
                // Masking with 0xFF turns the signed byte into a value from 0 to 255. A byte of -1
                // gives 255, written as "ff", and a byte of 10 gives "a", which the next line pads
                // to "0a", so each of the 16 bytes yields exactly two characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2) h = "0" + h;
                hexString.append(h);
            }
            md5 = hexString.toString();
        }
        catch(NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the stack trace is printed and the empty string from the
            // start of the method is returned.
            e.printStackTrace();
        }

        return md5;
    }
}
