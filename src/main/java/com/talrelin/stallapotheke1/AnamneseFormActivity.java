/*
 * Runs the anamnese form for one animal: many text fields, a horizontal strip of photo thumbnails
 * with a zoomed preview, and buttons to save, save as a new entry, discard, share by email and
 * delete. onCreate reads the intent extras, binds the views, wires their listeners and opens the
 * database. onStart then loads the stored entry once when in edit mode. Photos from the camera,
 * the system photo picker or a content chooser are written into app storage, their absolute paths
 * appended to imagePaths, and a thumbnail is added, so the n-th child of thumbnailContainer always
 * belongs to the n-th path. Saving trims every field, inserts or updates the row, then stores the
 * path list. originalImagePaths lets discard and copy tell the loaded entry's files apart from
 * photos added in this session.
 */
package com.talrelin.stallapotheke1;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.talrelin.stallapotheke.ch.R;

import anamnese.AnamneseFormBinding;
import database.AnamneseDatabase;
import model.AnamneseEntry;

//////////////////////////////////////////////////////////////////////////////////////////////
public class AnamneseFormActivity extends AppCompatActivity
{
	//variables//////////////////////////////////////////////////////////////////////////////////
	String logTag = "StallForm";

	/**
	 * One input per form field, all assigned in bindViews. Each of the six medicine slots has a
	 * date, a time and a name input.
	 */
	EditText animalName, general, bodyBuild, tissue, condition, hairColor, skinCondition, headExpression, reactionToHumans,
			reactionToAnimals, appetiteThirst, excretion, diseaseTendency, modalities, triggers, timeOfDay, temperatures,
			air, washing, weather, externalInfluences, bodyPositions, sexuality, pregnancyBirth, lactation, situations,
			behavior, medicine1Date, medicine1Time, medicine1Name, medicine2Date, medicine2Time, medicine2Name, medicine3Date,
			medicine3Time,
			medicine3Name, medicine4Date, medicine4Time, medicine4Name, medicine5Date, medicine5Time, medicine5Name, medicine6Date,
			medicine6Time, medicine6Name, history, notes;

	ImageView placeholderImage, previewImage;
	HorizontalScrollView photoScroll;
	LinearLayout thumbnailContainer;
	/**
	 * A single params object, built in onCreate with 10-pixel margins, is passed to addView for
	 * every thumbnail.
	 */
	LinearLayout.LayoutParams thumbnailLayoutParams;
	TextView cameraButton, galleryButton, saveButton, discardButton, saveCopyButton, emailButton, deleteButton;
	/**
	 * previewPanel overlays the form while a photo is zoomed. deletePhotoPanel removes the zoomed
	 * photo. entryActions holds the copy, email and delete buttons and is hidden for new entries.
	 */
	ConstraintLayout previewPanel, deletePhotoPanel, entryActions;
	ScrollView formScroll;
	Context context;

	private AnamneseFormBinding binding;

	/**
	 * Set at the end of loadAnamnese so that later onStart calls do not load the entry again and
	 * append duplicate thumbnails and paths.
	 */
	boolean dataLoaded = false;
	boolean editMode = false;
	/**
	 * Set only by the save-as-new button. It makes the insert branch of saveAnamnese copy the
	 * loaded entry's image files instead of reusing their paths.
	 */
	boolean copyImages = false;
	boolean imageSelected = false;
	/**
	 * -1 means no photo is zoomed. Any other value indexes both thumbnailContainer's children and
	 * imagePaths, which are kept in the same order.
	 */
	int selectedImageIndex = -1;
	/**
	 * entryName and entryDate are read from the intent only in edit mode and are the lookup key
	 * for loadAnamnese.
	 */
	String entryName;
	String entryDate;
	/**
	 * Database id of the loaded entry. updateEntry, replaceImages and the delete button use it. It
	 * is only set by loadAnamnese, so it stays 0 for a new entry.
	 */
	int entryId;
	/**
	 * imagePaths holds every photo currently shown, in thumbnail order. originalImagePaths holds
	 * only the paths loaded with the entry and is not changed afterwards.
	 */
	List imagePaths, originalImagePaths;

	/**
	 * Opened in onCreate and closed in onDestroy, so every database call here happens between
	 * those two.
	 */
	AnamneseDatabase dataStore;

	private Toolbar toolbar;

	/**
	 * Result launchers must be registered before the activity is started, which is why
	 * registration happens in onCreate rather than in pickImage.
	 */
	ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;


	//onCreate///////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The binding must exist before any view field is read from it, including by bindViews.
		binding = AnamneseFormBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		ConstraintLayout rootContainer = binding.rootContainer;
		View statusBarView = binding.statusBarFake;

		// Tell the system you're handling the insets manually
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

		// Apply insets: move your layout down AND resize the status bar view
		ViewCompat.setOnApplyWindowInsetsListener(rootContainer, (v, insets) ->
		{
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

			// Pad your layout so nothing is hidden behind the button bar or under the status bar
			v.setPadding(systemBars.left,
					0,                  // Space for the status bar area via the view height instead
					systemBars.right,
					systemBars.bottom);

			// Stretch the status bar view to match the status bar height exactly
			statusBarView.getLayoutParams().height = systemBars.top;

			// The insets are returned unconsumed, so the rest of the hierarchy still receives
			// them.
			return insets;
		});


		context = this;

		toolbar = binding.toolbarForeground;
		toolbar.setTitle("Anamnese");
		setSupportActionBar(toolbar);

		// Both lists are created before bindViews and onStart, because listeners and loadAnamnese
		// append to them.
		imagePaths = new ArrayList<>();
		originalImagePaths = new ArrayList<>();

		thumbnailLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// These margins are raw pixels, not density-scaled.
		thumbnailLayoutParams.setMargins(10, 10, 10, 10);

		// Must run before bindViews, which reads editMode to decide whether entryActions is
		// hidden.
		readIntentExtras();

		bindViews();

		// The store is opened here, and loadAnamnese in onStart depends on it already being open.
		dataStore = AnamneseDatabase.getInstance(this);
		dataStore.open();

		photoPickerLauncher = registerForActivityResult(
				new ActivityResultContracts.PickVisualMedia(),
				uri -> {
					// The picker reports null when the user closes it without choosing, and
					// handlePickedUri ignores that case.
					handlePickedUri(uri);
				}
		);

	}

	/**
	 * Ignores a null result, so cancelling the picker adds nothing.
	 */
	private void handlePickedUri(Uri uri) {
		if (uri != null) {
			addImageFromUri(uri);
		}
	}

	/**
	 * The path is appended before addThumbnailView because setThumbnail decodes the last element
	 * of imagePaths. If copying throws, nothing is appended and only a toast is shown.
	 */
	private void addImageFromUri(Uri uri) {
		try {
			// Copy the URI content to a local file
			String imagePath = copyUriToFile(uri);
			imagePaths.add(imagePath);

			// Add the ImageView to layout
			ImageView thumbnail = new ImageView(this);
			addThumbnailView(thumbnail);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Error saving image", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.anamnese_menu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		//noinspection SimplifiableIfStatement
		if (id == R.id.toCamera)
		{
			// Scroll the form so the photo row is at the top
			int[] location = new int[2];
			// The photo row's y position in window coordinates is used as the scroll target for
			// the form.
			photoScroll.getLocationInWindow(location);
			formScroll.smoothScrollTo(0, location[1]);

			return true;
		}

		// Any other menu item falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onBackPressed()
	{
		// Back first closes an open preview and stays on the form. Otherwise it asks before
		// leaving: with an empty name it offers to leave, with a name in a new entry it offers to
		// save, and in edit mode it leaves directly.
		if (previewPanel.getVisibility() == View.VISIBLE)
		{
			imageSelected = false;
			previewPanel.setVisibility(View.INVISIBLE);
			formScroll.setVisibility(View.VISIBLE);
			selectedImageIndex = -1;
		} else
		{
			// The check trims the text, so a name that is only spaces counts as empty, which is
			// the same test saveAnamnese uses.
			if (animalName.getText().toString().trim().length() == 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.alert_dialog_back_name_empty_title))
						.setMessage(getResources().getString(R.string.alert_dialog_back_name_empty_message));
				builder.setPositiveButton("Ja", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				});
				builder.setNegativeButton("Nein", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Nothing
					}
				});

				AlertDialog alert11 = builder.create();
				alert11.show();

			} else if (!editMode)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.alert_dialog_back_title))
						.setMessage(getResources().getString(R.string.alert_dialog_back_message));
				builder.setPositiveButton("Ja", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Inserts a new row. saveAnamnese finishes the activity itself once the
						// row is stored.
						saveAnamnese(false);
					}
				});
				builder.setNegativeButton("Nein", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				});

				AlertDialog alert11 = builder.create();
				alert11.show();
			} else
			{
				// Edit mode with a non-empty name leaves without saving the current edits.
				super.onBackPressed();
			}
		}
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Closes the store opened in onCreate.
		dataStore.close();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// 105 is the request code takePhoto uses for the camera permission.
		if (requestCode == 105)
		{
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				// Calls takePhoto again, which now passes the permission check and starts the
				// camera.
				takePhoto();

			} else
			{
				Toast.makeText(this, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show();
			}
		}
	}


	@Override
	protected void onStart()
	{
		super.onStart();

		// onStart runs on every return to the foreground, so dataLoaded limits loading to the
		// first start in edit mode.
		if (editMode && !dataLoaded)
		{
			loadAnamnese();
		}

	}


	void readIntentExtras()
	{
		Intent intent = getIntent();
		// Defaults to false, so an intent without the "update" extra opens an empty form for a new
		// entry.
		editMode = intent.getBooleanExtra("update", false);

		if (editMode)
		{
			// Only read in edit mode, so both stay null for a new entry.
			entryName = intent.getStringExtra("name");
			entryDate = intent.getStringExtra("date");
		}
	}


	void bindViews()
	{
		formScroll = binding.scrollView;

		animalName = binding.nameInput;
		general = binding.allgemeinesInput;
		bodyBuild = binding.korperbauInput;
		tissue = binding.gewebebeschaffenheitInput;
		condition = binding.konditionInput;
		hairColor = binding.haarfarbeInput;
		skinCondition = binding.hautbeschaffenheitInput;
		headExpression = binding.kopfInput;
		reactionToHumans = binding.reaktionenMenschInput;
		reactionToAnimals = binding.reaktionenTierInput;
		appetiteThirst = binding.appetitInput;
		excretion = binding.kotInput;
		diseaseTendency = binding.neigungenInput;
		modalities = binding.modalitatenInput;
		triggers = binding.auslosendeInput;
		timeOfDay = binding.tageszeitenInput;
		temperatures = binding.tempetaturenInput;
		air = binding.luftInput;
		washing = binding.wasserInput;
		weather = binding.wetterInput;
		externalInfluences = binding.ausserEinflusseInput;
		bodyPositions = binding.korperstellungenInput;
		sexuality = binding.sexualitatInput;
		pregnancyBirth = binding.trachtigkeitInput;
		lactation = binding.laktationInput;
		situations = binding.situationenInput;
		behavior = binding.verhaltenInput;
		medicine1Date = binding.mDate1Input;
		medicine1Time = binding.mTime1Input;
		medicine1Name = binding.mittel1Input;
		medicine2Date = binding.mDate2Input;
		medicine2Time = binding.mTime2Input;
		medicine2Name = binding.mittel2Input;
		medicine3Date = binding.mDate3Input;
		medicine3Time = binding.mTime3Input;
		medicine3Name = binding.mittel3Input;
		medicine4Date = binding.mDate4Input;
		medicine4Time = binding.mTime4Input;
		medicine4Name = binding.mittel4Input;
		medicine5Date = binding.mDate5Input;
		medicine5Time = binding.mTime5Input;
		medicine5Name = binding.mittel5Input;
		medicine6Date = binding.mDate6Input;
		medicine6Time = binding.mTime6Input;
		medicine6Name = binding.mittel6Input;
		history = binding.verlaufInput;
		notes = binding.weiterenotizenInput;

		cameraButton = binding.takePictureButton;
		// Goes through takePhoto, which may first request the camera permission instead of opening
		// the camera.
		cameraButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				takePhoto();
			}
		});

		galleryButton = binding.selectPictureButton;
		galleryButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Log.e(logTag, "selectPicture");
				// Picks either the photo picker or a content chooser, depending on the API level.
				pickImage();
			}
		});

		placeholderImage = binding.backgroundImage;
		photoScroll = binding.horizontalScrollView;

		saveButton = binding.saveButton;
		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// In edit mode the loaded row is overwritten; otherwise a new row is inserted.
				if (editMode)
				{
					saveAnamnese(true);
				} else
				{
					saveAnamnese(false);
				}
			}
		});

		discardButton = binding.abortLabel;
		discardButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Deletes the files of photos added in this session, then closes without saving.
				discardNewImages();
			}
		});

		entryActions = binding.layoutUpdate;

		saveCopyButton = binding.saveAsNewButton;
		saveCopyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The flag is set before the insert so the new entry gets its own copies of the
				// loaded photos. If the name is empty, saveAnamnese returns early and the flag
				// stays set.
				copyImages = true;
				saveAnamnese(false);
			}
		});

		emailButton = binding.emailLabel;
		emailButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				shareAnamnese();
			}
		});

		deleteButton = binding.eraseLabel;
		deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// entryId is read when the button is clicked, by which time loadAnamnese has set
				// it.
				confirmDeleteEntry(entryId);
			}
		});

		thumbnailContainer = binding.layoutThumbnails;

		// Preview is hidden until you select an image to zoom on

		previewPanel = binding.layoutZoomed;
		previewImage = binding.imageViewZoomed;
		previewImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the zoomed image closes the preview and clears the selection.
				if (previewPanel.getVisibility() == View.VISIBLE)
				{
					imageSelected = false;
					selectedImageIndex = -1;
					formScroll.setVisibility(View.VISIBLE);
					previewPanel.setVisibility(View.INVISIBLE);
				}
			}
		});

		deletePhotoPanel = binding.layoutDelete;
		deletePhotoPanel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only acts while a photo is selected through its thumbnail.
				if (selectedImageIndex != -1)
				{
					imageSelected = false;
					// The view and the path are removed at the same index, which keeps the
					// thumbnail strip and imagePaths aligned.
					thumbnailContainer.removeViewAt(selectedImageIndex);
					formScroll.setVisibility(View.VISIBLE);
					previewPanel.setVisibility(View.INVISIBLE);
					// The file is deleted from disk right away, not when the form is saved.
					new File((String) imagePaths.get(selectedImageIndex)).delete();
					// remove(Object) drops the first list element equal to the selected path.
					imagePaths.remove(imagePaths.get(selectedImageIndex));
					if (imagePaths.size() == 0)
					{
						// Once the last photo is gone, the placeholder drawable is shown again.
						placeholderImage.setImageResource(R.drawable.noimg);
					}
				}
			}
		});

		if (!editMode)
		{
			// A new entry has nothing to copy, share from storage or delete, so those actions are
			// hidden.
			entryActions.setVisibility(View.GONE);
		}
	}


	void loadAnamnese()
	{
		//load the entry
		List anamneseList = dataStore.findEntries(entryName, entryDate);
		// Takes the first entry matching the name and date, and needs at least one match to exist.
		AnamneseEntry entry = (AnamneseEntry) anamneseList.get(0);

		//store the unique id for update
		entryId = entry.getId();

		//restore the form data
		animalName.setText(entry.getName());
		// Each stored field is copied back into its input, in the same field order that
		// saveAnamnese reads them.
		general.setText(entry.getGeneral());
		bodyBuild.setText(entry.getBodyBuild());
		tissue.setText(entry.getTissue());
		condition.setText(entry.getCondition());
		hairColor.setText(entry.getHairColor());
		skinCondition.setText(entry.getSkinCondition());
		headExpression.setText(entry.getHeadExpression());
		reactionToHumans.setText(entry.getReactionToHumans());
		reactionToAnimals.setText(entry.getReactionToAnimals());
		appetiteThirst.setText(entry.getAppetiteThirst());
		excretion.setText(entry.getExcretion());
		diseaseTendency.setText(entry.getDiseaseTendency());
		modalities.setText(entry.getModalities());
		triggers.setText(entry.getTriggers());
		timeOfDay.setText(entry.getTimeOfDay());
		temperatures.setText(entry.getTemperatures());
		air.setText(entry.getAir());
		washing.setText(entry.getWashing());
		weather.setText(entry.getWeather());
		externalInfluences.setText(entry.getExternalInfluences());
		bodyPositions.setText(entry.getBodyPositions());
		sexuality.setText(entry.getSexuality());
		pregnancyBirth.setText(entry.getPregnancyBirth());
		lactation.setText(entry.getLactation());
		situations.setText(entry.getSituations());
		behavior.setText(entry.getBehavior());
		medicine1Date.setText(entry.getMedicine1Date());
		medicine1Time.setText(entry.getMedicine1Time());
		medicine1Name.setText(entry.getMedicine1Name());
		medicine2Date.setText(entry.getMedicine2Date());
		medicine2Time.setText(entry.getMedicine2Time());
		medicine2Name.setText(entry.getMedicine2Name());
		medicine3Date.setText(entry.getMedicine3Date());
		medicine3Time.setText(entry.getMedicine3Time());
		medicine3Name.setText(entry.getMedicine3Name());
		medicine4Date.setText(entry.getMedicine4Date());
		medicine4Time.setText(entry.getMedicine4Time());
		medicine4Name.setText(entry.getMedicine4Name());
		medicine5Date.setText(entry.getMedicine5Date());
		medicine5Time.setText(entry.getMedicine5Time());
		medicine5Name.setText(entry.getMedicine5Name());
		medicine6Date.setText(entry.getMedicine6Date());
		medicine6Time.setText(entry.getMedicine6Time());
		medicine6Name.setText(entry.getMedicine6Name());
		history.setText(entry.getHistory());
		notes.setText(entry.getNotes());

		//load images and create thumbnails
		List paths = dataStore.getImagePaths(entryId);

		// Loads the stored image paths for this id and rebuilds the thumbnail strip from them.
		Iterator pathIterator = paths.iterator();

		while (pathIterator.hasNext())
		{
			String filePath = (String) pathIterator.next();
			File image = new File(filePath);
			// Paths whose file no longer exists are skipped, so they end up in neither list nor in
			// the strip.
			if (image.exists())
			{
				// The path is added before the thumbnail because setThumbnail reads the last path
				// in imagePaths.
				imagePaths.add(filePath);
				//store the original paths to be able to identify new images if user decides to discard them
				originalImagePaths.add(filePath);
				ImageView thumbnail = new ImageView(this);
				addThumbnailView(thumbnail);
			}
		}

		//set the flag so the data won't be loaded again in onStart
		dataLoaded = true;
	}


	void pickImage()
	{
		try
		{
			// On API 33 and newer the system photo picker is used, and its result reaches
			// handlePickedUri. Older versions use ACTION_GET_CONTENT with request code 104,
			// handled in onActivityResult. Both paths copy the chosen file with copyUriToFile.
			if (Build.VERSION.SDK_INT >= 33)
			{
				photoPickerLauncher.launch(
						new PickVisualMediaRequest.Builder()
								.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
								.build()
				);
			} else
			{
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				// 104 links this request to its branch in onActivityResult.
				startActivityForResult(intent, 104);
			}
		} catch (Exception e)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Any exception while launching is shown as a dialog with the exception message.
			builder.setTitle("ERROR").setMessage(e.getMessage());
			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		}
	}


	/**
	 * If the camera permission is missing, it only requests it and returns, and
	 * onRequestPermissionsResult calls it again once the permission is granted. No output file is
	 * passed, so the camera app returns a small bitmap in the "data" extra.
	 */
	void takePhoto()
	{
		try
		{
			// check if permission is enabled
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			{
				// request it
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 105);
				// Returns without starting the camera. The permission result decides whether to
				// try again.
				return;
			}

			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// If no app handles image capture, nothing happens and no message is shown.
			if (takePictureIntent.resolveActivity(getPackageManager()) != null)
			{
				// 103 links this request to the camera branch of onActivityResult.
				startActivityForResult(takePictureIntent, 103);
			}
		} catch (Exception e)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("ERROR").setMessage(e.getMessage());
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Camera result: the returned bitmap is written as a JPEG at quality 80 into a new file
		// from createImageFile.
		if (requestCode == 103 && resultCode == RESULT_OK)
		{
			try
			{
				// get the captured bitmap
				final Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");

				// Save the bitmap into file
				try
				{
					File imageFile = createImageFile();
					FileOutputStream out = new FileOutputStream(imageFile);
					imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
					out.flush();
					out.close();
					// Store this image path to attach to email message/insert into database
					imagePaths.add(imageFile.getAbsolutePath());
					ImageView thumbnail = new ImageView(this);
					addThumbnailView(thumbnail);

				} catch (Exception e)
				{
					// A failure while writing the file is only logged, so no path or thumbnail is
					// added.
					Log.e(logTag, "saveBitmap: Exception\n" + e.getMessage());
				}
			} catch (Exception e)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("ERROR").setMessage(e.getMessage());
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		} else if (requestCode == 104 && resultCode == RESULT_OK)
		{
			//select pic

			//get file url
			Uri content_describer = data.getData();
			String localPath;

			// copy the picked file into app storage
			try
			{
				// The chosen content is copied into app storage, so the stored path does not
				// depend on access to the original URI.
				localPath = copyUriToFile(content_describer);

			} catch (IOException e)
			{
				Log.e(logTag, "onActivityResult: file localpath error : " + e.getMessage());
				// On a copy failure it returns before anything is added to imagePaths.
				return;
			}

			//store imagefile into the list
			imagePaths.add(localPath);

			Log.e(logTag, "onActivityResult: file path : " + localPath);

			// add thumbnail to container
			ImageView thumbnail = new ImageView(this);
			// Added after the path, for the same ordering reason as the camera branch.
			addThumbnailView(thumbnail);

		}
	}


	/**
	 * Adds the view to the strip and then sets its image through setThumbnail, which uses the most
	 * recently added path. Callers must therefore append the path first and add exactly one
	 * thumbnail per path.
	 */
	void addThumbnailView(ImageView thumbnail)
	{
		// Get screen density to obtain pixel size
		float density = getResources().getDisplayMetrics().density;

		// Let imageview stretch image width without keeping aspect ratio
		thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

		// Let the view adjust its bounds to the image
		thumbnail.setAdjustViewBounds(true);

		// Set OnClick Listener (preview image)
		thumbnail.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				imageSelected = true;
				// The index is looked up at click time, so it stays correct after earlier
				// thumbnails have been removed.
				selectedImageIndex = thumbnailContainer.indexOfChild(thumbnail);

				// Uri.decode turns any %XX escapes in the stored path back into characters before
				// the file is opened.
				File path = new File(Uri.decode((String) imagePaths.get(selectedImageIndex)));
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode only reads the image dimensions into options, without
				// allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path.getAbsolutePath(), options);
				int previewHeight = (int) (thumbnail.getHeight() * density + 0.5f);
				// Example: an image 3000 px tall, a thumbnail 400 px tall and a density of 2.0
				// give previewHeight 800 and sampleSize 3 by integer division. A result of 0 or 1
				// decodes at full size.
				int sampleSize = options.outHeight / previewHeight;
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;
				Bitmap scaledBitmap = BitmapFactory.decodeFile(path.getAbsolutePath(), options);
				previewImage.setImageBitmap(scaledBitmap);

				previewPanel.setVisibility(View.VISIBLE);
				// The form is hidden, not removed, while the preview covers it, so scroll position
				// and inputs are kept.
				formScroll.setVisibility(View.INVISIBLE);
			}
		});

		// Add imageview to container
		thumbnailContainer.addView(thumbnail, thumbnailLayoutParams);

		// Set Thumbnail (=downscale)
		setThumbnail(thumbnail);
	}


	/**
	 * Deletes only files whose paths are absent from originalImagePaths, meaning photos added in
	 * this session. Loaded files already deleted through the delete panel stay deleted. It
	 * finishes without writing to the database.
	 */
	void discardNewImages()
	{
		Iterator pathIterator = imagePaths.iterator();

		while (pathIterator.hasNext())
		{
			String filePath = (String) pathIterator.next();
			if (!originalImagePaths.contains(filePath))
			{
				new File(filePath).delete();
			}
		}

		finish();
	}


	/**
	 * Every input is trimmed before storing. An empty name shows a dialog and leaves the activity
	 * open without saving. update=true overwrites entryId and its image list; false inserts a new
	 * row and attaches the images to the returned id. Both successful branches finish the
	 * activity.
	 */
	void saveAnamnese(boolean update)
	{
		String animalNameTxt = animalName.getText().toString().trim();
		String generalTxt = general.getText().toString().trim();
		String bodyBuildTxt = bodyBuild.getText().toString().trim();
		String tissueTxt = tissue.getText().toString().trim();
		String conditionTxt = condition.getText().toString().trim();
		String hairColorTxt = hairColor.getText().toString().trim();
		String skinConditionTxt = skinCondition.getText().toString().trim();
		String headExpressionTxt = headExpression.getText().toString().trim();
		String reactionToHumansTxt = reactionToHumans.getText().toString().trim();
		String reactionToAnimalsTxt = reactionToAnimals.getText().toString().trim();
		String appetiteThirstTxt = appetiteThirst.getText().toString().trim();
		String excretionTxt = excretion.getText().toString().trim();
		String diseaseTendencyTxt = diseaseTendency.getText().toString().trim();
		String modalitiesTxt = modalities.getText().toString().trim();
		String triggersTxt = triggers.getText().toString().trim();
		String timeOfDayTxt = timeOfDay.getText().toString().trim();
		String temperaturesTxt = temperatures.getText().toString().trim();
		String airTxt = air.getText().toString().trim();
		String washingTxt = washing.getText().toString().trim();
		String weatherTxt = weather.getText().toString().trim();
		String externalInfluencesTxt = externalInfluences.getText().toString().trim();
		String bodyPositionsTxt = bodyPositions.getText().toString().trim();
		String sexualityTxt = sexuality.getText().toString().trim();
		String pregnancyBirthTxt = pregnancyBirth.getText().toString().trim();
		String lactationTxt = lactation.getText().toString().trim();
		String situationsTxt = situations.getText().toString().trim();
		String behaviorTxt = behavior.getText().toString().trim();
		String medicine1DateTxt = medicine1Date.getText().toString().trim();
		String medicine1TimeTxt = medicine1Time.getText().toString().trim();
		String medicine1NameTxt = medicine1Name.getText().toString().trim();
		String medicine2DateTxt = medicine2Date.getText().toString().trim();
		String medicine2TimeTxt = medicine2Time.getText().toString().trim();
		String medicine2NameTxt = medicine2Name.getText().toString().trim();
		String medicine3DateTxt = medicine3Date.getText().toString().trim();
		String medicine3TimeTxt = medicine3Time.getText().toString().trim();
		String medicine3NameTxt = medicine3Name.getText().toString().trim();
		String medicine4DateTxt = medicine4Date.getText().toString().trim();
		String medicine4TimeTxt = medicine4Time.getText().toString().trim();
		String medicine4NameTxt = medicine4Name.getText().toString().trim();
		String medicine5DateTxt = medicine5Date.getText().toString().trim();
		String medicine5TimeTxt = medicine5Time.getText().toString().trim();
		String medicine5NameTxt = medicine5Name.getText().toString().trim();
		String medicine6DateTxt = medicine6Date.getText().toString().trim();
		String medicine6TimeTxt = medicine6Time.getText().toString().trim();
		String medicine6NameTxt = medicine6Name.getText().toString().trim();
		String historyTxt = history.getText().toString().trim();
		String notesTxt = notes.getText().toString().trim();

		if (animalNameTxt.length() == 0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.alert_dialog_empty_name_title))
					.setMessage(getResources().getString(R.string.alert_dialog_empty_name_message));
			builder.setNeutralButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// User clicked OK button
				}
			});
			AlertDialog alert11 = builder.create();
			alert11.show();
		} else
		{
			if (update)
			{
				// The medicine values are passed per slot as name, date, time, which differs from
				// the order in which they are read above.
				dataStore.updateEntry(entryId, animalNameTxt, generalTxt, bodyBuildTxt, tissueTxt, conditionTxt, hairColorTxt,
						skinConditionTxt, headExpressionTxt, reactionToHumansTxt, reactionToAnimalsTxt, appetiteThirstTxt,
						excretionTxt,
						diseaseTendencyTxt, modalitiesTxt, triggersTxt, timeOfDayTxt, temperaturesTxt, airTxt, washingTxt, weatherTxt,
						externalInfluencesTxt, bodyPositionsTxt, sexualityTxt, pregnancyBirthTxt, lactationTxt, situationsTxt,
						behaviorTxt,
						medicine1NameTxt, medicine1DateTxt, medicine1TimeTxt, medicine2NameTxt, medicine2DateTxt, medicine2TimeTxt,
						medicine3NameTxt, medicine3DateTxt, medicine3TimeTxt, medicine4NameTxt, medicine4DateTxt, medicine4TimeTxt,
						medicine5NameTxt, medicine5DateTxt, medicine5TimeTxt, medicine6NameTxt, medicine6DateTxt, medicine6TimeTxt,
						historyTxt,
						notesTxt);

				// Stores the current path list for the entry, including photos added and minus
				// those removed in this session.
				dataStore.replaceImages(entryId, imagePaths);
			} else
			{
				// insertEntry returns the id of the new row, and the images are attached to that
				// id.
				int newId = dataStore.insertEntry(animalNameTxt, generalTxt, bodyBuildTxt, tissueTxt, conditionTxt, hairColorTxt,
						skinConditionTxt, headExpressionTxt, reactionToHumansTxt, reactionToAnimalsTxt, appetiteThirstTxt,
						excretionTxt,
						diseaseTendencyTxt, modalitiesTxt, triggersTxt, timeOfDayTxt, temperaturesTxt, airTxt, washingTxt, weatherTxt,
						externalInfluencesTxt, bodyPositionsTxt, sexualityTxt, pregnancyBirthTxt, lactationTxt, situationsTxt,
						behaviorTxt,
						medicine1NameTxt, medicine1DateTxt, medicine1TimeTxt, medicine2NameTxt, medicine2DateTxt, medicine2TimeTxt,
						medicine3NameTxt, medicine3DateTxt, medicine3TimeTxt, medicine4NameTxt, medicine4DateTxt, medicine4TimeTxt,
						medicine5NameTxt, medicine5DateTxt, medicine5TimeTxt, medicine6NameTxt, medicine6DateTxt, medicine6TimeTxt,
						historyTxt,
						notesTxt);

				// Collects the paths for the new entry. Loaded files are replaced by fresh copies
				// so that the two entries never share one file.
				List imagePathsToSave = new ArrayList();
				//if entry was loaded and users picks save as button, image files need to be copied so they don't replace the originals
				if (copyImages)
				{
					for (int i = 0, size = imagePaths.size(); i < size; i++)
					{
						String filePath = (String) imagePaths.get(i);
						// Only files that came with the loaded entry are copied. Photos added in
						// this session are used as they are.
						if (originalImagePaths.contains(filePath))
						{
							File oldFile = new File(filePath);
							File newFile = null;
							try
							{
								// Each copy gets its own name from createImageFile before the
								// bytes are copied into it.
								newFile = createImageFile();
								copyFile(oldFile.getAbsolutePath(), newFile.getAbsolutePath());
								imagePathsToSave.add(newFile.getAbsolutePath());
							} catch (IOException e)
							{
								// If no new file can be created, that photo is left out of the new
								// entry.
								Log.e(logTag, "IOException: " + e.getMessage());
							}
						} else
						{
							// Files added in this session belong to no stored entry yet, so their
							// paths are reused as they are.
							imagePathsToSave.add(filePath);
						}
					}

					dataStore.saveImages(newId, imagePathsToSave);
				} else
				{
					// Without copying, the new entry points at the same files that are in
					// imagePaths.
					dataStore.saveImages(newId, imagePaths);
				}
			}

			// Reached only when the name is non-empty and the save branch has run.
			finish();
		}
	}


	/**
	 * Builds an HTML summary of all fields, read without trimming, and converts it to styled text.
	 * It attaches every photo as a content URI and offers a chooser for ACTION_SEND_MULTIPLE.
	 */
	void shareAnamnese()
	{
		//format text
		String emailBody =
				"<b>Name des Tieres</b>: <br>" + animalName.getText() + "<br>" +

						"<br><b>Allgemeines</b>: <br>" + general.getText() + "<br>" +
						"<br><b>Körperbau</b>: <br>" + bodyBuild.getText() + "<br>" +
						"<br><b>Gewebebeschaffenheit</b>: <br>" + tissue.getText() + "<br>" +
						"<br><b>Kondition, Leistungsmerkmale</b>: <br>" + condition.getText() + "<br>" +
						"<br><b>Haarfarbe/Behaarung</b>: <br>" + hairColor.getText() + "<br>" +
						"<br><b>Hautbeschaffenheit</b>: <br>" + skinCondition.getText() + "<br>" +
						"<br><b>Kopf/Gesichtsausdruck</b>: <br>" + headExpression.getText() + "<br>" +
						"<br><b>Reaktionen gegenüber Mensch</b>: <br>" + reactionToHumans.getText() + "<br>" +
						"<br><b>Reaktionen gegenüber Tier</b>: <br>" + reactionToAnimals.getText() + "<br>" +
						"<br><b>Appetit/Durst</b>: <br>" + appetiteThirst.getText() + "<br>" +
						"<br><b>Kot, Ausscheidungen</b>: <br>" + excretion.getText() + "<br>" +
						"<br><b>Neigungen zu Krankheiten</b>: <br>" + diseaseTendency.getText() + "<br>" +
						"<br><b>Modalitäten</b>: <br>" + modalities.getText() + "<br>" +
						"<br><b>Auslösende Ursache</b>: <br>" + triggers.getText() + "<br>" +
						"<br><b>Tageszeiten</b>: <br>" + timeOfDay.getText() + "<br>" +
						"<br><b>Temperaturen</b>: <br>" + temperatures.getText() + "<br>" +
						"<br><b>Luft</b>: <br>" + air.getText() + "<br>" +
						"<br><b>Wasser/Waschen</b>: <br>" + washing.getText() + "<br>" +
						"<br><b>Wetter</b>: <br>" + weather.getText() + "<br>" +
						"<br><b>äussere Einflüsse</b>: <br>" + externalInfluences.getText() + "<br>" +
						"<br><b>Körperstellungen/Schlafpositionen</b>: <br>" + bodyPositions.getText() + "<br>" +
						"<br><b>Sexualität</b>: <br>" + sexuality.getText() + "<br>" +
						"<br><b>Trächtigkeit, Geburt</b>: <br>" + pregnancyBirth.getText() + "<br>" +
						"<br><b>Laktation</b>: <br>" + lactation.getText() + "<br>" +
						"<br><b>Situationen</b>: <br>" + situations.getText() + "<br>" +
						"<br><b>Verhalten</b>: <br>" + behavior.getText() + "<br>" +

						"<br><b>Mittelgabe</b>: <br>" +
						"Datum: " + medicine1Date.getText() + "<br>" +
						"Zeit: " + medicine1Time.getText() + "<br>" +
						"Mittel: " + medicine1Name.getText() + "<br>" +

						"<br>Datum: " + medicine2Date.getText() + "<br>" +
						"Zeit: " + medicine2Time.getText() + "<br>" +
						"Mittel: " + medicine2Name.getText() + "<br>" +

						"<br>Datum: " + medicine3Date.getText() + "<br>" +
						"Zeit: " + medicine3Time.getText() + "<br>" +
						"Mittel: " + medicine3Name.getText() + "<br>" +

						"<br>Datum: " + medicine4Date.getText() + "<br>" +
						"Zeit: " + medicine4Time.getText() + "<br>" +
						"Mittel: " + medicine4Name.getText() + "<br>" +

						"<br>Datum: " + medicine5Date.getText() + "<br>" +
						"Zeit: " + medicine5Time.getText() + "<br>" +
						"Mittel: " + medicine5Name.getText() + "<br>" +

						"<br>Datum: " + medicine6Date.getText() + "<br>" +
						"Zeit: " + medicine6Time.getText() + "<br>" +
						"Mittel: " + medicine6Name.getText() + "<br>" +

						"<br><b>Verlauf</b>: <br>" + history.getText() + "<br>" +
						"<br><b>Weitere Notizen</b>: <br>" + notes.getText() + "<br>" +

						"<br>";

		//intialize intent
		Intent anamneseIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

		//set type of intent
		anamneseIntent.setData(Uri.parse("mailto:"));
		// The type is normalised, which lower-cases it before it is stored on the intent.
		anamneseIntent.setTypeAndNormalize("plain/text");

		//no preset recipient
		anamneseIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});

		//add subject and body text
		anamneseIntent.putExtra(Intent.EXTRA_SUBJECT, "Anamnese " + animalName.getText());
		// Html.fromHtml turns the bold tags and line breaks into styled text for the message body.
		anamneseIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));

		//add attachment - jpg
		ArrayList imageFilesList = new ArrayList();
		Iterator pathIterator = imagePaths.iterator();

		while (pathIterator.hasNext())
		{
			String myPath = (String) pathIterator.next();

			// getUriForFile only accepts files under paths configured for this provider authority.
			// Those paths must cover both the internal "images" folder and the external Pictures
			// folder, since this class writes photos to both.
			Uri contentUri = FileProvider.getUriForFile(this, "com.talrelin.stallapotheke1.fileprovider", new File(myPath));
			imageFilesList.add(contentUri);
		}

		// The attachments go in one list, in thumbnail order.
		anamneseIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageFilesList);

		// If no app can handle the intent, nothing happens and no message is shown.
		if (anamneseIntent.resolveActivity(getPackageManager()) != null)
		{
			// The chooser lets the user pick an app every time, rather than using a saved default.
			startActivity(Intent.createChooser(anamneseIntent, "Pick and Email provider"));
		}
	}


	/**
	 * After the user confirms, it deletes the row and its image records for the given id, deletes
	 * every file in imagePaths, including photos added in this session, and finishes.
	 */
	void confirmDeleteEntry(final int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.alert_dialog_delete_title))
				.setMessage(getResources().getString(R.string.alert_dialog_delete_message));
		builder.setPositiveButton("Ja", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The row is deleted before its image records, and both use the same id.
				dataStore.deleteEntry(id);
				dataStore.deleteImages(id);

				//delete local copy of images
				Iterator pathIterator = imagePaths.iterator();

				while (pathIterator.hasNext())
				{
					String filePath = (String) pathIterator.next();
					// Only files currently listed are removed. A photo already taken off the strip
					// was deleted when it was removed.
					new File(filePath).delete();
				}

				//close this activity
				finish();
			}
		});
		builder.setNegativeButton("Nein", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				//nothing to do here
			}
		});

		AlertDialog alert11 = builder.create();
		alert11.show();
	}


	/**
	 * Downscales the last path in imagePaths to a thumbnail exactly 200 dp tall, keeping the
	 * aspect ratio. It then rotates the thumbnail according to the EXIF orientation. Any exception
	 * is only logged, which leaves the view blank while its path stays in the list.
	 */
	void setThumbnail(ImageView thumbnail)
	{
		// Converts 200 dp to pixels with rounding. Example: a density of 3.0 gives 600 px.
		int maxHeight = (int) (200 * getResources().getDisplayMetrics().density + 0.5f);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile((String) imagePaths.get(imagePaths.size() - 1), options);
		// Example: an image 4000 px tall with maxHeight 600 gives sampleSize 6, so the first
		// decode already shrinks the image before exact scaling.
		int sampleSize = options.outHeight / maxHeight;

		String imageFilePath = (String) imagePaths.get(imagePaths.size() - 1);

		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;

		try
		{

			Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath, options);
			// Scales to exactly maxHeight, with the width in proportion. Example: a decoded
			// 750x1000 bitmap and maxHeight 600 give 600*750/1000 = 450 px wide.
			bitmap = Bitmap.createScaledBitmap(bitmap, (maxHeight * bitmap.getWidth()) / bitmap.getHeight(), maxHeight, false);

			ExifInterface ei = new ExifInterface((String) imagePaths.get(imagePaths.size() - 1));
			// The default of 0 is returned when the tag is absent, and it matches none of the
			// cases below.
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

			// Only the three rotations are handled. Any other orientation value, including
			// mirrored ones, is drawn as decoded.
			switch (orientation)
			{

				case ExifInterface.ORIENTATION_ROTATE_90:
					bitmap = rotateBitmap(bitmap, 90);
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					bitmap = rotateBitmap(bitmap, 180);
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					bitmap = rotateBitmap(bitmap, 270);
					break;
			}

			thumbnail.setImageBitmap(bitmap);
			// Resource id 0 clears the placeholder once at least one thumbnail shows an image.
			placeholderImage.setImageResource(0);
		} catch (Exception e)
		{
			Log.e(logTag, "Exif Exception: " + e.getMessage());
		}
	}


	/**
	 * Streams the content behind the URI into a new file under the internal "images" folder. The
	 * file is named from the current time in milliseconds and always given the .jpg extension,
	 * whatever the source type. Any IOException goes to the caller, which then adds no path.
	 */
	private String copyUriToFile(Uri uri) throws IOException {
		ContentResolver resolver = getContentResolver();
		InputStream inputStream = resolver.openInputStream(uri);

		File imagesFolder = new File(getFilesDir(), "images");
		// The folder is created on first use.
		if (!imagesFolder.exists()) imagesFolder.mkdirs();

		File imageFile = new File(imagesFolder, "img_" + System.currentTimeMillis() + ".jpg");

		OutputStream outputStream = new FileOutputStream(imageFile);
		byte[] buffer = new byte[4096];
		int length;
		// Copies in 4 KB chunks until read returns -1 at the end of the stream.
		while ((length = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, length);
		}
		outputStream.flush();
		outputStream.close();
		inputStream.close();

		return imageFile.getAbsolutePath();
	}
	/**
	 * Copies the bytes of oldPath into newPath. Any exception is logged and swallowed, so the
	 * caller cannot tell whether the copy succeeded.
	 */
	void copyFile(String oldPath, String newPath)
	{
		try
		{
			File newImageFile = new File(newPath);
			if (!newImageFile.exists())
			{
				newImageFile.mkdirs();
			}

			InputStream inStream = new FileInputStream(oldPath);
			OutputStream outStream = new FileOutputStream(newPath);
			byte[] buffer = new byte[100000];

			int index;
			// Copies chunk by chunk until read returns -1.
			while ((index = inStream.read(buffer)) != -1)
			{
				outStream.write(buffer, 0, index);
			}

			inStream.close();
			outStream.flush();
			outStream.close();
		} catch (Exception e)
		{
			Log.e(logTag, "copyFile Exception: " + e.getMessage());
		}

	}


	/**
	 * Creates an empty file in the app-specific external Pictures folder. The millisecond
	 * timestamp, together with the unique suffix that createTempFile adds, keeps names distinct.
	 */
	File createImageFile() throws IOException
	{
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File imgFile = File.createTempFile(imageFileName, ".jpg", storageDir);
		return imgFile;
	}


	/**
	 * Returns a new bitmap rotated by angle degrees, with filtering. For 90 and 270 the width and
	 * height are swapped.
	 */
	public static Bitmap rotateBitmap(Bitmap source, float angle)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
}
