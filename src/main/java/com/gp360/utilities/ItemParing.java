/*
 * One row of a pairing exercise: a left cell with a number and text, and a right cell with the
 * pair text. A left tap opens a pending pairing in the shared ParingTeachingMaterial parent
 * (listenerParing, actualPosition, actualColor), colors the cell and shows an instruction in
 * parent.textSearch. A later tap on any row's right cell closes that pending pairing, paints the
 * right cell the same color and shows the left row's number. Tapping a paired right cell offers a
 * dialog that undoes the pair on both rows.
 */
package com.gp360.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.R;
import com.gp360.config.Constants;
import com.gp360.materials.ParingTeachingMaterial;

public class ItemParing extends LinearLayout implements View.OnClickListener{

	/**
	 * isActiveLeft stays true while the left cell is pending or paired; once paired, taps on it do
	 * nothing until the pair is undone.
	 */
	public boolean isActiveRight=false,isActiveLeft = false, isDeselect=false;
	public String idLocalLeft, idWebRight, idWebLeft;
	public int positionL,positionR;
	public String textL,textR,pair;
	public String numL,numR;
	/**
	 * Static, so one count is shared by all rows: raised when a right cell is paired, lowered when
	 * a pair is undone.
	 */
	public static int count_word_select = 0;
	private ParingTeachingMaterial parent;

	public ItemParing(Context context, int position_left, int position_right, String textL, String textR,
			String numL, String numR, ParingTeachingMaterial parent, String idLocalLeft, String idWebRight,
			String idWebLeft, String pair ) {

		super(context);

		this.idLocalLeft 	= idLocalLeft;
		this.idWebRight 	= idWebRight;
		this.idWebLeft		= idWebLeft;

		this.positionL=position_left;
		this.positionR=position_right;

		this.textL=textL;
		this.textR=textR;
		this.pair = pair;

		this.numL=numL;
		this.numR=numR;
		this.parent=parent;

		// Inflates the layout from the constructor, so the fields above must be set first; numL
		// must parse as an integer.
		onFinishInflate();

	}



	private TextView numLTextView, numRTextView, textLTextView,textRTextView;
	private FrameLayout frameLayoutLeft, frameLayoutRight;

	@Override
	public void onFinishInflate() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_paring_layout, this);

		numLTextView		= (TextView) findViewById(R.id.item_paring_number);
		numRTextView		= (TextView) findViewById(R.id.item_paring_number_2);
		textLTextView		= (TextView) findViewById(R.id.item_paring_text);
		textRTextView		= (TextView) findViewById(R.id.item_paring_text_2);
		frameLayoutLeft 	= (FrameLayout) findViewById(R.id.item_paring_layoutleft);
		frameLayoutRight 	= (FrameLayout) findViewById(R.id.item_paring_layoutRight);
		
		frameLayoutLeft.setOnClickListener(this);
		frameLayoutRight.setOnClickListener(this);
		numLTextView.setText((Integer.parseInt(numL)+1)+"");
		textLTextView.setText(textL);
		// The right cell shows pair, not textR.
		textRTextView.setText(pair);

	}

	@Override
	public void onClick(View view) {
		if (view==frameLayoutLeft)
			selectLeft();
		else if (view==frameLayoutRight)
			selectRight();

	}





	private void selectRight() {
		// Pairs only while a left cell is pending and this right cell is free; e.g. actualPosition
		// 2 paints that row's color here and shows 3.
		if(parent.listenerParing && isActiveRight==false){
			parent.textSearch.setText("");
			parent.textSearch.setVisibility(View.GONE);
			frameLayoutRight.setBackgroundColor(Color.parseColor(parent.actualColor));
			numR=parent.actualPosition+"";
			numRTextView.setText((Integer.parseInt(numR)+1)+"");
			parent.listenerParing=false;
			isActiveRight=true;
			count_word_select++;
		}else{

			if(parent.listenerParing==false && isActiveRight==true){
				
				cutRelationDialog();

			}

		}

	}


	private void cutRelationDialog() {

		new AlertDialog.Builder(getContext())
		.setTitle(getResources().getString(R.string.titleDialogParingConcept))
		.setMessage(getResources().getString(R.string.questionDialogParingConcept))
		.setPositiveButton(getResources().getString(R.string.dialog_button_yes), new DialogInterface.OnClickListener()
		{


			@Override
			public void onClick(DialogInterface dialog, int which) {

				count_word_select--;
				resetRelation();

			}
		})

		.setNegativeButton(getResources().getString(R.string.dialog_button_no), new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		})


		.show();
	}


	private void resetRelation() {
		// The paired left row comes from the shown 1-based number, e.g. "3" gives child 2; this
		// must run before resetRight clears that text.
		ItemParing son=(ItemParing) parent.contentItems.getChildAt(Integer.parseInt(numRTextView.getText().toString())-1);
		resetRight();
		son.resetLeft();
	}


	protected void resetRight() {
		// Index 0 of colorsParing is the unselected color; row colors start at 1.
		frameLayoutRight.setBackgroundColor(Color.parseColor(Constants.colorsParing[0]));
		numRTextView.setText("");
		parent.listenerParing = false;
		isActiveRight = false;
	}


	protected void resetLeft() {
		frameLayoutLeft.setBackgroundColor(Color.parseColor(Constants.colorsParing[0]));
		isActiveLeft = false;
	}


	private void selectLeft() {
		// While a pairing is pending, a tap on another free left cell clears the pending row's
		// color so this one takes over; a tap on the pending cell itself deselects it.
		if(parent.listenerParing){
			if (isActiveLeft==false){

				ItemParing son=(ItemParing) parent.contentItems.getChildAt(parent.actualPosition);

				parent.listenerParing = false;
				son.resetLeft();

			}else if (parent.actualPosition == positionL){
				parent.listenerParing = false;
				isActiveLeft = false;
				isDeselect=true;


			}
		}

		if (isActiveLeft == false){

			if(isDeselect==true){

				isDeselect=false;
				frameLayoutLeft.setBackgroundColor(Color.parseColor(Constants.colorsParing[0]));
				parent.textSearch.setText("");
				parent.textSearch.setBackgroundColor(Color.parseColor(Constants.colorsParing[0]));
				parent.textSearch.setVisibility(View.GONE);
			}else{
				parent.listenerParing = true;
				parent.actualPosition = positionL;
				// positionL 2 uses colorsParing[3], so the array needs more entries than there are
				// rows.
				parent.actualColor = Constants.colorsParing[positionL+1];
				frameLayoutLeft.setBackgroundColor(Color.parseColor(Constants.colorsParing[positionL+1]));
				isActiveLeft = true;
				parent.textSearch.setVisibility(View.VISIBLE);
				parent.textSearch.setText(getContext().getResources().getString(R.string.paring_instruction_label) + " " + textL); 
				parent.textSearch.setBackgroundColor(Color.parseColor(parent.actualColor));
			}
		}

	}


}
