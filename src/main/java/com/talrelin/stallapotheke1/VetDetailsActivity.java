/*
 * Shows the full record of one vet, looked up in the local database by the id passed in the
 * intent. Tapping the email or website text hands it on to another app. onCreate must read the id
 * before populateViews queries the database. The database is taken in onCreate, opened in
 * populateViews and closed in onDestroy. The toolbar's home item returns to the main screen.
 */
package com.talrelin.stallapotheke1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.talrelin.stallapotheke.ch.R;

import anamnese.VetDetailsBinding;

import database.AnamneseDatabase;

import model.Vet;

public class VetDetailsActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView practiceView;
    TextView diplomView;
    TextView categoryView;
    TextView phoneView;
    TextView zipView;
    TextView cityView;
    TextView streetView;
    TextView numberView;
    TextView nameView;
    TextView firstNameView;
    TextView emailView;
    TextView websiteView;
    TextView latitudeView;
    TextView longitudeView;
    TextView faxView;
    int vetId;
    AnamneseDatabase database;
    private VetDetailsBinding binding;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VetDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ConstraintLayout root = binding.rootLayout;
        View statusBar = binding.statusBarFake;
        //Preserves Bottom Navbar
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Same inset handling as the other screens: the root gets side and bottom padding from the
        // system bars, and the top inset becomes the placeholder's height.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()); // navbar
            v.setPadding(barInsets.left, 0, barInsets.right, barInsets.bottom);
            statusBar.getLayoutParams().height = barInsets.top; // statusbar
            return insets;
        });

        context = this;

        toolbar = binding.toolbarForeground;
        toolbar.setTitle("Vet-Details");
        setSupportActionBar(toolbar);

        // Only the handle is taken here; the connection is opened later, in populateViews.
        database = AnamneseDatabase.getInstance(this);

        //Assign vet Details to Views
        categoryView = findViewById(R.id.vetKategorie);
        practiceView = findViewById(R.id.vetPraxis);
        nameView = findViewById(R.id.vetName);
        firstNameView = findViewById(R.id.vetVorname);
        diplomView = findViewById(R.id.vetDiplom);
        streetView = findViewById(R.id.vetStreet);
        numberView = findViewById(R.id.vetNumber);
        zipView = findViewById(R.id.vetZip_code);
        cityView = findViewById(R.id.vetOrt);
        phoneView = findViewById(R.id.vetTelefon);
        faxView = findViewById(R.id.vetFax);
        emailView = findViewById(R.id.vetEmail);
        websiteView = findViewById(R.id.vetWeb);
        latitudeView = findViewById(R.id.vetLatitude);
        longitudeView = findViewById(R.id.vetLongitude);

        // Both contact fields act as links. The text that populateViews put into them is what the
        // handlers pass on.
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail();
            }
        });

        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebsite();
            }
        });
        //query the selected vet
        readVetId();
        // Relies on vetId having been set by readVetId just above; called first, the query would
        // use the field's default of 0.
        populateViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.actionbar_buy, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the database that populateViews opened, before the activity is torn down.
        database.close();
        super.onDestroy();
    }

    /**
     * With CLEAR_TOP, an existing MainActivity in the task comes to the front and the activities
     * above it, including this one, are finished. Returning true marks the home item as handled;
     * any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.homeItem:
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a send intent addressed to the shown email address, with a fixed subject and an empty
     * body. The chooser lets the user pick the mail app.
     */
    void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setTypeAndNormalize("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {emailView.getText().toString()} );
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Vetshop Andorid app - Contact");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        // A null from resolveActivity means no installed app accepts the intent. Starting it
        // anyway would throw ActivityNotFoundException, so nothing starts.
        if (emailIntent.resolveActivity(getPackageManager()) != null ) {
            startActivity(Intent.createChooser(emailIntent, "Pick and Email provider"));
        }

    }

    /**
     * Copies each Vet field into its view. Numeric fields are turned into strings first, because
     * setText with an int argument is read as a string resource id; house number 12, for example,
     * shows as the text 12.
     */
    void populateViews() {
        database.open();
        Vet vet = database.getVet(vetId);
        categoryView.setText(vet.getCategory());
        practiceView.setText(vet.getPractice());
        nameView.setText(vet.getName());
        firstNameView.setText(vet.getFirstName());
        diplomView.setText(vet.getDiploma());
        streetView.setText(vet.getStreet());
        numberView.setText(Integer.toString(vet.getNumber()));
        zipView.setText(vet.getZipCode());
        cityView.setText(vet.getCity());
        phoneView.setText(vet.getPhone());
        faxView.setText(vet.getFax());
        emailView.setText(vet.getEmail());
        websiteView.setText(vet.getWebsite());
        latitudeView.setText(Double.toString(vet.getLatitude()));
        longitudeView.setText(Double.toString(vet.getLongitude()));
    }

    void readVetId() {
        Intent intent = getIntent();
        // -1 stands for a missing id.
        vetId = intent.getIntExtra("id", -1);
    }

    /**
     * Parses the shown website text as a URI and opens it in whatever app views it. Nothing
     * happens when no activity resolves the intent.
     */
    void openWebsite() {
        Uri webAddress = Uri.parse(websiteView.getText().toString());

        Intent gotoWeb = new Intent(Intent.ACTION_VIEW, webAddress);
        if (gotoWeb.resolveActivity(getPackageManager()) != null) {
            startActivity(gotoWeb);
        }

    }

}
