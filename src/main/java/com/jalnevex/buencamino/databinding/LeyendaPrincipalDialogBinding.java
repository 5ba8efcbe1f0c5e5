/*
 * Wraps the view tree of the leyenda_principal_dialog layout in an object whose public final
 * fields point at 150 of its views, one per id, under a RelativeLayout root. The static inflate
 * overloads build that tree from R.layout.leyenda_principal_dialog, optionally attach it to a
 * parent, and hand the root to bind; bind can also be called directly on a tree inflated
 * elsewhere. bind checks every id in a fixed order, stops at the first one it cannot find and
 * throws, and otherwise passes all views to the private constructor, which only stores them. Once
 * built, a binding shares no state with other instances and its references never change.
 */
package com.jalnevex.buencamino.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnevex.buencamino.R;

/**
 * Implements ViewBinding, so code that holds it through that interface can still reach the root
 * through getRoot. Instances come only from inflate or bind because the constructor is private.
 * Each instance refers to exactly one inflated tree, and it keeps those views reachable for as
 * long as the binding itself is reachable.
 */
public final class LeyendaPrincipalDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. bind casts the view
   * it receives to RelativeLayout only after every id lookup has succeeded. A layout whose top
   * element is another type therefore fails inside bind with a ClassCastException, not later when
   * a field is read.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The NonNull annotations on this field and every other view field are declarations only and are
   * not checked at runtime. What keeps the fields non-null is bind, which never reaches the
   * constructor while any lookup has returned null. Since the constructor is private, bind is the
   * single path that creates instances.
   */
  @NonNull
  public final LinearLayout llDestacado;

  /**
   * llLeyendaAlojamiento, llLeyendaLocalidad and llLeyendaMapa are checked right after llDestacado
   * and in that sequence, because bind checks ids in ascending character order of their names.
   * When several of them are missing, the exception names only the first one in that order.
   */
  @NonNull
  public final LinearLayout llLeyendaAlojamiento;

  @NonNull
  public final LinearLayout llLeyendaLocalidad;

  @NonNull
  public final LinearLayout llLeyendaMapa;

  /**
   * llLinea0 and llLinea13 are the only two row containers that have a Col1 field and no Col2
   * field. Every row from llLinea1 to llLinea12, and every llLineaExtra and llLineaMapa row, has
   * both Col1 and Col2. Code that expects a second column for every numbered row has none to read
   * at these two ends.
   */
  @NonNull
  public final LinearLayout llLinea0;

  /**
   * Field names drop the underscore of the layout id and capitalise the letter after it, so this
   * field is filled from R.id.llLinea0_col1. Searching the layout for llLinea0Col1 finds nothing;
   * search for the underscored id instead.
   */
  @NonNull
  public final LinearLayout llLinea0Col1;

  /**
   * llLinea1's columns are declared much further down, after llLinea13Col1, because fields follow
   * character order rather than numeric order. '3' (0x33) sorts before 'C' (0x43), so
   * llLinea13Col1 comes before llLinea1Col1. The same rule places llLinea10 through llLinea13
   * directly after llLinea1 and before llLinea2.
   */
  @NonNull
  public final LinearLayout llLinea1;

  @NonNull
  public final LinearLayout llLinea10;

  @NonNull
  public final LinearLayout llLinea10Col1;

  @NonNull
  public final LinearLayout llLinea10Col2;

  @NonNull
  public final LinearLayout llLinea11;

  @NonNull
  public final LinearLayout llLinea11Col1;

  @NonNull
  public final LinearLayout llLinea11Col2;

  @NonNull
  public final LinearLayout llLinea12;

  @NonNull
  public final LinearLayout llLinea12Col1;

  @NonNull
  public final LinearLayout llLinea12Col2;

  @NonNull
  public final LinearLayout llLinea13;

  @NonNull
  public final LinearLayout llLinea13Col1;

  /**
   * llLinea1Col1 and llLinea1Col2 belong with llLinea1 even though they are declared here. Reading
   * the rows in numeric order means jumping around this list: rows 1, 10, 11, 12 and 13 come
   * first, then row 1's two columns, then row 2.
   */
  @NonNull
  public final LinearLayout llLinea1Col1;

  @NonNull
  public final LinearLayout llLinea1Col2;

  @NonNull
  public final LinearLayout llLinea2;

  @NonNull
  public final LinearLayout llLinea2Col1;

  @NonNull
  public final LinearLayout llLinea2Col2;

  @NonNull
  public final LinearLayout llLinea3;

  @NonNull
  public final LinearLayout llLinea3Col1;

  @NonNull
  public final LinearLayout llLinea3Col2;

  @NonNull
  public final LinearLayout llLinea4;

  @NonNull
  public final LinearLayout llLinea4Col1;

  @NonNull
  public final LinearLayout llLinea4Col2;

  @NonNull
  public final LinearLayout llLinea5;

  @NonNull
  public final LinearLayout llLinea5Col1;

  @NonNull
  public final LinearLayout llLinea5Col2;

  @NonNull
  public final LinearLayout llLinea6;

  @NonNull
  public final LinearLayout llLinea6Col1;

  @NonNull
  public final LinearLayout llLinea6Col2;

  @NonNull
  public final LinearLayout llLinea7;

  @NonNull
  public final LinearLayout llLinea7Col1;

  @NonNull
  public final LinearLayout llLinea7Col2;

  @NonNull
  public final LinearLayout llLinea8;

  @NonNull
  public final LinearLayout llLinea8Col1;

  @NonNull
  public final LinearLayout llLinea8Col2;

  @NonNull
  public final LinearLayout llLinea9;

  @NonNull
  public final LinearLayout llLinea9Col1;

  @NonNull
  public final LinearLayout llLinea9Col2;

  /**
   * There are five llLineaExtra rows and three llLineaMapa rows, and each has a container plus
   * Col1 and Col2, giving fifteen and nine fields. Together with llDestacado, the three llLeyenda
   * fields, and llLinea0 through llLinea13 with their columns, they make up the 68 LinearLayout
   * fields.
   */
  @NonNull
  public final LinearLayout llLineaExtra1;

  @NonNull
  public final LinearLayout llLineaExtra1Col1;

  @NonNull
  public final LinearLayout llLineaExtra1Col2;

  @NonNull
  public final LinearLayout llLineaExtra2;

  @NonNull
  public final LinearLayout llLineaExtra2Col1;

  @NonNull
  public final LinearLayout llLineaExtra2Col2;

  @NonNull
  public final LinearLayout llLineaExtra3;

  @NonNull
  public final LinearLayout llLineaExtra3Col1;

  @NonNull
  public final LinearLayout llLineaExtra3Col2;

  @NonNull
  public final LinearLayout llLineaExtra4;

  @NonNull
  public final LinearLayout llLineaExtra4Col1;

  @NonNull
  public final LinearLayout llLineaExtra4Col2;

  @NonNull
  public final LinearLayout llLineaExtra5;

  @NonNull
  public final LinearLayout llLineaExtra5Col1;

  @NonNull
  public final LinearLayout llLineaExtra5Col2;

  /**
   * llLineaMapa1 through llLineaMapa3 are the last LinearLayouts, both in this field list and in
   * the lookup sequence in bind. Every field after them is a TextView.
   */
  @NonNull
  public final LinearLayout llLineaMapa1;

  @NonNull
  public final LinearLayout llLineaMapa1Col1;

  @NonNull
  public final LinearLayout llLineaMapa1Col2;

  @NonNull
  public final LinearLayout llLineaMapa2;

  @NonNull
  public final LinearLayout llLineaMapa2Col1;

  @NonNull
  public final LinearLayout llLineaMapa2Col2;

  @NonNull
  public final LinearLayout llLineaMapa3;

  @NonNull
  public final LinearLayout llLineaMapa3Col1;

  @NonNull
  public final LinearLayout llLineaMapa3Col2;

  /**
   * The TextView fields start here, 82 of them in eight numbered families. txtExtra and
   * txtIcoExtra run from 1 to 9, txtHab and txtIcoHab from 1 to 7, txtMapa and txtIcoMapa from 1
   * to 5, and txtTag and txtIcoTag from 0 to 19. Each txtX family has a txtIcoX twin with the same
   * count and numbering.
   */
  @NonNull
  public final TextView txtExtra1;

  @NonNull
  public final TextView txtExtra2;

  @NonNull
  public final TextView txtExtra3;

  @NonNull
  public final TextView txtExtra4;

  @NonNull
  public final TextView txtExtra5;

  @NonNull
  public final TextView txtExtra6;

  @NonNull
  public final TextView txtExtra7;

  @NonNull
  public final TextView txtExtra8;

  @NonNull
  public final TextView txtExtra9;

  /**
   * txtHab numbering starts at 1, while the tag families start at 0. A zero-based index i
   * therefore corresponds to txtHab(i+1) but to txtTag(i); for example, index 2 means txtHab3 but
   * txtTag2.
   */
  @NonNull
  public final TextView txtHab1;

  @NonNull
  public final TextView txtHab2;

  @NonNull
  public final TextView txtHab3;

  @NonNull
  public final TextView txtHab4;

  @NonNull
  public final TextView txtHab5;

  @NonNull
  public final TextView txtHab6;

  @NonNull
  public final TextView txtHab7;

  /**
   * The txtIcoExtra fields match txtExtra one for one, number for number. The layout must declare
   * both members of every pair, or bind fails on whichever one is missing.
   */
  @NonNull
  public final TextView txtIcoExtra1;

  @NonNull
  public final TextView txtIcoExtra2;

  @NonNull
  public final TextView txtIcoExtra3;

  @NonNull
  public final TextView txtIcoExtra4;

  @NonNull
  public final TextView txtIcoExtra5;

  @NonNull
  public final TextView txtIcoExtra6;

  @NonNull
  public final TextView txtIcoExtra7;

  @NonNull
  public final TextView txtIcoExtra8;

  @NonNull
  public final TextView txtIcoExtra9;

  @NonNull
  public final TextView txtIcoHab1;

  @NonNull
  public final TextView txtIcoHab2;

  @NonNull
  public final TextView txtIcoHab3;

  @NonNull
  public final TextView txtIcoHab4;

  @NonNull
  public final TextView txtIcoHab5;

  @NonNull
  public final TextView txtIcoHab6;

  @NonNull
  public final TextView txtIcoHab7;

  /**
   * txtIcoMapa1 through txtIcoMapa5 pair with txtMapa1 through txtMapa5 by number, in the same way
   * as the Hab and Extra families.
   */
  @NonNull
  public final TextView txtIcoMapa1;

  @NonNull
  public final TextView txtIcoMapa2;

  @NonNull
  public final TextView txtIcoMapa3;

  @NonNull
  public final TextView txtIcoMapa4;

  @NonNull
  public final TextView txtIcoMapa5;

  /**
   * txtIcoTag0 through txtIcoTag19 are declared in string order: 0, 1, then 10 through 19, then 2
   * through 9. To reach txtIcoTag2 you scroll past the ten two-digit fields first.
   */
  @NonNull
  public final TextView txtIcoTag0;

  @NonNull
  public final TextView txtIcoTag1;

  @NonNull
  public final TextView txtIcoTag10;

  @NonNull
  public final TextView txtIcoTag11;

  @NonNull
  public final TextView txtIcoTag12;

  @NonNull
  public final TextView txtIcoTag13;

  @NonNull
  public final TextView txtIcoTag14;

  @NonNull
  public final TextView txtIcoTag15;

  @NonNull
  public final TextView txtIcoTag16;

  @NonNull
  public final TextView txtIcoTag17;

  @NonNull
  public final TextView txtIcoTag18;

  @NonNull
  public final TextView txtIcoTag19;

  @NonNull
  public final TextView txtIcoTag2;

  @NonNull
  public final TextView txtIcoTag3;

  @NonNull
  public final TextView txtIcoTag4;

  @NonNull
  public final TextView txtIcoTag5;

  @NonNull
  public final TextView txtIcoTag6;

  @NonNull
  public final TextView txtIcoTag7;

  @NonNull
  public final TextView txtIcoTag8;

  @NonNull
  public final TextView txtIcoTag9;

  @NonNull
  public final TextView txtMapa1;

  @NonNull
  public final TextView txtMapa2;

  @NonNull
  public final TextView txtMapa3;

  @NonNull
  public final TextView txtMapa4;

  @NonNull
  public final TextView txtMapa5;

  /**
   * txtTag0 through txtTag19 follow the same string order as txtIcoTag and are the last fields
   * declared. That is why txtTag9 ends the constructor's parameter list, the assignments and the
   * lookup chain in bind.
   */
  @NonNull
  public final TextView txtTag0;

  @NonNull
  public final TextView txtTag1;

  @NonNull
  public final TextView txtTag10;

  @NonNull
  public final TextView txtTag11;

  @NonNull
  public final TextView txtTag12;

  @NonNull
  public final TextView txtTag13;

  @NonNull
  public final TextView txtTag14;

  @NonNull
  public final TextView txtTag15;

  @NonNull
  public final TextView txtTag16;

  @NonNull
  public final TextView txtTag17;

  @NonNull
  public final TextView txtTag18;

  @NonNull
  public final TextView txtTag19;

  @NonNull
  public final TextView txtTag2;

  @NonNull
  public final TextView txtTag3;

  @NonNull
  public final TextView txtTag4;

  @NonNull
  public final TextView txtTag5;

  @NonNull
  public final TextView txtTag6;

  @NonNull
  public final TextView txtTag7;

  @NonNull
  public final TextView txtTag8;

  @NonNull
  public final TextView txtTag9;

  /**
   * Stores each view exactly as given, with no checks; all checking happens in bind before this is
   * reached. The parameters appear in the same order as the field declarations and as the
   * arguments bind passes. A new view must be added at the matching position in all three places.
   * Because most neighbouring parameters share a type, putting one in the wrong position still
   * compiles and quietly binds the wrong view to a field.
   */
  private LeyendaPrincipalDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDestacado, @NonNull LinearLayout llLeyendaAlojamiento,
      @NonNull LinearLayout llLeyendaLocalidad, @NonNull LinearLayout llLeyendaMapa,
      @NonNull LinearLayout llLinea0, @NonNull LinearLayout llLinea0Col1,
      @NonNull LinearLayout llLinea1, @NonNull LinearLayout llLinea10,
      @NonNull LinearLayout llLinea10Col1, @NonNull LinearLayout llLinea10Col2,
      @NonNull LinearLayout llLinea11, @NonNull LinearLayout llLinea11Col1,
      @NonNull LinearLayout llLinea11Col2, @NonNull LinearLayout llLinea12,
      @NonNull LinearLayout llLinea12Col1, @NonNull LinearLayout llLinea12Col2,
      @NonNull LinearLayout llLinea13, @NonNull LinearLayout llLinea13Col1,
      @NonNull LinearLayout llLinea1Col1, @NonNull LinearLayout llLinea1Col2,
      @NonNull LinearLayout llLinea2, @NonNull LinearLayout llLinea2Col1,
      @NonNull LinearLayout llLinea2Col2, @NonNull LinearLayout llLinea3,
      @NonNull LinearLayout llLinea3Col1, @NonNull LinearLayout llLinea3Col2,
      @NonNull LinearLayout llLinea4, @NonNull LinearLayout llLinea4Col1,
      @NonNull LinearLayout llLinea4Col2, @NonNull LinearLayout llLinea5,
      @NonNull LinearLayout llLinea5Col1, @NonNull LinearLayout llLinea5Col2,
      @NonNull LinearLayout llLinea6, @NonNull LinearLayout llLinea6Col1,
      @NonNull LinearLayout llLinea6Col2, @NonNull LinearLayout llLinea7,
      @NonNull LinearLayout llLinea7Col1, @NonNull LinearLayout llLinea7Col2,
      @NonNull LinearLayout llLinea8, @NonNull LinearLayout llLinea8Col1,
      @NonNull LinearLayout llLinea8Col2, @NonNull LinearLayout llLinea9,
      @NonNull LinearLayout llLinea9Col1, @NonNull LinearLayout llLinea9Col2,
      @NonNull LinearLayout llLineaExtra1, @NonNull LinearLayout llLineaExtra1Col1,
      @NonNull LinearLayout llLineaExtra1Col2, @NonNull LinearLayout llLineaExtra2,
      @NonNull LinearLayout llLineaExtra2Col1, @NonNull LinearLayout llLineaExtra2Col2,
      @NonNull LinearLayout llLineaExtra3, @NonNull LinearLayout llLineaExtra3Col1,
      @NonNull LinearLayout llLineaExtra3Col2, @NonNull LinearLayout llLineaExtra4,
      @NonNull LinearLayout llLineaExtra4Col1, @NonNull LinearLayout llLineaExtra4Col2,
      @NonNull LinearLayout llLineaExtra5, @NonNull LinearLayout llLineaExtra5Col1,
      @NonNull LinearLayout llLineaExtra5Col2, @NonNull LinearLayout llLineaMapa1,
      @NonNull LinearLayout llLineaMapa1Col1, @NonNull LinearLayout llLineaMapa1Col2,
      @NonNull LinearLayout llLineaMapa2, @NonNull LinearLayout llLineaMapa2Col1,
      @NonNull LinearLayout llLineaMapa2Col2, @NonNull LinearLayout llLineaMapa3,
      @NonNull LinearLayout llLineaMapa3Col1, @NonNull LinearLayout llLineaMapa3Col2,
      @NonNull TextView txtExtra1, @NonNull TextView txtExtra2, @NonNull TextView txtExtra3,
      @NonNull TextView txtExtra4, @NonNull TextView txtExtra5, @NonNull TextView txtExtra6,
      @NonNull TextView txtExtra7, @NonNull TextView txtExtra8, @NonNull TextView txtExtra9,
      @NonNull TextView txtHab1, @NonNull TextView txtHab2, @NonNull TextView txtHab3,
      @NonNull TextView txtHab4, @NonNull TextView txtHab5, @NonNull TextView txtHab6,
      @NonNull TextView txtHab7, @NonNull TextView txtIcoExtra1, @NonNull TextView txtIcoExtra2,
      @NonNull TextView txtIcoExtra3, @NonNull TextView txtIcoExtra4,
      @NonNull TextView txtIcoExtra5, @NonNull TextView txtIcoExtra6,
      @NonNull TextView txtIcoExtra7, @NonNull TextView txtIcoExtra8,
      @NonNull TextView txtIcoExtra9, @NonNull TextView txtIcoHab1, @NonNull TextView txtIcoHab2,
      @NonNull TextView txtIcoHab3, @NonNull TextView txtIcoHab4, @NonNull TextView txtIcoHab5,
      @NonNull TextView txtIcoHab6, @NonNull TextView txtIcoHab7, @NonNull TextView txtIcoMapa1,
      @NonNull TextView txtIcoMapa2, @NonNull TextView txtIcoMapa3, @NonNull TextView txtIcoMapa4,
      @NonNull TextView txtIcoMapa5, @NonNull TextView txtIcoTag0, @NonNull TextView txtIcoTag1,
      @NonNull TextView txtIcoTag10, @NonNull TextView txtIcoTag11, @NonNull TextView txtIcoTag12,
      @NonNull TextView txtIcoTag13, @NonNull TextView txtIcoTag14, @NonNull TextView txtIcoTag15,
      @NonNull TextView txtIcoTag16, @NonNull TextView txtIcoTag17, @NonNull TextView txtIcoTag18,
      @NonNull TextView txtIcoTag19, @NonNull TextView txtIcoTag2, @NonNull TextView txtIcoTag3,
      @NonNull TextView txtIcoTag4, @NonNull TextView txtIcoTag5, @NonNull TextView txtIcoTag6,
      @NonNull TextView txtIcoTag7, @NonNull TextView txtIcoTag8, @NonNull TextView txtIcoTag9,
      @NonNull TextView txtMapa1, @NonNull TextView txtMapa2, @NonNull TextView txtMapa3,
      @NonNull TextView txtMapa4, @NonNull TextView txtMapa5, @NonNull TextView txtTag0,
      @NonNull TextView txtTag1, @NonNull TextView txtTag10, @NonNull TextView txtTag11,
      @NonNull TextView txtTag12, @NonNull TextView txtTag13, @NonNull TextView txtTag14,
      @NonNull TextView txtTag15, @NonNull TextView txtTag16, @NonNull TextView txtTag17,
      @NonNull TextView txtTag18, @NonNull TextView txtTag19, @NonNull TextView txtTag2,
      @NonNull TextView txtTag3, @NonNull TextView txtTag4, @NonNull TextView txtTag5,
      @NonNull TextView txtTag6, @NonNull TextView txtTag7, @NonNull TextView txtTag8,
      @NonNull TextView txtTag9) {
    // One plain assignment per field, with no wrapping or lookups. Every field is final, so these
    // references are fixed for the life of the binding.
    this.rootView = rootView;
    this.llDestacado = llDestacado;
    this.llLeyendaAlojamiento = llLeyendaAlojamiento;
    this.llLeyendaLocalidad = llLeyendaLocalidad;
    this.llLeyendaMapa = llLeyendaMapa;
    this.llLinea0 = llLinea0;
    this.llLinea0Col1 = llLinea0Col1;
    this.llLinea1 = llLinea1;
    this.llLinea10 = llLinea10;
    this.llLinea10Col1 = llLinea10Col1;
    this.llLinea10Col2 = llLinea10Col2;
    this.llLinea11 = llLinea11;
    this.llLinea11Col1 = llLinea11Col1;
    this.llLinea11Col2 = llLinea11Col2;
    this.llLinea12 = llLinea12;
    this.llLinea12Col1 = llLinea12Col1;
    this.llLinea12Col2 = llLinea12Col2;
    this.llLinea13 = llLinea13;
    this.llLinea13Col1 = llLinea13Col1;
    this.llLinea1Col1 = llLinea1Col1;
    this.llLinea1Col2 = llLinea1Col2;
    this.llLinea2 = llLinea2;
    this.llLinea2Col1 = llLinea2Col1;
    this.llLinea2Col2 = llLinea2Col2;
    this.llLinea3 = llLinea3;
    this.llLinea3Col1 = llLinea3Col1;
    this.llLinea3Col2 = llLinea3Col2;
    this.llLinea4 = llLinea4;
    this.llLinea4Col1 = llLinea4Col1;
    this.llLinea4Col2 = llLinea4Col2;
    this.llLinea5 = llLinea5;
    this.llLinea5Col1 = llLinea5Col1;
    this.llLinea5Col2 = llLinea5Col2;
    this.llLinea6 = llLinea6;
    this.llLinea6Col1 = llLinea6Col1;
    this.llLinea6Col2 = llLinea6Col2;
    this.llLinea7 = llLinea7;
    this.llLinea7Col1 = llLinea7Col1;
    this.llLinea7Col2 = llLinea7Col2;
    this.llLinea8 = llLinea8;
    this.llLinea8Col1 = llLinea8Col1;
    this.llLinea8Col2 = llLinea8Col2;
    this.llLinea9 = llLinea9;
    this.llLinea9Col1 = llLinea9Col1;
    this.llLinea9Col2 = llLinea9Col2;
    this.llLineaExtra1 = llLineaExtra1;
    this.llLineaExtra1Col1 = llLineaExtra1Col1;
    this.llLineaExtra1Col2 = llLineaExtra1Col2;
    this.llLineaExtra2 = llLineaExtra2;
    this.llLineaExtra2Col1 = llLineaExtra2Col1;
    this.llLineaExtra2Col2 = llLineaExtra2Col2;
    this.llLineaExtra3 = llLineaExtra3;
    this.llLineaExtra3Col1 = llLineaExtra3Col1;
    this.llLineaExtra3Col2 = llLineaExtra3Col2;
    this.llLineaExtra4 = llLineaExtra4;
    this.llLineaExtra4Col1 = llLineaExtra4Col1;
    this.llLineaExtra4Col2 = llLineaExtra4Col2;
    this.llLineaExtra5 = llLineaExtra5;
    this.llLineaExtra5Col1 = llLineaExtra5Col1;
    this.llLineaExtra5Col2 = llLineaExtra5Col2;
    this.llLineaMapa1 = llLineaMapa1;
    this.llLineaMapa1Col1 = llLineaMapa1Col1;
    this.llLineaMapa1Col2 = llLineaMapa1Col2;
    this.llLineaMapa2 = llLineaMapa2;
    this.llLineaMapa2Col1 = llLineaMapa2Col1;
    this.llLineaMapa2Col2 = llLineaMapa2Col2;
    this.llLineaMapa3 = llLineaMapa3;
    this.llLineaMapa3Col1 = llLineaMapa3Col1;
    this.llLineaMapa3Col2 = llLineaMapa3Col2;
    // From here on the assignments store TextViews. As with the LinearLayouts above, assigning a
    // field from the wrong parameter compiles whenever the types match, so keep each field name
    // aligned with its parameter name.
    this.txtExtra1 = txtExtra1;
    this.txtExtra2 = txtExtra2;
    this.txtExtra3 = txtExtra3;
    this.txtExtra4 = txtExtra4;
    this.txtExtra5 = txtExtra5;
    this.txtExtra6 = txtExtra6;
    this.txtExtra7 = txtExtra7;
    this.txtExtra8 = txtExtra8;
    this.txtExtra9 = txtExtra9;
    this.txtHab1 = txtHab1;
    this.txtHab2 = txtHab2;
    this.txtHab3 = txtHab3;
    this.txtHab4 = txtHab4;
    this.txtHab5 = txtHab5;
    this.txtHab6 = txtHab6;
    this.txtHab7 = txtHab7;
    this.txtIcoExtra1 = txtIcoExtra1;
    this.txtIcoExtra2 = txtIcoExtra2;
    this.txtIcoExtra3 = txtIcoExtra3;
    this.txtIcoExtra4 = txtIcoExtra4;
    this.txtIcoExtra5 = txtIcoExtra5;
    this.txtIcoExtra6 = txtIcoExtra6;
    this.txtIcoExtra7 = txtIcoExtra7;
    this.txtIcoExtra8 = txtIcoExtra8;
    this.txtIcoExtra9 = txtIcoExtra9;
    this.txtIcoHab1 = txtIcoHab1;
    this.txtIcoHab2 = txtIcoHab2;
    this.txtIcoHab3 = txtIcoHab3;
    this.txtIcoHab4 = txtIcoHab4;
    this.txtIcoHab5 = txtIcoHab5;
    this.txtIcoHab6 = txtIcoHab6;
    this.txtIcoHab7 = txtIcoHab7;
    this.txtIcoMapa1 = txtIcoMapa1;
    this.txtIcoMapa2 = txtIcoMapa2;
    this.txtIcoMapa3 = txtIcoMapa3;
    this.txtIcoMapa4 = txtIcoMapa4;
    this.txtIcoMapa5 = txtIcoMapa5;
    this.txtIcoTag0 = txtIcoTag0;
    this.txtIcoTag1 = txtIcoTag1;
    this.txtIcoTag10 = txtIcoTag10;
    this.txtIcoTag11 = txtIcoTag11;
    this.txtIcoTag12 = txtIcoTag12;
    this.txtIcoTag13 = txtIcoTag13;
    this.txtIcoTag14 = txtIcoTag14;
    this.txtIcoTag15 = txtIcoTag15;
    this.txtIcoTag16 = txtIcoTag16;
    this.txtIcoTag17 = txtIcoTag17;
    this.txtIcoTag18 = txtIcoTag18;
    this.txtIcoTag19 = txtIcoTag19;
    this.txtIcoTag2 = txtIcoTag2;
    this.txtIcoTag3 = txtIcoTag3;
    this.txtIcoTag4 = txtIcoTag4;
    this.txtIcoTag5 = txtIcoTag5;
    this.txtIcoTag6 = txtIcoTag6;
    this.txtIcoTag7 = txtIcoTag7;
    this.txtIcoTag8 = txtIcoTag8;
    this.txtIcoTag9 = txtIcoTag9;
    this.txtMapa1 = txtMapa1;
    this.txtMapa2 = txtMapa2;
    this.txtMapa3 = txtMapa3;
    this.txtMapa4 = txtMapa4;
    this.txtMapa5 = txtMapa5;
    this.txtTag0 = txtTag0;
    this.txtTag1 = txtTag1;
    this.txtTag10 = txtTag10;
    this.txtTag11 = txtTag11;
    this.txtTag12 = txtTag12;
    this.txtTag13 = txtTag13;
    this.txtTag14 = txtTag14;
    this.txtTag15 = txtTag15;
    this.txtTag16 = txtTag16;
    this.txtTag17 = txtTag17;
    this.txtTag18 = txtTag18;
    this.txtTag19 = txtTag19;
    this.txtTag2 = txtTag2;
    this.txtTag3 = txtTag3;
    this.txtTag4 = txtTag4;
    this.txtTag5 = txtTag5;
    this.txtTag6 = txtTag6;
    this.txtTag7 = txtTag7;
    this.txtTag8 = txtTag8;
    this.txtTag9 = txtTag9;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get a RelativeLayout and
   * can call its methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received. This is the view to hand to whatever container
    // displays the layout; every other field refers to a view underneath it.
    return rootView;
  }

  /**
   * Shorthand for when no parent is known yet. It inflates with a null parent and never attaches,
   * so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LeyendaPrincipalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type from which to build LayoutParams. The
    // root's own layout attributes therefore take effect only once the root is added to a
    // container that supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.leyenda_principal_dialog, optionally attaches the result, and binds it. When
   * attachToParent is true, parent must not be null, because addView is called on it. When
   * attachToParent is false, parent may be null and is used only to shape the root's LayoutParams
   * during inflation.
   */
  @NonNull
  public static LeyendaPrincipalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With true,
    // LayoutInflater returns the parent instead of the inflated root, so bind would receive the
    // wrong view. Passing false keeps the return value equal to the layout's own root.
    View root = inflater.inflate(R.layout.leyenda_principal_dialog, parent, false);
    // Attaching is done by hand here, after inflation, so the returned root stays the layout's own
    // root.
    if (attachToParent) {
      // addView uses the LayoutParams that the inflater created from parent and the root's layout
      // attributes when parent was non-null.
      parent.addView(root);
    }
    // bind runs after the optional attach. The lookups search only below root, so attaching first
    // does not change which views are found. It does mean that if an id is missing, the exception
    // is thrown after root has already been added to parent, and it stays there.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree, such as one inflated elsewhere. rootView must be a
   * RelativeLayout whose descendants include every id listed below. If an id is missing, it throws
   * NullPointerException naming the first absent id; if all ids are present but the root is
   * another type, it throws ClassCastException. It either returns a binding with every field set
   * or throws, never a partly filled binding.
   */
  @NonNull
  public static LeyendaPrincipalDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labelled block lets each failed lookup jump straight past the block with break, instead
    // of nesting 150 if statements. The only normal exit is the return at the end of the block.
    // Reaching the statements after the block therefore always means some lookup returned null,
    // and id holds that view's resource id.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself. If
      // rootView is not a ViewGroup, this first lookup already returns null and the exception
      // names llDestacado. If an id occurs more than once below the root, only one of those views
      // is bound.
      id = R.id.llDestacado;
      LinearLayout llDestacado = ViewBindings.findChildViewById(rootView, id);
      if (llDestacado == null) {
        break missingId;
      }

      id = R.id.llLeyendaAlojamiento;
      LinearLayout llLeyendaAlojamiento = ViewBindings.findChildViewById(rootView, id);
      if (llLeyendaAlojamiento == null) {
        break missingId;
      }

      id = R.id.llLeyendaLocalidad;
      LinearLayout llLeyendaLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (llLeyendaLocalidad == null) {
        break missingId;
      }

      id = R.id.llLeyendaMapa;
      LinearLayout llLeyendaMapa = ViewBindings.findChildViewById(rootView, id);
      if (llLeyendaMapa == null) {
        break missingId;
      }

      id = R.id.llLinea0;
      LinearLayout llLinea0 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea0 == null) {
        break missingId;
      }

      // The id keeps its underscore (llLinea0_col1), while the local variable and field use
      // llLinea0Col1. Renaming the id in the layout changes the R.id constant, and this line then
      // stops compiling until it is updated to match.
      id = R.id.llLinea0_col1;
      LinearLayout llLinea0Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea0Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea1;
      LinearLayout llLinea1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea1 == null) {
        break missingId;
      }

      // llLinea10 is checked right after llLinea1 because the lookups follow the character order
      // of id names. As a result, if both llLinea2 and llLinea10 are missing, the exception names
      // llLinea10.
      id = R.id.llLinea10;
      LinearLayout llLinea10 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea10 == null) {
        break missingId;
      }

      id = R.id.llLinea10_col1;
      LinearLayout llLinea10Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea10Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea10_col2;
      LinearLayout llLinea10Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea10Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea11;
      LinearLayout llLinea11 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea11 == null) {
        break missingId;
      }

      id = R.id.llLinea11_col1;
      LinearLayout llLinea11Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea11Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea11_col2;
      LinearLayout llLinea11Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea11Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea12;
      LinearLayout llLinea12 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea12 == null) {
        break missingId;
      }

      id = R.id.llLinea12_col1;
      LinearLayout llLinea12Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea12Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea12_col2;
      LinearLayout llLinea12Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea12Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea13;
      LinearLayout llLinea13 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea13 == null) {
        break missingId;
      }

      id = R.id.llLinea13_col1;
      LinearLayout llLinea13Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea13Col1 == null) {
        break missingId;
      }

      // llLinea1_col1 is reached only here. '_' is 0x5F and sorts after every digit, so all of
      // llLinea10 through llLinea13_col1 are checked before it.
      id = R.id.llLinea1_col1;
      LinearLayout llLinea1Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea1Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea1_col2;
      LinearLayout llLinea1Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea1Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea2;
      LinearLayout llLinea2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea2 == null) {
        break missingId;
      }

      id = R.id.llLinea2_col1;
      LinearLayout llLinea2Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea2Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea2_col2;
      LinearLayout llLinea2Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea2Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea3;
      LinearLayout llLinea3 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea3 == null) {
        break missingId;
      }

      id = R.id.llLinea3_col1;
      LinearLayout llLinea3Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea3Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea3_col2;
      LinearLayout llLinea3Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea3Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea4;
      LinearLayout llLinea4 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea4 == null) {
        break missingId;
      }

      id = R.id.llLinea4_col1;
      LinearLayout llLinea4Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea4Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea4_col2;
      LinearLayout llLinea4Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea4Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea5;
      LinearLayout llLinea5 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea5 == null) {
        break missingId;
      }

      id = R.id.llLinea5_col1;
      LinearLayout llLinea5Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea5Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea5_col2;
      LinearLayout llLinea5Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea5Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea6;
      LinearLayout llLinea6 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea6 == null) {
        break missingId;
      }

      id = R.id.llLinea6_col1;
      LinearLayout llLinea6Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea6Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea6_col2;
      LinearLayout llLinea6Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea6Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea7;
      LinearLayout llLinea7 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea7 == null) {
        break missingId;
      }

      id = R.id.llLinea7_col1;
      LinearLayout llLinea7Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea7Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea7_col2;
      LinearLayout llLinea7Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea7Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea8;
      LinearLayout llLinea8 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea8 == null) {
        break missingId;
      }

      id = R.id.llLinea8_col1;
      LinearLayout llLinea8Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea8Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea8_col2;
      LinearLayout llLinea8Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea8Col2 == null) {
        break missingId;
      }

      id = R.id.llLinea9;
      LinearLayout llLinea9 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea9 == null) {
        break missingId;
      }

      id = R.id.llLinea9_col1;
      LinearLayout llLinea9Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea9Col1 == null) {
        break missingId;
      }

      id = R.id.llLinea9_col2;
      LinearLayout llLinea9Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLinea9Col2 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra1;
      LinearLayout llLineaExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra1 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra1_col1;
      LinearLayout llLineaExtra1Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra1Col1 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra1_col2;
      LinearLayout llLineaExtra1Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra1Col2 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra2;
      LinearLayout llLineaExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra2 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra2_col1;
      LinearLayout llLineaExtra2Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra2Col1 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra2_col2;
      LinearLayout llLineaExtra2Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra2Col2 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra3;
      LinearLayout llLineaExtra3 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra3 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra3_col1;
      LinearLayout llLineaExtra3Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra3Col1 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra3_col2;
      LinearLayout llLineaExtra3Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra3Col2 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra4;
      LinearLayout llLineaExtra4 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra4 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra4_col1;
      LinearLayout llLineaExtra4Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra4Col1 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra4_col2;
      LinearLayout llLineaExtra4Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra4Col2 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra5;
      LinearLayout llLineaExtra5 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra5 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra5_col1;
      LinearLayout llLineaExtra5Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra5Col1 == null) {
        break missingId;
      }

      id = R.id.llLineaExtra5_col2;
      LinearLayout llLineaExtra5Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaExtra5Col2 == null) {
        break missingId;
      }

      // Map rows are the last LinearLayouts checked. A layout that lacks only one TextView still
      // passes all 68 container lookups before bind fails.
      id = R.id.llLineaMapa1;
      LinearLayout llLineaMapa1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaMapa1 == null) {
        break missingId;
      }

      id = R.id.llLineaMapa1_col1;
      LinearLayout llLineaMapa1Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaMapa1Col1 == null) {
        break missingId;
      }

      id = R.id.llLineaMapa1_col2;
      LinearLayout llLineaMapa1Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaMapa1Col2 == null) {
        break missingId;
      }

      id = R.id.llLineaMapa2;
      LinearLayout llLineaMapa2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaMapa2 == null) {
        break missingId;
      }

      id = R.id.llLineaMapa2_col1;
      LinearLayout llLineaMapa2Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaMapa2Col1 == null) {
        break missingId;
      }

      id = R.id.llLineaMapa2_col2;
      LinearLayout llLineaMapa2Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaMapa2Col2 == null) {
        break missingId;
      }

      id = R.id.llLineaMapa3;
      LinearLayout llLineaMapa3 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaMapa3 == null) {
        break missingId;
      }

      id = R.id.llLineaMapa3_col1;
      LinearLayout llLineaMapa3Col1 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaMapa3Col1 == null) {
        break missingId;
      }

      id = R.id.llLineaMapa3_col2;
      LinearLayout llLineaMapa3Col2 = ViewBindings.findChildViewById(rootView, id);
      if (llLineaMapa3Col2 == null) {
        break missingId;
      }

      // The TextView lookups start here. A view with one of these ids that is not a TextView does
      // not produce null; it fails the implicit cast at this assignment with a ClassCastException.
      // The named-id exception below never reports type mismatches.
      id = R.id.txtExtra1;
      TextView txtExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra1 == null) {
        break missingId;
      }

      id = R.id.txtExtra2;
      TextView txtExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra2 == null) {
        break missingId;
      }

      id = R.id.txtExtra3;
      TextView txtExtra3 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra3 == null) {
        break missingId;
      }

      id = R.id.txtExtra4;
      TextView txtExtra4 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra4 == null) {
        break missingId;
      }

      id = R.id.txtExtra5;
      TextView txtExtra5 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra5 == null) {
        break missingId;
      }

      id = R.id.txtExtra6;
      TextView txtExtra6 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra6 == null) {
        break missingId;
      }

      id = R.id.txtExtra7;
      TextView txtExtra7 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra7 == null) {
        break missingId;
      }

      id = R.id.txtExtra8;
      TextView txtExtra8 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra8 == null) {
        break missingId;
      }

      id = R.id.txtExtra9;
      TextView txtExtra9 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra9 == null) {
        break missingId;
      }

      // bind checks only the ids listed in this block; any other views in the layout are ignored.
      // A layout can gain extra views without affecting bind, but removing or renaming any listed
      // id makes it throw.
      id = R.id.txtHab1;
      TextView txtHab1 = ViewBindings.findChildViewById(rootView, id);
      if (txtHab1 == null) {
        break missingId;
      }

      id = R.id.txtHab2;
      TextView txtHab2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHab2 == null) {
        break missingId;
      }

      id = R.id.txtHab3;
      TextView txtHab3 = ViewBindings.findChildViewById(rootView, id);
      if (txtHab3 == null) {
        break missingId;
      }

      id = R.id.txtHab4;
      TextView txtHab4 = ViewBindings.findChildViewById(rootView, id);
      if (txtHab4 == null) {
        break missingId;
      }

      id = R.id.txtHab5;
      TextView txtHab5 = ViewBindings.findChildViewById(rootView, id);
      if (txtHab5 == null) {
        break missingId;
      }

      id = R.id.txtHab6;
      TextView txtHab6 = ViewBindings.findChildViewById(rootView, id);
      if (txtHab6 == null) {
        break missingId;
      }

      id = R.id.txtHab7;
      TextView txtHab7 = ViewBindings.findChildViewById(rootView, id);
      if (txtHab7 == null) {
        break missingId;
      }

      // Each txtIcoExtra lookup is independent of its txtExtra twin, and the pairs are never
      // checked together. For example, a layout with txtExtra4 but no txtIcoExtra4 passes every
      // txtExtra and txtHab lookup and then fails here at txtIcoExtra4.
      id = R.id.txtIcoExtra1;
      TextView txtIcoExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoExtra1 == null) {
        break missingId;
      }

      id = R.id.txtIcoExtra2;
      TextView txtIcoExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoExtra2 == null) {
        break missingId;
      }

      id = R.id.txtIcoExtra3;
      TextView txtIcoExtra3 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoExtra3 == null) {
        break missingId;
      }

      id = R.id.txtIcoExtra4;
      TextView txtIcoExtra4 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoExtra4 == null) {
        break missingId;
      }

      id = R.id.txtIcoExtra5;
      TextView txtIcoExtra5 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoExtra5 == null) {
        break missingId;
      }

      id = R.id.txtIcoExtra6;
      TextView txtIcoExtra6 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoExtra6 == null) {
        break missingId;
      }

      id = R.id.txtIcoExtra7;
      TextView txtIcoExtra7 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoExtra7 == null) {
        break missingId;
      }

      id = R.id.txtIcoExtra8;
      TextView txtIcoExtra8 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoExtra8 == null) {
        break missingId;
      }

      id = R.id.txtIcoExtra9;
      TextView txtIcoExtra9 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoExtra9 == null) {
        break missingId;
      }

      id = R.id.txtIcoHab1;
      TextView txtIcoHab1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoHab1 == null) {
        break missingId;
      }

      id = R.id.txtIcoHab2;
      TextView txtIcoHab2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoHab2 == null) {
        break missingId;
      }

      id = R.id.txtIcoHab3;
      TextView txtIcoHab3 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoHab3 == null) {
        break missingId;
      }

      id = R.id.txtIcoHab4;
      TextView txtIcoHab4 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoHab4 == null) {
        break missingId;
      }

      id = R.id.txtIcoHab5;
      TextView txtIcoHab5 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoHab5 == null) {
        break missingId;
      }

      id = R.id.txtIcoHab6;
      TextView txtIcoHab6 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoHab6 == null) {
        break missingId;
      }

      id = R.id.txtIcoHab7;
      TextView txtIcoHab7 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoHab7 == null) {
        break missingId;
      }

      // txtIcoMapa lookups come between txtIcoHab and txtIcoTag because 'M' sorts between 'H' and
      // 'T'.
      id = R.id.txtIcoMapa1;
      TextView txtIcoMapa1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoMapa1 == null) {
        break missingId;
      }

      id = R.id.txtIcoMapa2;
      TextView txtIcoMapa2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoMapa2 == null) {
        break missingId;
      }

      id = R.id.txtIcoMapa3;
      TextView txtIcoMapa3 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoMapa3 == null) {
        break missingId;
      }

      id = R.id.txtIcoMapa4;
      TextView txtIcoMapa4 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoMapa4 == null) {
        break missingId;
      }

      id = R.id.txtIcoMapa5;
      TextView txtIcoMapa5 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoMapa5 == null) {
        break missingId;
      }

      // txtIcoTag ids are checked in string order: 0, 1, 10 through 19, then 2 through 9. So if
      // txtIcoTag3 and txtIcoTag12 are both absent, the exception names txtIcoTag12.
      id = R.id.txtIcoTag0;
      TextView txtIcoTag0 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag0 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag1;
      TextView txtIcoTag1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag1 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag10;
      TextView txtIcoTag10 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag10 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag11;
      TextView txtIcoTag11 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag11 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag12;
      TextView txtIcoTag12 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag12 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag13;
      TextView txtIcoTag13 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag13 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag14;
      TextView txtIcoTag14 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag14 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag15;
      TextView txtIcoTag15 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag15 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag16;
      TextView txtIcoTag16 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag16 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag17;
      TextView txtIcoTag17 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag17 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag18;
      TextView txtIcoTag18 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag18 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag19;
      TextView txtIcoTag19 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag19 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag2;
      TextView txtIcoTag2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag2 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag3;
      TextView txtIcoTag3 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag3 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag4;
      TextView txtIcoTag4 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag4 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag5;
      TextView txtIcoTag5 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag5 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag6;
      TextView txtIcoTag6 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag6 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag7;
      TextView txtIcoTag7 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag7 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag8;
      TextView txtIcoTag8 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag8 == null) {
        break missingId;
      }

      id = R.id.txtIcoTag9;
      TextView txtIcoTag9 = ViewBindings.findChildViewById(rootView, id);
      if (txtIcoTag9 == null) {
        break missingId;
      }

      // txtMapa follows the entire txtIco group because 'txtM' sorts after 'txtI'. The Mapa texts
      // and their icons are therefore checked far apart from each other.
      id = R.id.txtMapa1;
      TextView txtMapa1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMapa1 == null) {
        break missingId;
      }

      id = R.id.txtMapa2;
      TextView txtMapa2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMapa2 == null) {
        break missingId;
      }

      id = R.id.txtMapa3;
      TextView txtMapa3 = ViewBindings.findChildViewById(rootView, id);
      if (txtMapa3 == null) {
        break missingId;
      }

      id = R.id.txtMapa4;
      TextView txtMapa4 = ViewBindings.findChildViewById(rootView, id);
      if (txtMapa4 == null) {
        break missingId;
      }

      id = R.id.txtMapa5;
      TextView txtMapa5 = ViewBindings.findChildViewById(rootView, id);
      if (txtMapa5 == null) {
        break missingId;
      }

      // txtTag lookups use the same order as txtIcoTag. They come last because 'txtT' sorts after
      // every other prefix in use.
      id = R.id.txtTag0;
      TextView txtTag0 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag0 == null) {
        break missingId;
      }

      id = R.id.txtTag1;
      TextView txtTag1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag1 == null) {
        break missingId;
      }

      id = R.id.txtTag10;
      TextView txtTag10 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag10 == null) {
        break missingId;
      }

      id = R.id.txtTag11;
      TextView txtTag11 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag11 == null) {
        break missingId;
      }

      id = R.id.txtTag12;
      TextView txtTag12 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag12 == null) {
        break missingId;
      }

      id = R.id.txtTag13;
      TextView txtTag13 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag13 == null) {
        break missingId;
      }

      id = R.id.txtTag14;
      TextView txtTag14 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag14 == null) {
        break missingId;
      }

      id = R.id.txtTag15;
      TextView txtTag15 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag15 == null) {
        break missingId;
      }

      id = R.id.txtTag16;
      TextView txtTag16 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag16 == null) {
        break missingId;
      }

      id = R.id.txtTag17;
      TextView txtTag17 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag17 == null) {
        break missingId;
      }

      id = R.id.txtTag18;
      TextView txtTag18 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag18 == null) {
        break missingId;
      }

      id = R.id.txtTag19;
      TextView txtTag19 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag19 == null) {
        break missingId;
      }

      id = R.id.txtTag2;
      TextView txtTag2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag2 == null) {
        break missingId;
      }

      id = R.id.txtTag3;
      TextView txtTag3 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag3 == null) {
        break missingId;
      }

      id = R.id.txtTag4;
      TextView txtTag4 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag4 == null) {
        break missingId;
      }

      id = R.id.txtTag5;
      TextView txtTag5 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag5 == null) {
        break missingId;
      }

      id = R.id.txtTag6;
      TextView txtTag6 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag6 == null) {
        break missingId;
      }

      id = R.id.txtTag7;
      TextView txtTag7 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag7 == null) {
        break missingId;
      }

      id = R.id.txtTag8;
      TextView txtTag8 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag8 == null) {
        break missingId;
      }

      // txtTag9 is the final lookup. Getting past it means all 150 views were found, and control
      // continues to the return below.
      id = R.id.txtTag9;
      TextView txtTag9 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag9 == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup has succeeded, so a root of the
      // wrong type surfaces as ClassCastException only when no id is missing. The arguments follow
      // the constructor's parameter order. A misplaced argument of the same type compiles and
      // silently binds the wrong view to a field.
      return new LeyendaPrincipalDialogBinding((RelativeLayout) rootView, llDestacado,
          llLeyendaAlojamiento, llLeyendaLocalidad, llLeyendaMapa, llLinea0, llLinea0Col1, llLinea1,
          llLinea10, llLinea10Col1, llLinea10Col2, llLinea11, llLinea11Col1, llLinea11Col2,
          llLinea12, llLinea12Col1, llLinea12Col2, llLinea13, llLinea13Col1, llLinea1Col1,
          llLinea1Col2, llLinea2, llLinea2Col1, llLinea2Col2, llLinea3, llLinea3Col1, llLinea3Col2,
          llLinea4, llLinea4Col1, llLinea4Col2, llLinea5, llLinea5Col1, llLinea5Col2, llLinea6,
          llLinea6Col1, llLinea6Col2, llLinea7, llLinea7Col1, llLinea7Col2, llLinea8, llLinea8Col1,
          llLinea8Col2, llLinea9, llLinea9Col1, llLinea9Col2, llLineaExtra1, llLineaExtra1Col1,
          llLineaExtra1Col2, llLineaExtra2, llLineaExtra2Col1, llLineaExtra2Col2, llLineaExtra3,
          llLineaExtra3Col1, llLineaExtra3Col2, llLineaExtra4, llLineaExtra4Col1,
          llLineaExtra4Col2, llLineaExtra5, llLineaExtra5Col1, llLineaExtra5Col2, llLineaMapa1,
          llLineaMapa1Col1, llLineaMapa1Col2, llLineaMapa2, llLineaMapa2Col1, llLineaMapa2Col2,
          llLineaMapa3, llLineaMapa3Col1, llLineaMapa3Col2, txtExtra1, txtExtra2, txtExtra3,
          txtExtra4, txtExtra5, txtExtra6, txtExtra7, txtExtra8, txtExtra9, txtHab1, txtHab2,
          txtHab3, txtHab4, txtHab5, txtHab6, txtHab7, txtIcoExtra1, txtIcoExtra2, txtIcoExtra3,
          txtIcoExtra4, txtIcoExtra5, txtIcoExtra6, txtIcoExtra7, txtIcoExtra8, txtIcoExtra9,
          txtIcoHab1, txtIcoHab2, txtIcoHab3, txtIcoHab4, txtIcoHab5, txtIcoHab6, txtIcoHab7,
          txtIcoMapa1, txtIcoMapa2, txtIcoMapa3, txtIcoMapa4, txtIcoMapa5, txtIcoTag0, txtIcoTag1,
          txtIcoTag10, txtIcoTag11, txtIcoTag12, txtIcoTag13, txtIcoTag14, txtIcoTag15, txtIcoTag16,
          txtIcoTag17, txtIcoTag18, txtIcoTag19, txtIcoTag2, txtIcoTag3, txtIcoTag4, txtIcoTag5,
          txtIcoTag6, txtIcoTag7, txtIcoTag8, txtIcoTag9, txtMapa1, txtMapa2, txtMapa3, txtMapa4,
          txtMapa5, txtTag0, txtTag1, txtTag10, txtTag11, txtTag12, txtTag13, txtTag14, txtTag15,
          txtTag16, txtTag17, txtTag18, txtTag19, txtTag2, txtTag3, txtTag4, txtTag5, txtTag6,
          txtTag7, txtTag8, txtTag9);
    }
    // Reached only through a break, so id holds the first id whose lookup failed. getResourceName
    // turns it into the full resource name, of the form package:id/entry, for example ending in
    // id/llLinea5_col2. That name is more useful in a crash log than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so no caller ever receives a binding
    // with an empty field. Callers that can tolerate a missing view must catch this exception. The
    // message names only the first missing id, and any ids later in the sequence are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
