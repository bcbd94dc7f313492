/*
 * Shows the stored anamnesis forms as a two-level list in one ListView: first the names from
 * AnamneseDatabase, then, after a name is tapped, the dates stored for that name. Both levels are
 * written into the same entries list behind one SimpleAdapter, and selectionMode together with
 * selectedName records which level is shown. Tapping a date opens AnamneseFormActivity in update
 * mode for that name and date, and the plus button opens it empty. The database is opened and
 * closed around each query, and onResume rebuilds the current level so that changes made in the
 * form are shown on return.
 */
package com.talrelin.stallapotheke1;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talrelin.stallapotheke.ch.R;

import anamnese.AnamneseBinding;
import database.AnamneseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnamneseActivity extends AppCompatActivity {
    String logTag = "StallAna";
    /**
     * False while the list shows names and true while it shows the dates of selectedName; an item
     * click, the back button and onResume change it.
     */
    boolean selectionMode = false;

    /**
     * Ebene für Listview mit allen Anamnesebögen
     */
    ListView listView;

    /**
     * Adapter für Listview
     */
    SimpleAdapter adapter;

    /**
     * Button, um einen neuen Anamnesebogen zu erstellen
     */
    FloatingActionButton newAnamneseButton;

    /**
     * Mögliche Auswahlen (Anamnesebögen)
     */
    List entries;

    /**
     * Referenz auf die Datenbank für Anamnesebögen
     */
    AnamneseDatabase anamneseStore;

    /**
     * Name des aktuellen ausgewählten Anamnesebogens
     */
    String selectedName;

    /**
     * Einbindung des Layouts
     */
    private AnamneseBinding binding;

    /**
     * Set in onResume and used as the start point of the home intent in onOptionsItemSelected.
     */
    Context context;

    /**
     * Actionbar (Menü)
     */
    private Toolbar toolbar;

    /**
     * Ergebnis der Berechtigungsanfrage mit Code 101
     */
    private boolean permissionGranted;

    @Override
    public void onBackPressed() {
        // At the date level, back returns to the name list instead of finishing the activity.
        if(selectionMode){
            selectionMode=false;
            loadAnamneseList();
        }else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AnamneseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Margins für Toolbar, die sich aufgrund der Statusbar nach unten verschiebt, wenn nötig anpassen
        ConstraintLayout contraint = binding.rootLayout;
        final View statusBarFake=binding.statusBarFake;
        // Drawing edge to edge; the listener then pads the root on the left, right and bottom, and
        // gives statusBarFake the height of the top inset, for example 63 px, so that the toolbar
        // sits below the status bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(contraint, (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Top padding stays zero because statusBarFake already takes up that space.
            v.setPadding(barInsets.left, 0, barInsets.right, barInsets.bottom);
            ViewGroup.LayoutParams lp = statusBarFake.getLayoutParams();
            lp.height = barInsets.top;
            return insets;
        });
        // Actionbar
        toolbar = binding.toolbarForeground;
        toolbar.setTitle("Anamnesebogen");
        setSupportActionBar(toolbar);
        // The list must exist before initViews, because the SimpleAdapter is bound to this same
        // object; later loads change it in place and never replace it.
        entries = new ArrayList();
        initViews();
        // Fetched after initViews because loadAnamneseList needs both the adapter and the store.
        anamneseStore= AnamneseDatabase.getInstance(this);
        loadAnamneseList();
    }

    /**
     * Ebene mit UI-Komponenten initialisieren
     */
    void initViews(){
        AnamneseActivity owner=this;
        listView = findViewById(R.id.listViewAnamnese);

        newAnamneseButton=findViewById(R.id.newAnamnese);
        newAnamneseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without extras the form starts a new entry.
                Intent intent=new Intent(owner, AnamneseFormActivity.class);
                startActivity(intent);
            }
        });

        // Each entry is a map whose "text" value is shown in R.id.text; names and dates both use
        // that key, so one adapter serves both levels.
        adapter = new SimpleAdapter(this, entries, R.layout.list_item_anamnese,
                new String[] {"text"}, new int[] { R.id.text }
        );

        // den Adapter mit unserem listView verbinden
        listView.setAdapter(adapter);


        // auf Klick in der Liste reagieren (Zeile)
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //Argument position gibt diejenige Zeile an, auf welche geklickt wurde
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!selectionMode){
                    selectionMode=true;
                    // Daten der angeklickten Zeile auslesen
                    HashMap mapping = (HashMap)entries.get(position);
                    // Must be set before loadEntriesForName, which queries the dates by this name.
                    selectedName=(String)mapping.get("text");
                    loadEntriesForName();
                }else{
                    // Daten der angeklickten Zeile auslesen
                    HashMap mapping = (HashMap)entries.get(position);

                    // Date level: passes the update flag, the name remembered from the first tap
                    // and the tapped date string.
                    Intent intent=new Intent(owner, AnamneseFormActivity.class);
                    intent.putExtra("update",true);
                    intent.putExtra("name",selectedName);
                    intent.putExtra("date",(String)mapping.get("text"));
                    startActivity(intent);
                }
            }
        });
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
        // Only a final close; each load already closes the store after its query.
        anamneseStore.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.homeItem) {
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP returns to an existing MainActivity and removes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults);

        // Only request code 101 is recorded; the result is true only when at least one result
        // exists and the first one is granted, so an empty array gives false.
        if (requestCode == 101) {

            permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        // On return from the form, the date list is reloaded; if no dates remain for the name, the
        // view falls back to the name list.
        if(selectionMode){
            int amount=loadEntriesForName();
            if(amount==0){
                selectionMode=false;
                loadAnamneseList();
            }
        }else{
            loadAnamneseList();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Vorhandene Anamnesebögene laden (und entsprechend in der Liste anzeigen)
     */
    void loadAnamneseList(){
        // The store is opened only for this read and closed right after, so no connection is held
        // between loads.
        anamneseStore.open();
        List<String> list = anamneseStore.getNames();
        anamneseStore.close();
        entries.clear();
        // Notifying right after the clear keeps the adapter in step even when the database returns
        // no names.
        adapter.notifyDataSetChanged();
        for(String item:list){
            HashMap mapping = new HashMap();
            mapping.put("text", item);
            entries.add(mapping);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Vorhandene Anamnesebögene zu selectedName laden (und entsprechend in der Liste anzeigen)
     */
    int loadEntriesForName(){
        anamneseStore.open();
        List<String> list = anamneseStore.getDatesForName(selectedName);
        anamneseStore.close();
        entries.clear();
        for(String item:list){
            HashMap mapping = new HashMap();
            mapping.put("text", item);
            entries.add(mapping);
            adapter.notifyDataSetChanged();
        }
        // The count lets onResume detect a name that has no dates left.
        return list.size();
    }
}
