/*
 * Offers the full-version product for purchase or restore through BillingManager, and this
 * activity acts as its BillingListener. onCreate connects the manager; onPricesUpdated hides the
 * spinner and asks for owned purchases, whose result arrives in onProductsRestored. A restored
 * product enables the unlock button and records purchasedProductId, and tapping that button then
 * runs unlockFullVersion. A fresh purchase goes straight through handlePurchasedProducts. Both
 * paths store a device-bound MD5 token under "md5" in shared preferences, delete the cached
 * bitmaps and return to MainActivity. Listener callbacks are moved onto the UI thread with
 * runOnUiThread before they touch views or start activities.
 */
package com.talrelin.stallapotheke1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.talrelin.stallapotheke.ch.R;

import anamnese.BuyBinding;
import app.billing.BillingListener;
import app.billing.BillingManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class BuyActivity extends AppCompatActivity implements BillingListener {
    String logTag = "StallBuy";
    ConstraintLayout purchaseButton;

    ConstraintLayout unlockButton;

    ProgressBar progressBar;

    Toolbar toolbar;

    Context context;

    /**
     * The single product id that is queried, bought and compared against in every callback.
     */
    private final String productId = "com.talrelin.stallapotheke1.full";

    private BuyBinding binding;

    private BillingManager billingClient;

    /**
     * Empty until handleRestoredProducts reports the product; unlockFullVersion does nothing while
     * the two ids differ.
     */
    private String purchasedProductId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Margins für Toolbar, die sich aufgrund der Statusbar nach unten verschiebt, wenn nötig anpassen
        ConstraintLayout contraint = binding.rootLayout;
        final View statusBarFake=binding.statusBarFake;
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(contraint, (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(barInsets.left, 0, barInsets.right, barInsets.bottom);
            ViewGroup.LayoutParams lp = statusBarFake.getLayoutParams();
            lp.height = barInsets.top;
            return insets;
        });
        // Context für alle Aktionen, die eine Activity voraussetzen
        context = this;
        // UI-Komponenten
        purchaseButton = binding.layoutBuyButton;
        unlockButton = binding.layoutRestoreButton;
        progressBar = binding.progressBarConnect;
        toolbar = binding.toolbarForeground;
        // Anfangs bis zur Initialisierung der Billing-Komponente soll Vollversionsbutton nicht klickbar sein
        unlockButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);

        // Button-Clicks behandeln
        // Klick für Vollversion (Kaufablauf starten)
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for 1000 ms after a tap so that quick repeated taps do
                // not start several purchase flows at once.
                purchaseButton.setClickable(false);
                startPurchase();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        purchaseButton.setClickable(true);
                    }
                }, 1000);
            }
        });
        // Aktivierung der bestehenden Vollversion
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 1000 ms lock as the purchase button, so one tap writes the token and starts
                // MainActivity only once.
                unlockButton.setClickable(false);
                unlockFullVersion();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        unlockButton.setClickable(true);
                    }
                }, 1000);
            }
        });
        // Actionbar
        setSupportActionBar(toolbar);
        // Produktliste
        List<String> skuList = List.of(productId);
        // Billing-Komponente erzeugen und verbinden
        billingClient = new BillingManager(this, this, skuList, this);
        billingClient.connect();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_buy, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that ended before the manager was created.
        if (billingClient != null)
            billingClient.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.homeItem) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Start Purchase bei Klick in der Activity
    public void startPurchase() {
        billingClient.launchPurchaseFlow(this, productId);
    }

    @Override
    public void onProductsPurchased(List list) {
        Log.d(logTag, "onProductPurchased init");
        // Freischalten Vollversion, kommt von Billing Komponente wenn User das Produkt gekauft hat
        runOnUiThread(() -> {
            // Moved to the UI thread because it starts an activity.
            handlePurchasedProducts(list);
        });
    }

    @Override
    public void onProductsRestored(List list) {
        // Freischalten Vollversion, kommt von Billing Komponente wenn User das Produkt in der Vergangenheit gekauft hat
        Log.d(logTag, "onProductRestored init");
        runOnUiThread(() -> {
            handleRestoredProducts(list);
        });

    }

    @Override
    public void onProductsPurchaseError(List list) {
    }

    @Override
    public void onBillingError(int i, String s) {

    }

    @Override
    public void onPricesUpdated(List list) {
        // Ladesymbol ausblenden, Preisabfrage beendet
        Log.d("KSA", "onPricesUpdated");
        // Owned purchases are requested only after the prices have arrived; the result reaches
        // onProductsRestored.
        billingClient.refreshOwnedPurchases();
        runOnUiThread(() -> {
            hideProgressBar();
        });
    }

    @Override
    public void onPurchaseError(String s) {
    }

    // Progressbar fuer Wartezeit Netzwerkabfrage Preise verstecken
    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    // Vollversion freigeschaltet => Gespeicherte App-Bilder löschen
    private void deleteCachedBitmaps() {
        // Goes through the folders bitmaps/1 to bitmaps/4 under the app's external files directory
        // and deletes only plain files, leaving subfolders and the folders themselves in place.
        for (int i = 1; i <= 4; i++) {

            File filePath = new File(this.getExternalFilesDir(null).toString() + "/bitmaps/" + i);
            if (filePath.exists()) {
                // list() returns null when the path is not a directory or cannot be read, so those
                // paths are skipped.
                if (filePath.list() != null) {
                    if (filePath.list().length > 0) {
                        File[] files = filePath.listFiles();
                        for (File file : files) {
                            if (!file.isDirectory()) {
                                file.delete();
                            }

                        }
                    }
                }
            }
        }

    }

    // Vollversion wurde bereits gekauft. Speichere Hash in SharedPreferences und wechsle zur Hauptseite.
    public void unlockFullVersion() {
        // Acts only after the restore step has recorded the product id.
        if (purchasedProductId.equals(productId)) {
            Log.e(logTag, "purchase NOT NULL");
            // Mode 0 is MODE_PRIVATE; the token is stored under the key "md5", overwriting any
            // earlier value.
            SharedPreferences settings = context.getSharedPreferences("StallapothekeSharedPreferences", 0);
            String md5Hash=computeAccessToken(1);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("md5", md5Hash);
            editor.apply();
            deleteCachedBitmaps();
            Intent intent = new Intent(context, MainActivity.class);
            // alles über dem Top löschen (nicht nur die Buy-Activity)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }
    // MD5-Hash aus Android-ID und Nummer als Hex-String
    String computeAccessToken(int page){
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // For page 1 the input is "mystr", then the ANDROID_ID, then "1", then "mystr" again, so
        // the same device and page always give the same token.
        String name="mystr"+androidId+page+"mystr";
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            m.update(name.getBytes());
            byte[] bytes = m.digest();
            StringBuilder s = new StringBuilder();
            for(int i=0; i< bytes.length ;i++)
            {
                // Masking with 0xFF turns the signed byte into 0..255; byte -1 gives "ff", byte 10
                // gives "a" and is padded to "0a", so the 16-byte digest becomes 32 hex
                // characters.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                while(hex.length() < 2){
                    hex = "0" + hex;
                }
                s.append(hex);
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if MD5 is unavailable; the caller then stores an empty string.
        return "";
    }
    // Vollversion wurde gekauft. Speichere Hash in SharedPreferences und wechsle zur Hauptseite.
    private void handlePurchasedProducts(List<String> list) {
        // Each matching entry writes the token and starts MainActivity, so a list that contains
        // the id twice does this twice.
        for (String oneProductId : list) {
            if (oneProductId.equals(productId)) {
                Log.d(logTag, "onProductPurchased: " + productId);

                SharedPreferences settings = context.getSharedPreferences("StallapothekeSharedPreferences", 0);
                String md5Hash=computeAccessToken(1);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("md5", md5Hash);
                editor.apply();
                deleteCachedBitmaps();
                Intent intent = new Intent(context, MainActivity.class);
                // alles über dem Top löschen (nicht nur die Buy-Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Only enables the unlock button and records the id; the version is unlocked only when the
     * user then taps the button.
     */
    private void handleRestoredProducts(List<String> list) {
        for (String oneProductId : list) {
            if (oneProductId.equals(productId)) {
                Log.d(logTag, "onProductRestored: " + productId);
                // Klick für Freischalten bestehender Vollversion ist wieder gültig
                unlockButton.setClickable(true);
                purchasedProductId = oneProductId;
            }
        }
    }
}
