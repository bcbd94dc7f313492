/*
 * A vet finder with three panels in one layout: a menu, a zip-code entry and a result list. They
 * are switched by visibility and tracked by the inSearch and showingResults flags, which the back
 * key walks in reverse. Pressing Enter in the zip field queries the local database for vets with
 * that code and fills the list rows, then shows the results, or a toast when nothing matches.
 * Tapping a row sends that vet's position and data to the map screen, together with the
 * coordinates stored for the entered zip code as the user's own position. The video and info
 * buttons open a web link and an information screen.
 */
package com.talrelin.stallapotheke1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.talrelin.stallapotheke.ch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import anamnese.VetFinderMenuBinding;

import database.AnamneseDatabase;

import model.Vet;

public class VetFinderMenuActivity extends AppCompatActivity {

    Toolbar toolbar;
    String tag = "StallVet";
    /**
     * The two flags encode which panel is shown: both false for the menu, only inSearch true for
     * zip entry, and both true for the result list.
     */
    boolean inSearch = false;
    boolean showingResults = false;
    ListView resultList;
    ConstraintLayout zipButton;
    ConstraintLayout videoButton;
    ConstraintLayout infoButton;
    ConstraintLayout menuLayout;
    ConstraintLayout searchLayout;
    ConstraintLayout resultLayout;
    EditText zipInput;
    SimpleAdapter adapter;
    /**
     * The row maps behind the adapter. They must stay in step with vets, which the row click
     * indexes by position.
     */
    List items;
    Context context;
    /**
     * The last entered zip code, or -1 when the input could not be parsed. The row click reuses it
     * to look up the own position.
     */
    int zipCode;
    AnamneseDatabase database;
    private VetFinderMenuBinding binding;
    /**
     * The vets from the last search, in the same order as the list rows.
     */
    List vets;

    /**
     * Back steps one panel toward the menu: from results to zip entry, then from zip entry to the
     * menu. Only from the menu does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if ( inSearch) {
            if (showingResults) {
                searchLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                showingResults = false;
            } else {
                menuLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                inSearch = false;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VetFinderMenuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ConstraintLayout root = binding.rootLayout;
        View statusBar = binding.statusBarFake;
        //Preserves Bottom Navbar
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The root gets side and bottom padding from the system bars, and the top inset becomes
        // the placeholder status bar's height.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()); // navbar
            v.setPadding(barInsets.left, 0, barInsets.right, barInsets.bottom);
            statusBar.getLayoutParams().height = barInsets.top; // statusbar
            return insets;
        });
        context = this;
        database = AnamneseDatabase.getInstance(this);

        items = new ArrayList();

        toolbar = binding.toolbarForeground;
        toolbar.setTitle("Vet-Finder");
        setSupportActionBar(toolbar);

        resultList = binding.listViewVets;
        zipButton = binding.vetToVet;
        videoButton = binding.vetToVideo;
        infoButton = binding.vetToImpressum;
        menuLayout = binding.layoutMenu;
        searchLayout = binding.layoutPlz;
        resultLayout = binding.layoutVets;
        zipInput = binding.plz;
        // Each row map's text value goes into the textVet view of the row layout.
        String[] from = {"text"};
        int[] to = new int[] { R.id.textVet };
        adapter = new SimpleAdapter( this, items, R.layout.list_item_vet, from, to );

        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes vets directly. This holds because searchByZip rebuilds the
                // rows from the same list in the same order.
                double vetLongitude = ((Vet) vets.get(position)).getLongitude();
                double vetLatitude = ((Vet) vets.get(position)).getLatitude();
                // The database is opened again on each tap, before reading the coordinates stored
                // for the zip code that produced the list.
                database.open();
                // pos[0] is passed on as the own longitude and pos[1] as the own latitude.
                double[] pos = database.getZipCoordinates(zipCode);
                // These extra keys must match the ones MapsActivity reads; any extra it does not
                // find falls back to 0 or null there.
                Intent intent = new Intent(context, MapsActivity.class);
                intent.putExtra("lon", vetLongitude);
                intent.putExtra("lat", vetLatitude);
                intent.putExtra("id", ((Vet) vets.get(position)).getId());
                intent.putExtra("name", ((Vet) vets.get(position)).getName());
                intent.putExtra("vorname", ((Vet) vets.get(position)).getFirstName());
                intent.putExtra("zip_code", ((Vet) vets.get(position)).getZipCode());
                intent.putExtra("myLon", pos[0]);
                intent.putExtra("myLat", pos[1]);
                startActivity(intent);
            }
        });

        zipButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View button) {
                                                 // Shows zip entry and sets inSearch, so that Back
                                                 // returns to the menu.
                                                 searchLayout.setVisibility(View.VISIBLE);
                                                 menuLayout.setVisibility(View.GONE);
                                                 inSearch = true;
                                             }
                                         });
        videoButton.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View button) {
                                                  // Hands the fixed link to whichever app views it.
                                                  Intent goToVideoPage = new Intent(Intent.ACTION_VIEW,
                                                          Uri.parse("https://www.youtube.com/embed/nvyLs6jNDUg"));
                                                  startActivity(goToVideoPage);
                                              }
                                         });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                Intent intent = new Intent( context, InformationActivity.class );
                startActivity(intent);
            }
        });


        zipInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter delivers a down and an up event; the search runs on the down event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    try {
                        zipCode = Integer.parseInt( zipInput.getText().toString() );
                    } catch (NumberFormatException e) {
                        // An empty or non-numeric entry matches no zip code.
                        zipCode = -1;
                    }
                    // For example, when the entered code returns vets, the list fills and the
                    // results panel replaces the entry panel. When it returns none, as with an
                    // input like abc turned into -1, the toast shows and the entry panel stays.
                    if( searchByZip( zipCode ) ) {
                        showingResults = true;
                        resultLayout.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        hideSoftKeyboard();
                    } else {
                        Toast toast = Toast.makeText(VetFinderMenuActivity.this, "", Toast.LENGTH_SHORT);
                        toast.setText("Falsche Postleitzahl");
                        toast.show();
                    }
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });
    }

    //Hide Softkeyboard after input
    private void hideSoftKeyboard() {
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // getCurrentFocus returns null when nothing has focus; the keyboard is then left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_buy, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the database that searchByZip and the row click opened.
        database.close();
        super.onDestroy();
    }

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
     * Replaces vets and rebuilds items from it in the same order, notifying the adapter after
     * clearing and after each added row. Each row's text is the zip code, the city, a comma, then
     * the name. Returns true when at least one vet was found.
     */
    boolean searchByZip (int zipCode) {
        database.open();
        vets = database.getVetsByZip(zipCode);
        Iterator<Vet> it = vets.iterator();

        // list rows must match the indexes of the current vets
        items.clear();
        adapter.notifyDataSetChanged();

        //fill zipresult-Listview
        while (it.hasNext()) {
            Vet current = it.next();
            HashMap map = new HashMap();
            map.put( "text", current.getZipCode() + " " + current.getCity() + ", " + current.getName() );
            items.add( map );
            adapter.notifyDataSetChanged();
        }
        return !vets.isEmpty();

    }


}
