/*
 * Holds typed references to the views of the activity_anamnese_form layout so callers can reach
 * each one without repeated ID lookups. inflate builds the view tree from that layout resource and
 * hands its root to bind. bind finds each required child by ID, casts it to its widget class and
 * passes all of them, in a fixed order, to the private constructor. The first missing child stops
 * binding with a NullPointerException that names the ID. The result cannot change: every field is
 * final and set once, and getRoot returns the ConstraintLayout that a caller places in its own
 * hierarchy.
 */
package anamnese;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrelin.stallapotheke.ch.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private
 * and bind is its only caller. The object holds nothing but references into one view tree and
 * never queries it again. If views are later removed from or replaced in that tree, the fields
 * still point at the views that were found at bind time.
 */
public final class AnamneseFormBinding {
  /**
   * The root of the bound tree, exposed through getRoot. bind builds both this field and
   * rootContainer by casting its rootView argument, so the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.abort. This is the first lookup in bind, so a layout without this view fails
   * before any other check, even before the root is cast to ConstraintLayout.
   */
  @NonNull
  public final TextView abortLabel;

  /**
   * Many topics in this class come as three fields: a Label, a 2Label and an Input. All three are
   * looked up under IDs that share the topic stem, here allgemeines, allgemeines2 and
   * editTextAllgemeines.
   */
  @NonNull
  public final TextView allgemeinesLabel;

  /**
   * Bound from R.id.allgemeines2. It is a separate TextView from allgemeinesLabel, so text or
   * styling set on one does not reach the other.
   */
  @NonNull
  public final TextView allgemeines2Label;

  /**
   * Not looked up by ID: bind casts the root view itself. rootContainer == getRoot() therefore
   * always holds, and it is never one of the descendants that findChildViewById returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Bound from R.id.appetit. The matching second label and input come from appetit2 and
   * editTextAppetit.
   */
  @NonNull
  public final TextView appetitLabel;

  @NonNull
  public final TextView appetit2Label;

  /**
   * Bound from R.id.auslosende. The companion IDs are auslosende2 and editTextAuslosende.
   */
  @NonNull
  public final TextView auslosendeLabel;

  @NonNull
  public final TextView auslosende2Label;

  /**
   * Bound from R.id.aussere_einglusse, whose spelling differs from the field name. The second
   * label uses aussere_einglusse2 and the input uses editTextAussere_einglusse. Search the layout
   * by these IDs, not by the field names.
   */
  @NonNull
  public final TextView ausserEinflusseLabel;

  @NonNull
  public final TextView ausserEinflusse2Label;

  /**
   * bind casts this view to ImageView. If the layout gives this ID to a widget of another class,
   * binding fails with ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final ImageView backgroundImage;

  /**
   * A nested ConstraintLayout exposed like any other child that has an ID. bind requires it
   * whether or not any caller uses it, so deleting it from the layout makes every bind fail.
   */
  @NonNull
  public final ConstraintLayout constraintLayout29;

  /**
   * Bound from R.id.constraintLayout30 and held to the same requirement as constraintLayout29.
   */
  @NonNull
  public final ConstraintLayout constraintLayout30;

  /**
   * The first of six date labels, datum1 to datum6. Index n lines up with mDate n Input, zeit n
   * Label, mTime n Input, mittel n Input and textViewMittel n only through the shared numbering;
   * nothing in this class links them.
   */
  @NonNull
  public final TextView datum1Label;

  @NonNull
  public final TextView datum2Label;

  @NonNull
  public final TextView datum3Label;

  @NonNull
  public final TextView datum4Label;

  @NonNull
  public final TextView datum5Label;

  /**
   * The last of the six date labels. bind checks datum1 to datum6 in ascending order.
   */
  @NonNull
  public final TextView datum6Label;

  /**
   * Inputs are bound from IDs prefixed with editText, here editTextAllgemeines. The field name
   * drops that prefix and adds Input, which matters when matching fields to entries in the layout.
   */
  @NonNull
  public final EditText allgemeinesInput;

  @NonNull
  public final EditText appetitInput;

  @NonNull
  public final EditText auslosendeInput;

  @NonNull
  public final EditText ausserEinflusseInput;

  /**
   * Bound from R.id.editTextGewebebeschaffenheit. Its labels are gewebebeschaffenheitLabel and
   * gewebebeschaffenheit2Label.
   */
  @NonNull
  public final EditText gewebebeschaffenheitInput;

  @NonNull
  public final EditText haarfarbeInput;

  @NonNull
  public final EditText hautbeschaffenheitInput;

  @NonNull
  public final EditText konditionInput;

  @NonNull
  public final EditText kopfInput;

  @NonNull
  public final EditText korperbauInput;

  @NonNull
  public final EditText korperstellungenInput;

  @NonNull
  public final EditText kotInput;

  /**
   * Bound from R.id.editTextLaktation. It is cast to EditText, so a TextView placed under that ID
   * in the layout would fail the cast in bind.
   */
  @NonNull
  public final EditText laktationInput;

  @NonNull
  public final EditText luftInput;

  @NonNull
  public final EditText modalitatenInput;

  /**
   * Bound from R.id.editTextName. Unlike most inputs here, it has no nameLabel or name2Label field
   * to go with it.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText neigungenInput;

  @NonNull
  public final EditText reaktionenMenschInput;

  @NonNull
  public final EditText reaktionenTierInput;

  @NonNull
  public final EditText sexualitatInput;

  @NonNull
  public final EditText situationenInput;

  @NonNull
  public final EditText tageszeitenInput;

  /**
   * The input, both labels and all three IDs (editTextTempetaturen, tempetaturen, tempetaturen2)
   * use this same spelling. Renaming an ID in the layout means changing the matching R.id
   * reference in bind as well.
   */
  @NonNull
  public final EditText tempetaturenInput;

  @NonNull
  public final EditText trachtigkeitInput;

  @NonNull
  public final EditText verhaltenInput;

  @NonNull
  public final EditText verlaufInput;

  @NonNull
  public final EditText wasserInput;

  @NonNull
  public final EditText weiterenotizenInput;

  @NonNull
  public final EditText wetterInput;

  /**
   * Bound from R.id.email. It is typed as TextView, so any click handling is attached by the
   * caller through the view's own listener methods.
   */
  @NonNull
  public final TextView emailLabel;

  /**
   * Bound from R.id.erase. Like emailLabel it is a plain TextView reference; this class attaches
   * no listeners.
   */
  @NonNull
  public final TextView eraseLabel;

  @NonNull
  public final TextView gewebebeschaffenheitLabel;

  @NonNull
  public final TextView gewebebeschaffenheit2Label;

  @NonNull
  public final TextView haarfarbeLabel;

  @NonNull
  public final TextView haarfarbe2Label;

  @NonNull
  public final TextView hautbeschaffenheitLabel;

  @NonNull
  public final TextView hautbeschaffenheit2Label;

  /**
   * Typed as the platform HorizontalScrollView, so callers can use its scrolling methods without a
   * cast.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * One of three ImageView fields, next to backgroundImage and imageViewZoomed. Each is found by
   * its own ID.
   */
  @NonNull
  public final ImageView imageView27;

  /**
   * Bound next to layoutZoomed, but each is an independent lookup; neither is found through the
   * other.
   */
  @NonNull
  public final ImageView imageViewZoomed;

  @NonNull
  public final TextView konditionLabel;

  @NonNull
  public final TextView kondition2Label;

  @NonNull
  public final TextView kopfLabel;

  @NonNull
  public final TextView kopf2Label;

  @NonNull
  public final TextView korperbauLabel;

  @NonNull
  public final TextView korperbau2Label;

  @NonNull
  public final TextView korperstellungenLabel;

  @NonNull
  public final TextView korperstellungen2Label;

  @NonNull
  public final TextView kotLabel;

  @NonNull
  public final TextView kot2Label;

  @NonNull
  public final TextView laktationLabel;

  @NonNull
  public final TextView laktation2Label;

  /**
   * One of the required ConstraintLayout children besides the root. If it is absent, bind fails
   * just as it would for a missing input.
   */
  @NonNull
  public final ConstraintLayout layoutDelete;

  /**
   * The only LinearLayout field. Code that adds children at run time can use LinearLayout methods
   * and LinearLayout.LayoutParams without a cast.
   */
  @NonNull
  public final LinearLayout layoutThumbnails;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * Bound from R.id.layoutUpdate. It is a ConstraintLayout container and, like layoutDelete, is
   * required by bind.
   */
  @NonNull
  public final ConstraintLayout layoutUpdate;

  /**
   * Bound from R.id.layoutZoomed. It is separate from imageViewZoomed, which bind looks up under
   * its own ID.
   */
  @NonNull
  public final ConstraintLayout layoutZoomed;

  @NonNull
  public final TextView luftLabel;

  @NonNull
  public final TextView luft2Label;

  /**
   * Bound from R.id.m_date1. The field name turns the snake_case ID into camelCase and adds Input;
   * m_time1 to m_time6 map the same way to mTime n Input.
   */
  @NonNull
  public final EditText mDate1Input;

  @NonNull
  public final EditText mDate2Input;

  @NonNull
  public final EditText mDate3Input;

  @NonNull
  public final EditText mDate4Input;

  @NonNull
  public final EditText mDate5Input;

  @NonNull
  public final EditText mDate6Input;

  /**
   * The first of six time inputs, m_time1 to m_time6. bind looks them up after all six date
   * inputs.
   */
  @NonNull
  public final EditText mTime1Input;

  @NonNull
  public final EditText mTime2Input;

  @NonNull
  public final EditText mTime3Input;

  @NonNull
  public final EditText mTime4Input;

  @NonNull
  public final EditText mTime5Input;

  @NonNull
  public final EditText mTime6Input;

  /**
   * Bound from R.id.mittel1, an EditText. Unlike the editText IDs, this ID has no prefix.
   * textViewMittel1 is a separate TextView under its own ID.
   */
  @NonNull
  public final EditText mittel1Input;

  @NonNull
  public final EditText mittel2Input;

  @NonNull
  public final EditText mittel3Input;

  @NonNull
  public final EditText mittel4Input;

  @NonNull
  public final EditText mittel5Input;

  @NonNull
  public final EditText mittel6Input;

  /**
   * Bound from R.id.mittelgabe. It is a single label and has no numbered or 2Label companion.
   */
  @NonNull
  public final TextView mittelgabeLabel;

  @NonNull
  public final TextView modalitatenLabel;

  @NonNull
  public final TextView modalitaten2Label;

  @NonNull
  public final TextView neigungenLabel;

  @NonNull
  public final TextView neigungen2Label;

  @NonNull
  public final TextView reaktionenMenschLabel;

  @NonNull
  public final TextView reaktionenMensch2Label;

  @NonNull
  public final TextView reaktionenTierLabel;

  @NonNull
  public final TextView reaktionenTier2Label;

  /**
   * Declared as TextView, not Button, because bind casts the view at R.id.save to TextView. Since
   * Button extends TextView, the layout may hold a Button there.
   */
  @NonNull
  public final TextView saveButton;

  /**
   * Bound from R.id.saveAsNew. Its typing rule is the same as saveButton's, and it is a different
   * view from saveButton.
   */
  @NonNull
  public final TextView saveAsNewButton;

  /**
   * Typed as the platform ScrollView, so calls such as fullScroll or smoothScrollTo need no cast.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Bound from R.id.selectPicture and cast to TextView. It is one of four fields whose names end
   * in Button but whose type is TextView.
   */
  @NonNull
  public final TextView selectPictureButton;

  @NonNull
  public final TextView sexualitatLabel;

  @NonNull
  public final TextView sexualitat2Label;

  @NonNull
  public final TextView situationenLabel;

  @NonNull
  public final TextView situationen2Label;

  /**
   * space2 to space9 are all bound and required, and there is no space1 field. A Space draws
   * nothing, yet removing one from the layout still makes bind fail.
   */
  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final Space space6;

  @NonNull
  public final Space space7;

  @NonNull
  public final Space space8;

  @NonNull
  public final Space space9;

  /**
   * The only field typed as plain View. bind does no cast for it, so any widget class under
   * R.id.statusBarFake is accepted.
   */
  @NonNull
  public final View statusBarFake;

  @NonNull
  public final TextView tageszeitenLabel;

  @NonNull
  public final TextView tageszeiten2Label;

  /**
   * Bound from R.id.takePicture. Its typing rule is the same as selectPictureButton's.
   */
  @NonNull
  public final TextView takePictureButton;

  @NonNull
  public final TextView tempetaturenLabel;

  @NonNull
  public final TextView tempetaturen2Label;

  /**
   * Bound from R.id.textView9. This class gives it no role beyond holding the reference.
   */
  @NonNull
  public final TextView textView9;

  /**
   * textViewMittel1 to textViewMittel6 are TextViews, distinct from the mittel1 to mittel6
   * EditTexts that share the numbering.
   */
  @NonNull
  public final TextView textViewMittel1;

  @NonNull
  public final TextView textViewMittel2;

  @NonNull
  public final TextView textViewMittel3;

  @NonNull
  public final TextView textViewMittel4;

  @NonNull
  public final TextView textViewMittel5;

  @NonNull
  public final TextView textViewMittel6;

  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar. A platform Toolbar placed
   * under this ID would fail the cast in bind, because the two classes are unrelated.
   */
  @NonNull
  public final Toolbar toolbarForeground;

  @NonNull
  public final TextView trachtigkeitLabel;

  @NonNull
  public final TextView trachtigkeit2Label;

  @NonNull
  public final TextView verhaltenLabel;

  @NonNull
  public final TextView verhalten2Label;

  @NonNull
  public final TextView verlaufLabel;

  @NonNull
  public final TextView verlauf2Label;

  /**
   * Bound from R.id.vetName. It is a TextView label with no matching Input field.
   */
  @NonNull
  public final TextView vetNameLabel;

  @NonNull
  public final TextView wasserLabel;

  @NonNull
  public final TextView wasser2Label;

  @NonNull
  public final TextView weiterenotizenLabel;

  @NonNull
  public final TextView weiterenotizen2Label;

  @NonNull
  public final TextView wetterLabel;

  @NonNull
  public final TextView wetter2Label;

  /**
   * The first of six time labels, zeit1 to zeit6. bind checks them last, so a missing zeit label
   * is reported only when every earlier view was found.
   */
  @NonNull
  public final TextView zeit1Label;

  @NonNull
  public final TextView zeit2Label;

  @NonNull
  public final TextView zeit3Label;

  @NonNull
  public final TextView zeit4Label;

  @NonNull
  public final TextView zeit5Label;

  @NonNull
  public final TextView zeit6Label;

  /**
   * Takes every view in the order in which bind passes them. Many parameters share a type, so
   * swapping two TextView arguments still compiles but binds the wrong views. Add, remove or move
   * a parameter in both places together.
   */
  private AnamneseFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView abortLabel,
      @NonNull TextView allgemeinesLabel, @NonNull TextView allgemeines2Label,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView appetitLabel,
      @NonNull TextView appetit2Label, @NonNull TextView auslosendeLabel,
      @NonNull TextView auslosende2Label, @NonNull TextView ausserEinflusseLabel,
      @NonNull TextView ausserEinflusse2Label, @NonNull ImageView backgroundImage,
      @NonNull ConstraintLayout constraintLayout29, @NonNull ConstraintLayout constraintLayout30,
      @NonNull TextView datum1Label, @NonNull TextView datum2Label, @NonNull TextView datum3Label,
      @NonNull TextView datum4Label, @NonNull TextView datum5Label, @NonNull TextView datum6Label,
      @NonNull EditText allgemeinesInput, @NonNull EditText appetitInput,
      @NonNull EditText auslosendeInput, @NonNull EditText ausserEinflusseInput,
      @NonNull EditText gewebebeschaffenheitInput, @NonNull EditText haarfarbeInput,
      @NonNull EditText hautbeschaffenheitInput, @NonNull EditText konditionInput,
      @NonNull EditText kopfInput, @NonNull EditText korperbauInput,
      @NonNull EditText korperstellungenInput, @NonNull EditText kotInput,
      @NonNull EditText laktationInput, @NonNull EditText luftInput,
      @NonNull EditText modalitatenInput, @NonNull EditText nameInput,
      @NonNull EditText neigungenInput, @NonNull EditText reaktionenMenschInput,
      @NonNull EditText reaktionenTierInput, @NonNull EditText sexualitatInput,
      @NonNull EditText situationenInput, @NonNull EditText tageszeitenInput,
      @NonNull EditText tempetaturenInput, @NonNull EditText trachtigkeitInput,
      @NonNull EditText verhaltenInput, @NonNull EditText verlaufInput,
      @NonNull EditText wasserInput, @NonNull EditText weiterenotizenInput,
      @NonNull EditText wetterInput, @NonNull TextView emailLabel, @NonNull TextView eraseLabel,
      @NonNull TextView gewebebeschaffenheitLabel, @NonNull TextView gewebebeschaffenheit2Label,
      @NonNull TextView haarfarbeLabel, @NonNull TextView haarfarbe2Label,
      @NonNull TextView hautbeschaffenheitLabel, @NonNull TextView hautbeschaffenheit2Label,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView imageView27,
      @NonNull ImageView imageViewZoomed, @NonNull TextView konditionLabel,
      @NonNull TextView kondition2Label, @NonNull TextView kopfLabel, @NonNull TextView kopf2Label,
      @NonNull TextView korperbauLabel, @NonNull TextView korperbau2Label,
      @NonNull TextView korperstellungenLabel, @NonNull TextView korperstellungen2Label,
      @NonNull TextView kotLabel, @NonNull TextView kot2Label, @NonNull TextView laktationLabel,
      @NonNull TextView laktation2Label, @NonNull ConstraintLayout layoutDelete,
      @NonNull LinearLayout layoutThumbnails, @NonNull ConstraintLayout layoutTop,
      @NonNull ConstraintLayout layoutUpdate, @NonNull ConstraintLayout layoutZoomed,
      @NonNull TextView luftLabel, @NonNull TextView luft2Label, @NonNull EditText mDate1Input,
      @NonNull EditText mDate2Input, @NonNull EditText mDate3Input, @NonNull EditText mDate4Input,
      @NonNull EditText mDate5Input, @NonNull EditText mDate6Input, @NonNull EditText mTime1Input,
      @NonNull EditText mTime2Input, @NonNull EditText mTime3Input, @NonNull EditText mTime4Input,
      @NonNull EditText mTime5Input, @NonNull EditText mTime6Input, @NonNull EditText mittel1Input,
      @NonNull EditText mittel2Input, @NonNull EditText mittel3Input, @NonNull EditText mittel4Input,
      @NonNull EditText mittel5Input, @NonNull EditText mittel6Input,
      @NonNull TextView mittelgabeLabel, @NonNull TextView modalitatenLabel,
      @NonNull TextView modalitaten2Label, @NonNull TextView neigungenLabel,
      @NonNull TextView neigungen2Label, @NonNull TextView reaktionenMenschLabel,
      @NonNull TextView reaktionenMensch2Label, @NonNull TextView reaktionenTierLabel,
      @NonNull TextView reaktionenTier2Label, @NonNull TextView saveButton,
      @NonNull TextView saveAsNewButton, @NonNull ScrollView scrollView,
      @NonNull TextView selectPictureButton, @NonNull TextView sexualitatLabel,
      @NonNull TextView sexualitat2Label, @NonNull TextView situationenLabel,
      @NonNull TextView situationen2Label, @NonNull Space space2, @NonNull Space space3,
      @NonNull Space space4, @NonNull Space space5, @NonNull Space space6, @NonNull Space space7,
      @NonNull Space space8, @NonNull Space space9, @NonNull View statusBarFake,
      @NonNull TextView tageszeitenLabel, @NonNull TextView tageszeiten2Label,
      @NonNull TextView takePictureButton, @NonNull TextView tempetaturenLabel,
      @NonNull TextView tempetaturen2Label, @NonNull TextView textView9,
      @NonNull TextView textViewMittel1, @NonNull TextView textViewMittel2,
      @NonNull TextView textViewMittel3, @NonNull TextView textViewMittel4,
      @NonNull TextView textViewMittel5, @NonNull TextView textViewMittel6,
      @NonNull Toolbar toolbarForeground, @NonNull TextView trachtigkeitLabel,
      @NonNull TextView trachtigkeit2Label, @NonNull TextView verhaltenLabel,
      @NonNull TextView verhalten2Label, @NonNull TextView verlaufLabel,
      @NonNull TextView verlauf2Label, @NonNull TextView vetNameLabel, @NonNull TextView wasserLabel,
      @NonNull TextView wasser2Label, @NonNull TextView weiterenotizenLabel,
      @NonNull TextView weiterenotizen2Label, @NonNull TextView wetterLabel,
      @NonNull TextView wetter2Label, @NonNull TextView zeit1Label, @NonNull TextView zeit2Label,
      @NonNull TextView zeit3Label, @NonNull TextView zeit4Label, @NonNull TextView zeit5Label,
      @NonNull TextView zeit6Label) {
    // Plain assignments only. No view is looked up or checked here, because all null checks
    // already happened in bind.
    this.rootView = rootView;
    this.abortLabel = abortLabel;
    this.allgemeinesLabel = allgemeinesLabel;
    this.allgemeines2Label = allgemeines2Label;
    // The same object as rootView. It is stored again because rootContainer is public while
    // rootView stays private behind getRoot.
    this.rootContainer = rootContainer;
    this.appetitLabel = appetitLabel;
    this.appetit2Label = appetit2Label;
    this.auslosendeLabel = auslosendeLabel;
    this.auslosende2Label = auslosende2Label;
    this.ausserEinflusseLabel = ausserEinflusseLabel;
    this.ausserEinflusse2Label = ausserEinflusse2Label;
    this.backgroundImage = backgroundImage;
    this.constraintLayout29 = constraintLayout29;
    this.constraintLayout30 = constraintLayout30;
    this.datum1Label = datum1Label;
    this.datum2Label = datum2Label;
    this.datum3Label = datum3Label;
    this.datum4Label = datum4Label;
    this.datum5Label = datum5Label;
    this.datum6Label = datum6Label;
    this.allgemeinesInput = allgemeinesInput;
    this.appetitInput = appetitInput;
    this.auslosendeInput = auslosendeInput;
    this.ausserEinflusseInput = ausserEinflusseInput;
    this.gewebebeschaffenheitInput = gewebebeschaffenheitInput;
    this.haarfarbeInput = haarfarbeInput;
    this.hautbeschaffenheitInput = hautbeschaffenheitInput;
    this.konditionInput = konditionInput;
    this.kopfInput = kopfInput;
    this.korperbauInput = korperbauInput;
    this.korperstellungenInput = korperstellungenInput;
    this.kotInput = kotInput;
    this.laktationInput = laktationInput;
    this.luftInput = luftInput;
    this.modalitatenInput = modalitatenInput;
    this.nameInput = nameInput;
    this.neigungenInput = neigungenInput;
    this.reaktionenMenschInput = reaktionenMenschInput;
    this.reaktionenTierInput = reaktionenTierInput;
    this.sexualitatInput = sexualitatInput;
    this.situationenInput = situationenInput;
    this.tageszeitenInput = tageszeitenInput;
    this.tempetaturenInput = tempetaturenInput;
    this.trachtigkeitInput = trachtigkeitInput;
    this.verhaltenInput = verhaltenInput;
    this.verlaufInput = verlaufInput;
    this.wasserInput = wasserInput;
    this.weiterenotizenInput = weiterenotizenInput;
    this.wetterInput = wetterInput;
    this.emailLabel = emailLabel;
    this.eraseLabel = eraseLabel;
    this.gewebebeschaffenheitLabel = gewebebeschaffenheitLabel;
    this.gewebebeschaffenheit2Label = gewebebeschaffenheit2Label;
    this.haarfarbeLabel = haarfarbeLabel;
    this.haarfarbe2Label = haarfarbe2Label;
    this.hautbeschaffenheitLabel = hautbeschaffenheitLabel;
    this.hautbeschaffenheit2Label = hautbeschaffenheit2Label;
    this.horizontalScrollView = horizontalScrollView;
    this.imageView27 = imageView27;
    this.imageViewZoomed = imageViewZoomed;
    this.konditionLabel = konditionLabel;
    this.kondition2Label = kondition2Label;
    this.kopfLabel = kopfLabel;
    this.kopf2Label = kopf2Label;
    this.korperbauLabel = korperbauLabel;
    this.korperbau2Label = korperbau2Label;
    this.korperstellungenLabel = korperstellungenLabel;
    this.korperstellungen2Label = korperstellungen2Label;
    this.kotLabel = kotLabel;
    this.kot2Label = kot2Label;
    this.laktationLabel = laktationLabel;
    this.laktation2Label = laktation2Label;
    this.layoutDelete = layoutDelete;
    this.layoutThumbnails = layoutThumbnails;
    this.layoutTop = layoutTop;
    this.layoutUpdate = layoutUpdate;
    this.layoutZoomed = layoutZoomed;
    this.luftLabel = luftLabel;
    this.luft2Label = luft2Label;
    // mDate, mTime and mittel fields are assigned in index order 1 to 6, matching their parameter
    // order.
    this.mDate1Input = mDate1Input;
    this.mDate2Input = mDate2Input;
    this.mDate3Input = mDate3Input;
    this.mDate4Input = mDate4Input;
    this.mDate5Input = mDate5Input;
    this.mDate6Input = mDate6Input;
    this.mTime1Input = mTime1Input;
    this.mTime2Input = mTime2Input;
    this.mTime3Input = mTime3Input;
    this.mTime4Input = mTime4Input;
    this.mTime5Input = mTime5Input;
    this.mTime6Input = mTime6Input;
    this.mittel1Input = mittel1Input;
    this.mittel2Input = mittel2Input;
    this.mittel3Input = mittel3Input;
    this.mittel4Input = mittel4Input;
    this.mittel5Input = mittel5Input;
    this.mittel6Input = mittel6Input;
    this.mittelgabeLabel = mittelgabeLabel;
    this.modalitatenLabel = modalitatenLabel;
    this.modalitaten2Label = modalitaten2Label;
    this.neigungenLabel = neigungenLabel;
    this.neigungen2Label = neigungen2Label;
    this.reaktionenMenschLabel = reaktionenMenschLabel;
    this.reaktionenMensch2Label = reaktionenMensch2Label;
    this.reaktionenTierLabel = reaktionenTierLabel;
    this.reaktionenTier2Label = reaktionenTier2Label;
    this.saveButton = saveButton;
    this.saveAsNewButton = saveAsNewButton;
    this.scrollView = scrollView;
    this.selectPictureButton = selectPictureButton;
    this.sexualitatLabel = sexualitatLabel;
    this.sexualitat2Label = sexualitat2Label;
    this.situationenLabel = situationenLabel;
    this.situationen2Label = situationen2Label;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.space6 = space6;
    this.space7 = space7;
    this.space8 = space8;
    this.space9 = space9;
    this.statusBarFake = statusBarFake;
    this.tageszeitenLabel = tageszeitenLabel;
    this.tageszeiten2Label = tageszeiten2Label;
    this.takePictureButton = takePictureButton;
    this.tempetaturenLabel = tempetaturenLabel;
    this.tempetaturen2Label = tempetaturen2Label;
    this.textView9 = textView9;
    this.textViewMittel1 = textViewMittel1;
    this.textViewMittel2 = textViewMittel2;
    this.textViewMittel3 = textViewMittel3;
    this.textViewMittel4 = textViewMittel4;
    this.textViewMittel5 = textViewMittel5;
    this.textViewMittel6 = textViewMittel6;
    this.toolbarForeground = toolbarForeground;
    this.trachtigkeitLabel = trachtigkeitLabel;
    this.trachtigkeit2Label = trachtigkeit2Label;
    this.verhaltenLabel = verhaltenLabel;
    this.verhalten2Label = verhalten2Label;
    this.verlaufLabel = verlaufLabel;
    this.verlauf2Label = verlauf2Label;
    this.vetNameLabel = vetNameLabel;
    this.wasserLabel = wasserLabel;
    this.wasser2Label = wasser2Label;
    this.weiterenotizenLabel = weiterenotizenLabel;
    this.weiterenotizen2Label = weiterenotizen2Label;
    this.wetterLabel = wetterLabel;
    this.wetter2Label = wetter2Label;
    this.zeit1Label = zeit1Label;
    this.zeit2Label = zeit2Label;
    this.zeit3Label = zeit3Label;
    this.zeit4Label = zeit4Label;
    this.zeit5Label = zeit5Label;
    this.zeit6Label = zeit6Label;
  }

  /**
   * Returns the root ConstraintLayout. A view can have only one parent, so a caller may add this
   * root to another ViewGroup only if inflate ran with attachToParent false or the view was first
   * removed from its parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. With a null parent, the inflater does not turn
   * layout_ attributes on the layout's root element into LayoutParams; they are set once the
   * caller adds the view somewhere.
   */
  @NonNull
  public static AnamneseFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; otherwise the addView call ends in a
   * NullPointerException. When attachToParent is false, parent may be null or not.
   */
  @NonNull
  public static AnamneseFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root,
    // which bind can cast to ConstraintLayout. With true, the inflater would return parent
    // instead. A non-null parent still lets the inflater build LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.activity_anamnese_form, parent, false);
    if (attachToParent) {
      // Attached before bind runs. If bind then throws for a missing view, the view stays added to
      // parent.
      parent.addView(root);
    }
    // All lookups and checks happen in bind. This method adds nothing beyond inflating and
    // optionally attaching.
    return bind(root);
  }

  /**
   * Works on any view tree that carries these IDs, not only one built by inflate. It throws
   * NullPointerException for a missing ID, and ClassCastException when a found view has the wrong
   * class or the root is not a ConstraintLayout.
   */
  @NonNull
  public static AnamneseFormBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing ends in an exception naming its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it through
    // break missingId. id is set before each lookup, so at that jump it still holds the ID that
    // was not found. Success leaves the block only through the return at its end.
    missingId: {
      // Worked case: if R.id.abort is absent, the first check breaks out with id still equal to
      // R.id.abort. The thrown message is then the fixed prefix followed by that ID's full
      // resource name.
      id = R.id.abort;
      // findChildViewById searches the root's descendants and returns null when none has the ID.
      // Java allows casting null, so a missing view reaches the null check below. A view of a
      // different class instead throws ClassCastException at this cast.
      TextView abortLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (abortLabel == null) {
        break missingId;
      }

      id = R.id.allgemeines;
      TextView allgemeinesLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (allgemeinesLabel == null) {
        break missingId;
      }

      id = R.id.allgemeines2;
      TextView allgemeines2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (allgemeines2Label == null) {
        break missingId;
      }

      // The root itself is cast here, after the first three lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only if abort, allgemeines and
      // allgemeines2 were all found; otherwise the NullPointerException for the first missing one
      // comes first.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.appetit;
      TextView appetitLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appetitLabel == null) {
        break missingId;
      }

      id = R.id.appetit2;
      TextView appetit2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appetit2Label == null) {
        break missingId;
      }

      id = R.id.auslosende;
      TextView auslosendeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (auslosendeLabel == null) {
        break missingId;
      }

      id = R.id.auslosende2;
      TextView auslosende2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (auslosende2Label == null) {
        break missingId;
      }

      // The ID is spelled aussere_einglusse, unlike the field name ausserEinflusseLabel. If the
      // layout renames it, this reference must change with it.
      id = R.id.aussere_einglusse;
      TextView ausserEinflusseLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ausserEinflusseLabel == null) {
        break missingId;
      }

      id = R.id.aussere_einglusse2;
      TextView ausserEinflusse2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ausserEinflusse2Label == null) {
        break missingId;
      }

      // The first ImageView lookup. If backgroundImage is present but is not an ImageView, the
      // cast throws before the null check is reached.
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // ConstraintLayout lookups such as this one follow the same pattern as the TextViews; only
      // the cast type differs.
      id = R.id.constraintLayout29;
      ConstraintLayout constraintLayout29 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout29 == null) {
        break missingId;
      }

      id = R.id.constraintLayout30;
      ConstraintLayout constraintLayout30 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout30 == null) {
        break missingId;
      }

      // datum1 to datum6 are checked one after another. If datum3 and datum5 are both missing, the
      // exception names datum3, because the first break ends the block.
      id = R.id.datum1;
      TextView datum1Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datum1Label == null) {
        break missingId;
      }

      id = R.id.datum2;
      TextView datum2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datum2Label == null) {
        break missingId;
      }

      id = R.id.datum3;
      TextView datum3Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datum3Label == null) {
        break missingId;
      }

      id = R.id.datum4;
      TextView datum4Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datum4Label == null) {
        break missingId;
      }

      id = R.id.datum5;
      TextView datum5Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datum5Label == null) {
        break missingId;
      }

      id = R.id.datum6;
      TextView datum6Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datum6Label == null) {
        break missingId;
      }

      // Input lookups start here and run in alphabetical order of their editText IDs, from
      // Allgemeines to Wetter.
      id = R.id.editTextAllgemeines;
      EditText allgemeinesInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (allgemeinesInput == null) {
        break missingId;
      }

      id = R.id.editTextAppetit;
      EditText appetitInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (appetitInput == null) {
        break missingId;
      }

      id = R.id.editTextAuslosende;
      EditText auslosendeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (auslosendeInput == null) {
        break missingId;
      }

      // The input ID editTextAussere_einglusse also keeps the einglusse spelling and maps to
      // ausserEinflusseInput.
      id = R.id.editTextAussere_einglusse;
      EditText ausserEinflusseInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (ausserEinflusseInput == null) {
        break missingId;
      }

      id = R.id.editTextGewebebeschaffenheit;
      EditText gewebebeschaffenheitInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (gewebebeschaffenheitInput == null) {
        break missingId;
      }

      id = R.id.editTextHaarfarbe;
      EditText haarfarbeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (haarfarbeInput == null) {
        break missingId;
      }

      id = R.id.editTextHautbeschaffenheit;
      EditText hautbeschaffenheitInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (hautbeschaffenheitInput == null) {
        break missingId;
      }

      id = R.id.editTextKondition;
      EditText konditionInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (konditionInput == null) {
        break missingId;
      }

      id = R.id.editTextKopf;
      EditText kopfInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (kopfInput == null) {
        break missingId;
      }

      id = R.id.editTextKorperbau;
      EditText korperbauInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (korperbauInput == null) {
        break missingId;
      }

      id = R.id.editTextKorperstellungen;
      EditText korperstellungenInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (korperstellungenInput == null) {
        break missingId;
      }

      id = R.id.editTextKot;
      EditText kotInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (kotInput == null) {
        break missingId;
      }

      id = R.id.editTextLaktation;
      EditText laktationInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (laktationInput == null) {
        break missingId;
      }

      id = R.id.editTextLuft;
      EditText luftInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (luftInput == null) {
        break missingId;
      }

      id = R.id.editTextModalitaten;
      EditText modalitatenInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (modalitatenInput == null) {
        break missingId;
      }

      // editTextName maps to nameInput. This is the one input in this run without a pair of
      // matching label lookups.
      id = R.id.editTextName;
      EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.editTextNeigungen;
      EditText neigungenInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (neigungenInput == null) {
        break missingId;
      }

      id = R.id.editTextReaktionen_mensch;
      EditText reaktionenMenschInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (reaktionenMenschInput == null) {
        break missingId;
      }

      id = R.id.editTextReaktionen_tier;
      EditText reaktionenTierInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (reaktionenTierInput == null) {
        break missingId;
      }

      id = R.id.editTextSexualitat;
      EditText sexualitatInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (sexualitatInput == null) {
        break missingId;
      }

      id = R.id.editTextSituationen;
      EditText situationenInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (situationenInput == null) {
        break missingId;
      }

      id = R.id.editTextTageszeiten;
      EditText tageszeitenInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tageszeitenInput == null) {
        break missingId;
      }

      // The ID editTextTempetaturen maps to tempetaturenInput, and the spelling is the same on
      // both sides.
      id = R.id.editTextTempetaturen;
      EditText tempetaturenInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tempetaturenInput == null) {
        break missingId;
      }

      id = R.id.editTextTrachtigkeit;
      EditText trachtigkeitInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (trachtigkeitInput == null) {
        break missingId;
      }

      id = R.id.editTextVerhalten;
      EditText verhaltenInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (verhaltenInput == null) {
        break missingId;
      }

      id = R.id.editTextVerlauf;
      EditText verlaufInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (verlaufInput == null) {
        break missingId;
      }

      id = R.id.editTextWasser;
      EditText wasserInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (wasserInput == null) {
        break missingId;
      }

      id = R.id.editTextWeiterenotizen;
      EditText weiterenotizenInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (weiterenotizenInput == null) {
        break missingId;
      }

      id = R.id.editTextWetter;
      EditText wetterInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (wetterInput == null) {
        break missingId;
      }

      // email and erase are single TextViews, checked between the inputs and the
      // gewebebeschaffenheit labels.
      id = R.id.email;
      TextView emailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.erase;
      TextView eraseLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eraseLabel == null) {
        break missingId;
      }

      id = R.id.gewebebeschaffenheit;
      TextView gewebebeschaffenheitLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gewebebeschaffenheitLabel == null) {
        break missingId;
      }

      id = R.id.gewebebeschaffenheit2;
      TextView gewebebeschaffenheit2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gewebebeschaffenheit2Label == null) {
        break missingId;
      }

      id = R.id.haarfarbe;
      TextView haarfarbeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (haarfarbeLabel == null) {
        break missingId;
      }

      id = R.id.haarfarbe2;
      TextView haarfarbe2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (haarfarbe2Label == null) {
        break missingId;
      }

      id = R.id.hautbeschaffenheit;
      TextView hautbeschaffenheitLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hautbeschaffenheitLabel == null) {
        break missingId;
      }

      id = R.id.hautbeschaffenheit2;
      TextView hautbeschaffenheit2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hautbeschaffenheit2Label == null) {
        break missingId;
      }

      // Cast to HorizontalScrollView. A plain ScrollView under this ID would fail the cast,
      // because the two classes are not related by inheritance.
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.imageViewZoomed;
      ImageView imageViewZoomed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewZoomed == null) {
        break missingId;
      }

      id = R.id.kondition;
      TextView konditionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (konditionLabel == null) {
        break missingId;
      }

      id = R.id.kondition2;
      TextView kondition2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kondition2Label == null) {
        break missingId;
      }

      id = R.id.kopf;
      TextView kopfLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kopfLabel == null) {
        break missingId;
      }

      id = R.id.kopf2;
      TextView kopf2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kopf2Label == null) {
        break missingId;
      }

      id = R.id.korperbau;
      TextView korperbauLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (korperbauLabel == null) {
        break missingId;
      }

      id = R.id.korperbau2;
      TextView korperbau2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (korperbau2Label == null) {
        break missingId;
      }

      id = R.id.korperstellungen;
      TextView korperstellungenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (korperstellungenLabel == null) {
        break missingId;
      }

      id = R.id.korperstellungen2;
      TextView korperstellungen2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (korperstellungen2Label == null) {
        break missingId;
      }

      id = R.id.kot;
      TextView kotLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kotLabel == null) {
        break missingId;
      }

      id = R.id.kot2;
      TextView kot2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kot2Label == null) {
        break missingId;
      }

      id = R.id.laktation;
      TextView laktationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (laktationLabel == null) {
        break missingId;
      }

      id = R.id.laktation2;
      TextView laktation2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (laktation2Label == null) {
        break missingId;
      }

      // Five container lookups follow in a row: layoutDelete, layoutThumbnails, layoutTop,
      // layoutUpdate and layoutZoomed. All except layoutThumbnails are cast to ConstraintLayout.
      id = R.id.layoutDelete;
      ConstraintLayout layoutDelete = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      // layoutThumbnails is cast to LinearLayout. A ConstraintLayout in the layout under this ID
      // would throw ClassCastException here.
      id = R.id.layoutThumbnails;
      LinearLayout layoutThumbnails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThumbnails == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutUpdate;
      ConstraintLayout layoutUpdate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.layoutZoomed;
      ConstraintLayout layoutZoomed = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutZoomed == null) {
        break missingId;
      }

      id = R.id.luft;
      TextView luftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (luftLabel == null) {
        break missingId;
      }

      id = R.id.luft2;
      TextView luft2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (luft2Label == null) {
        break missingId;
      }

      // Date inputs m_date1 to m_date6 come before time inputs m_time1 to m_time6. A missing date
      // input is reported before any missing time input.
      id = R.id.m_date1;
      EditText mDate1Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mDate1Input == null) {
        break missingId;
      }

      id = R.id.m_date2;
      EditText mDate2Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mDate2Input == null) {
        break missingId;
      }

      id = R.id.m_date3;
      EditText mDate3Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mDate3Input == null) {
        break missingId;
      }

      id = R.id.m_date4;
      EditText mDate4Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mDate4Input == null) {
        break missingId;
      }

      id = R.id.m_date5;
      EditText mDate5Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mDate5Input == null) {
        break missingId;
      }

      id = R.id.m_date6;
      EditText mDate6Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mDate6Input == null) {
        break missingId;
      }

      // Time inputs follow the same camelCase-plus-Input mapping: m_time1 becomes mTime1Input.
      id = R.id.m_time1;
      EditText mTime1Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mTime1Input == null) {
        break missingId;
      }

      id = R.id.m_time2;
      EditText mTime2Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mTime2Input == null) {
        break missingId;
      }

      id = R.id.m_time3;
      EditText mTime3Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mTime3Input == null) {
        break missingId;
      }

      id = R.id.m_time4;
      EditText mTime4Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mTime4Input == null) {
        break missingId;
      }

      id = R.id.m_time5;
      EditText mTime5Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mTime5Input == null) {
        break missingId;
      }

      id = R.id.m_time6;
      EditText mTime6Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mTime6Input == null) {
        break missingId;
      }

      // mittel1 to mittel6 are cast to EditText, while the textViewMittel IDs further down are
      // cast to TextView. The two sets need different widget classes in the layout.
      id = R.id.mittel1;
      EditText mittel1Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mittel1Input == null) {
        break missingId;
      }

      id = R.id.mittel2;
      EditText mittel2Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mittel2Input == null) {
        break missingId;
      }

      id = R.id.mittel3;
      EditText mittel3Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mittel3Input == null) {
        break missingId;
      }

      id = R.id.mittel4;
      EditText mittel4Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mittel4Input == null) {
        break missingId;
      }

      id = R.id.mittel5;
      EditText mittel5Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mittel5Input == null) {
        break missingId;
      }

      id = R.id.mittel6;
      EditText mittel6Input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mittel6Input == null) {
        break missingId;
      }

      // mittelgabe is checked after all numbered mittel inputs and before the modalitaten labels.
      id = R.id.mittelgabe;
      TextView mittelgabeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mittelgabeLabel == null) {
        break missingId;
      }

      id = R.id.modalitaten;
      TextView modalitatenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modalitatenLabel == null) {
        break missingId;
      }

      id = R.id.modalitaten2;
      TextView modalitaten2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (modalitaten2Label == null) {
        break missingId;
      }

      id = R.id.neigungen;
      TextView neigungenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (neigungenLabel == null) {
        break missingId;
      }

      id = R.id.neigungen2;
      TextView neigungen2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (neigungen2Label == null) {
        break missingId;
      }

      id = R.id.reaktionen_mensch;
      TextView reaktionenMenschLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reaktionenMenschLabel == null) {
        break missingId;
      }

      id = R.id.reaktionen_mensch2;
      TextView reaktionenMensch2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reaktionenMensch2Label == null) {
        break missingId;
      }

      id = R.id.reaktionen_tier;
      TextView reaktionenTierLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reaktionenTierLabel == null) {
        break missingId;
      }

      id = R.id.reaktionen_tier2;
      TextView reaktionenTier2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reaktionenTier2Label == null) {
        break missingId;
      }

      // save and saveAsNew are cast to TextView, so the layout may use a Button or any other
      // TextView subclass for them.
      id = R.id.save;
      TextView saveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveAsNew;
      TextView saveAsNewButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveAsNewButton == null) {
        break missingId;
      }

      // The vertical ScrollView lookup. Its ID and the field name are both scrollView.
      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectPicture;
      TextView selectPictureButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectPictureButton == null) {
        break missingId;
      }

      id = R.id.sexualitat;
      TextView sexualitatLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sexualitatLabel == null) {
        break missingId;
      }

      id = R.id.sexualitat2;
      TextView sexualitat2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sexualitat2Label == null) {
        break missingId;
      }

      id = R.id.situationen;
      TextView situationenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (situationenLabel == null) {
        break missingId;
      }

      id = R.id.situationen2;
      TextView situationen2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (situationen2Label == null) {
        break missingId;
      }

      // Space lookups run from space2 to space9. Each is cast to android.widget.Space and is
      // required like any other view.
      id = R.id.space2;
      Space space2 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.space6;
      Space space6 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space6 == null) {
        break missingId;
      }

      id = R.id.space7;
      Space space7 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space7 == null) {
        break missingId;
      }

      id = R.id.space8;
      Space space8 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space8 == null) {
        break missingId;
      }

      id = R.id.space9;
      Space space9 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space9 == null) {
        break missingId;
      }

      // No cast here, because the field type is View. This lookup can fail only by returning null,
      // never with ClassCastException.
      id = R.id.statusBarFake;
      View statusBarFake = ViewBindings.findChildViewById(rootView, id);
      if (statusBarFake == null) {
        break missingId;
      }

      id = R.id.tageszeiten;
      TextView tageszeitenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tageszeitenLabel == null) {
        break missingId;
      }

      id = R.id.tageszeiten2;
      TextView tageszeiten2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tageszeiten2Label == null) {
        break missingId;
      }

      // takePicture is cast to TextView, as selectPicture was.
      id = R.id.takePicture;
      TextView takePictureButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      id = R.id.tempetaturen;
      TextView tempetaturenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tempetaturenLabel == null) {
        break missingId;
      }

      id = R.id.tempetaturen2;
      TextView tempetaturen2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tempetaturen2Label == null) {
        break missingId;
      }

      // textView9 is a single TextView lookup, checked just before the six textViewMittel views.
      id = R.id.textView9;
      TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textViewMittel1;
      TextView textViewMittel1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMittel1 == null) {
        break missingId;
      }

      id = R.id.textViewMittel2;
      TextView textViewMittel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMittel2 == null) {
        break missingId;
      }

      id = R.id.textViewMittel3;
      TextView textViewMittel3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMittel3 == null) {
        break missingId;
      }

      id = R.id.textViewMittel4;
      TextView textViewMittel4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMittel4 == null) {
        break missingId;
      }

      id = R.id.textViewMittel5;
      TextView textViewMittel5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMittel5 == null) {
        break missingId;
      }

      id = R.id.textViewMittel6;
      TextView textViewMittel6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMittel6 == null) {
        break missingId;
      }

      // Cast to androidx.appcompat.widget.Toolbar, the type imported at the top. The layout must
      // declare that class, or a subclass of it, under this ID.
      id = R.id.toolbarForeground;
      Toolbar toolbarForeground = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarForeground == null) {
        break missingId;
      }

      id = R.id.trachtigkeit;
      TextView trachtigkeitLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trachtigkeitLabel == null) {
        break missingId;
      }

      id = R.id.trachtigkeit2;
      TextView trachtigkeit2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trachtigkeit2Label == null) {
        break missingId;
      }

      id = R.id.verhalten;
      TextView verhaltenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verhaltenLabel == null) {
        break missingId;
      }

      id = R.id.verhalten2;
      TextView verhalten2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verhalten2Label == null) {
        break missingId;
      }

      id = R.id.verlauf;
      TextView verlaufLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verlaufLabel == null) {
        break missingId;
      }

      id = R.id.verlauf2;
      TextView verlauf2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verlauf2Label == null) {
        break missingId;
      }

      // vetName is checked between the verlauf and wasser labels, keeping the alphabetical order
      // of the IDs.
      id = R.id.vetName;
      TextView vetNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vetNameLabel == null) {
        break missingId;
      }

      id = R.id.wasser;
      TextView wasserLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wasserLabel == null) {
        break missingId;
      }

      id = R.id.wasser2;
      TextView wasser2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wasser2Label == null) {
        break missingId;
      }

      id = R.id.weiterenotizen;
      TextView weiterenotizenLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weiterenotizenLabel == null) {
        break missingId;
      }

      id = R.id.weiterenotizen2;
      TextView weiterenotizen2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weiterenotizen2Label == null) {
        break missingId;
      }

      id = R.id.wetter;
      TextView wetterLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wetterLabel == null) {
        break missingId;
      }

      id = R.id.wetter2;
      TextView wetter2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wetter2Label == null) {
        break missingId;
      }

      id = R.id.zeit1;
      TextView zeit1Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zeit1Label == null) {
        break missingId;
      }

      id = R.id.zeit2;
      TextView zeit2Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zeit2Label == null) {
        break missingId;
      }

      id = R.id.zeit3;
      TextView zeit3Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zeit3Label == null) {
        break missingId;
      }

      id = R.id.zeit4;
      TextView zeit4Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zeit4Label == null) {
        break missingId;
      }

      id = R.id.zeit5;
      TextView zeit5Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zeit5Label == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required view exists and has its
      // expected class.
      id = R.id.zeit6;
      TextView zeit6Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zeit6Label == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The cast rootView goes first
      // and rootContainer, the same object cast earlier, a few positions later, so the two fields
      // end up identical.
      return new AnamneseFormBinding((ConstraintLayout) rootView, abortLabel, allgemeinesLabel,
          allgemeines2Label, rootContainer, appetitLabel, appetit2Label, auslosendeLabel,
          auslosende2Label, ausserEinflusseLabel, ausserEinflusse2Label, backgroundImage,
          constraintLayout29, constraintLayout30, datum1Label, datum2Label, datum3Label, datum4Label,
          datum5Label, datum6Label, allgemeinesInput, appetitInput, auslosendeInput,
          ausserEinflusseInput, gewebebeschaffenheitInput, haarfarbeInput, hautbeschaffenheitInput,
          konditionInput, kopfInput, korperbauInput, korperstellungenInput, kotInput,
          laktationInput, luftInput, modalitatenInput, nameInput, neigungenInput,
          reaktionenMenschInput, reaktionenTierInput, sexualitatInput, situationenInput,
          tageszeitenInput, tempetaturenInput, trachtigkeitInput, verhaltenInput, verlaufInput,
          wasserInput, weiterenotizenInput, wetterInput, emailLabel, eraseLabel,
          gewebebeschaffenheitLabel, gewebebeschaffenheit2Label, haarfarbeLabel, haarfarbe2Label,
          hautbeschaffenheitLabel, hautbeschaffenheit2Label, horizontalScrollView, imageView27,
          imageViewZoomed, konditionLabel, kondition2Label, kopfLabel, kopf2Label, korperbauLabel,
          korperbau2Label, korperstellungenLabel, korperstellungen2Label, kotLabel, kot2Label,
          laktationLabel, laktation2Label, layoutDelete, layoutThumbnails, layoutTop, layoutUpdate,
          layoutZoomed, luftLabel, luft2Label, mDate1Input, mDate2Input, mDate3Input, mDate4Input,
          mDate5Input, mDate6Input, mTime1Input, mTime2Input, mTime3Input, mTime4Input, mTime5Input,
          mTime6Input, mittel1Input, mittel2Input, mittel3Input, mittel4Input, mittel5Input,
          mittel6Input, mittelgabeLabel, modalitatenLabel, modalitaten2Label, neigungenLabel,
          neigungen2Label, reaktionenMenschLabel, reaktionenMensch2Label, reaktionenTierLabel,
          reaktionenTier2Label, saveButton, saveAsNewButton, scrollView, selectPictureButton,
          sexualitatLabel, sexualitat2Label, situationenLabel, situationen2Label, space2, space3,
          space4, space5, space6, space7, space8, space9, statusBarFake, tageszeitenLabel,
          tageszeiten2Label, takePictureButton, tempetaturenLabel, tempetaturen2Label, textView9,
          textViewMittel1, textViewMittel2, textViewMittel3, textViewMittel4, textViewMittel5,
          textViewMittel6, toolbarForeground, trachtigkeitLabel, trachtigkeit2Label, verhaltenLabel,
          verhalten2Label, verlaufLabel, verlauf2Label, vetNameLabel, wasserLabel, wasser2Label,
          weiterenotizenLabel, weiterenotizen2Label, wetterLabel, wetter2Label, zeit1Label,
          zeit2Label, zeit3Label, zeit4Label, zeit5Label, zeit6Label);
    }
    // Reached only through break missingId. getResourceName turns the numeric ID into
    // package:type/entry form, for example one ending in id/abort, which is easier to match to the
    // layout than a raw integer. It throws Resources.NotFoundException for an ID the resources do
    // not know.
    String missingId = rootView.getResources().getResourceName(id);
    // The message starts with Missing required view with ID: and ends with the resource name, so
    // logs show which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
