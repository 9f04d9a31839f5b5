/*
 * A collapsible header bar that sits above a material in MaterialActivity and shows its icon,
 * name, a one-paragraph instruction and title, author and theme rows, hiding the rows whose values
 * are empty. The toggle arrow expands and collapses the instruction and text sections through
 * show() and hide(). The view-all button opens InstructionDialog with the full instruction, and
 * the info button opens a full-screen indication image. The next and previous arrows ask for
 * confirmation, then use the parent's positionGroup, positionChild and listDataMaterial (keyed by
 * LessonSet id strings) to pick the neighbouring material and call showMaterialSelected on it.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;

public class HeaderMaterial extends LinearLayout implements View.OnClickListener {

	/**
	 * Gives the current group and child position and the material lists keyed by lesson id, and
	 * serves as the dialogs' context.
	 */
	private MaterialActivity parentActivity;

	private boolean isShowInfo = false;

	// Linear Layouts
	private LinearLayout textLayout;

	private String typeMaterial = "";
	private String titleMaterialString = "";
	private String instruction = "";
	private String instruction2 = "";
	private String title = "";
	private String author = "";
	private String theme = "";
	private int icon = 0;
	/**
	 * Tracks whether the header is expanded; the toggle button calls hide() or show() based on it.
	 */
	private boolean isShow = true;
	/**
	 * Cleared by setValues when both title and author are empty; show() then keeps textLayout
	 * hidden even if a theme is present.
	 */
	private boolean showHeaderMaterialLayout = true;
	private boolean isOverLinesInstructions = false;
	/**
	 * Only empty title and empty author increment this, so it ranges from 0 to 2.
	 */
	int elementsCounter = 0;

	// Componentes
	private ImageView infoButton;
	private ImageView toggleButton;
	private ImageView typeImageView;
	public ImageView nextMaterial;
	public ImageView prevMaterial;
	public Animation blinkAnimation;

	// Labels
	private TextView titleMaterial;
	private TextView themeText;
	private TextView instructionText;
	private TextView authorText;
	private TextView titleText;

	private TextView instructionLabel;
	private TextView themeLabel;
	private TextView authorLabel;
	private TextView titleLabel;
	private LinearLayout instructionLayout;

	private Button viewAllButton;

	String find = "<span class=\"AM\">";
	/**
	 * Each instruction marker is replaced by an italic bold string resource followed by a bare
	 * opening span, and the marker's own closing span still pairs with it. For example, the marker
	 * followed by x and a closing span becomes the bold text, then a span holding x. The
	 * initializer runs after super(parent), so getResources is already available.
	 */
	String replaceChart = "<"+"i"+"> <"+"strong>" + getResources().getString(R.string.header_have_form)+ "</"+"strong> </"+"i"+"> <"+"span"+">";

	/**
	 * The view is built in code rather than inflated from XML, so the constructor calls
	 * onFinishInflate itself once every field is set. Instructions may be null.
	 */
	public HeaderMaterial(MaterialActivity parent, String titleMaterial,
			int imageID, String instructions, String title, String author,
			String theme, boolean isShow, String typeMaterial) {

		super(parent);

		this.parentActivity = parent;
		this.titleMaterialString = titleMaterial;

		this.instruction = instructions;
		this.title = title;
		this.author = author;
		this.theme = theme;
		this.icon = imageID;
		this.isShowInfo = isShow;
		this.typeMaterial = typeMaterial;
		onFinishInflate();
	}

	@Override
	public void onFinishInflate() {

		LayoutInflater lf = LayoutInflater.from(this.getContext());
		lf.inflate(R.layout.headermaterial, this);

		// referenceView must run before setValues, which writes into the views that referenceView
		// finds.
		referenceView();

		this.setValues();

		// Descontar las palabras de la instruccion, para saber si tiene o no
		// mas de 3 lineas.

		instructionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    
			@Override
		    public void onGlobalLayout() {
		        // Integer division gives the number of whole lines the instruction filled in its
		        // first layout, for example 95 px / 30 px = 3. That count becomes maxLines, so the
		        // text stays at that height.
		        int lineas = instructionText.getHeight() / instructionText.getLineHeight();
		        instructionText.setMaxLines(lineas);
		        	
		            // Removing the listener after the first pass means the line count is measured
		            // only once.
		            instructionText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		        
		            // Fewer than 4 measured lines hides the view-all button and sets
		            // isOverLinesInstructions, which show() reads later.
		            if(lineas < 4){
		            	isOverLinesInstructions = true;
		            	viewAllButton.setVisibility(View.GONE);
		            }
		        
		        // This check runs after the line test, so an instruction containing the span
		        // marker keeps view-all visible even when it is short.
		        if(instruction != null && instruction.indexOf(find) > -1){
		        	viewAllButton.setVisibility(View.VISIBLE);
		        }

		    }
		});

		this.toggleButton = (ImageView) this.findViewById(R.id.headermaterial_toggle);
		this.toggleButton.setOnClickListener(this);

		this.infoButton = (ImageView) this.findViewById(R.id.headermaterial_info);
		this.infoButton.setOnClickListener(this);

		this.nextMaterial = (ImageView) this.findViewById(R.id.headermaterial_next_material);
		this.nextMaterial.setOnClickListener(this);
		this.prevMaterial = (ImageView) this.findViewById(R.id.headermaterial_prev_material);
		this.prevMaterial.setOnClickListener(this);

		// The info button stays visible only when the constructor's isShow flag was true.
		if (isShowInfo == false) {
			this.infoButton.setVisibility(View.GONE);
		}

		blinkAnimation = AnimationUtils.loadAnimation(this.getContext(),R.anim.blink_animation);
		
		// The first child of the first group has no previous material, so the previous arrow is
		// hidden.
		if(parentActivity.positionGroup == 0 && parentActivity.positionChild == 0)
			this.prevMaterial.setVisibility(View.GONE);

		int groupIndex = parentActivity.positionGroup;
		int childIndex = parentActivity.positionChild;
		
		// The LessonSet entry at the current group supplies the ID whose string keys
		// listDataMaterial, and that entry's size is the number of materials in the group.
		int childTotal = parentActivity.listDataMaterial.get(ApplicationDataContext.LessonSet.get(parentActivity.positionGroup).getID().toString()).size();

		// The next arrow is hidden only when the current material is the last child and no group
		// follows. For example, with 3 groups, group 2 and child 4 of 5: 4+1 >= 5, then group 3 >=
		// 3, so it is hidden.
		if(childIndex + 1 >= childTotal){
			groupIndex ++;
			if(groupIndex >= parentActivity.listDataMaterial.size()){
				this.nextMaterial.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Fills the views from the constructor values and decides which labels and sections are
	 * visible.
	 */
	private void setValues() {

		typeImageView.setImageResource(this.icon);

		titleMaterial.setText(this.titleMaterialString);
		ManagerFont.faceBebasNeue(getContext(), titleMaterial);
		
		this.instruction2 = instruction == null ? "" : instruction.replace(find, replaceChart);
		// Line breaks and paragraph tags become spaces before Html.fromHtml, so the header shows
		// the instruction as one paragraph; the dialog shows the full layout.
		instructionText.setText(Html.fromHtml(this.instruction2.replace("<br>", " ").replace("\n", " ").replace("<p>"," ").replace("</p>", " ")));
		
		titleText.setText(this.title);
		authorText.setText(this.author);
		themeText.setText(this.theme);

		// A null or empty value hides the matching label.
		if (this.instruction == null || this.instruction.length() < 1) {
			this.instructionLabel.setVisibility(View.GONE);
		}

		if (this.title == null || this.title.length() < 1) {
			this.titleLabel.setVisibility(View.GONE);
			this.elementsCounter++;
		}

		if (this.author == null || this.author.length() < 1) {
			this.authorLabel.setVisibility(View.GONE);
			this.elementsCounter++;
		}

		if (this.theme == null || this.theme.length() < 1) {
			this.themeLabel.setVisibility(View.GONE);
		}
		
		// When all three labels are gone, the whole text block is hidden, even though the text
		// views inside it stay visible.
		if(this.authorLabel.getVisibility() == View.GONE && this.themeLabel.getVisibility() == View.GONE && this.titleLabel.getVisibility() == View.GONE){
			this.textLayout.setVisibility(View.GONE);
		}

		// Both title and author are empty here, so show() will not reopen the text block.
		if (this.elementsCounter == 2) {
			this.showHeaderMaterialLayout = false;
		}

	}

	/**
	 * Starts the blink on the next arrow; onFinishInflate loads blinkAnimation before the
	 * constructor returns.
	 */
	public void startAnimation() {
	
		nextMaterial.startAnimation(blinkAnimation);

	}
	/**
	 * Cancels whatever animation is attached to the next arrow; dialogNextMaterial calls this
	 * before showing its dialog.
	 */
	public void stopAnimation() {
		if(nextMaterial.getAnimation() != null){
			nextMaterial.getAnimation().cancel();
		}
	}
	
	/**
	 * Looks up the child views and registers clicks for the toggle and view-all buttons; setValues
	 * and the layout listener depend on these references.
	 */
	private void referenceView() {

		toggleButton = (ImageView) this.findViewById(R.id.headermaterial_toggle);
		toggleButton.setOnClickListener(this);

		titleMaterial = (TextView) this.findViewById(R.id.headermaterial_title_material);

		instructionLabel = (TextView) this.findViewById(R.id.headermaterial_instruction_label);
		titleLabel = (TextView) this.findViewById(R.id.headermaterial_title_label);
		authorLabel = (TextView) this.findViewById(R.id.headermaterial_author_label);
		themeLabel = (TextView) this.findViewById(R.id.headermaterial_theme_label);

		instructionText = (TextView) this.findViewById(R.id.headermaterial_instruction_text);
		titleText = (TextView) this.findViewById(R.id.headermaterial_title_text);
		authorText = (TextView) this.findViewById(R.id.headermaterial_author_text);
		themeText = (TextView) this.findViewById(R.id.headermaterial_theme_text);

		viewAllButton = (Button) this.findViewById(R.id.headermaterial_viewall_button);
		viewAllButton.setOnClickListener(this);

		typeImageView = (ImageView) this.findViewById(R.id.headermaterial_type_material);

		instructionLayout = (LinearLayout) this.findViewById(R.id.headermaterial_instructions_layout);
		textLayout = (LinearLayout)this.findViewById(R.id.headermaterial_text_layout);

	}

	/**
	 * Collapses the instruction section, the text section and the view-all button; the title row
	 * and arrows stay visible.
	 */
	public void hide() {
		this.isShow = false;
		this.viewAllButton.setVisibility(View.GONE);
		this.instructionLayout.setVisibility(View.GONE);
		this.textLayout.setVisibility(View.GONE);
		this.viewAllButton.setVisibility(View.GONE);
	}

	public void show() {

		// While a questionnaire is running, the soft keyboard is closed before expanding. Any
		// failure, such as having no focused view, is caught and printed.
		if (MaterialActivity.isQuestionarieRun) {

			try {

				((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						((Activity) this.getContext()).getCurrentFocus()
								.getWindowToken(), 0);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// The label is made focusable first because requestFocus has no effect on a view that
		// cannot take focus.
		this.instructionLabel.setFocusable(true);
		this.instructionLabel.requestFocus();

		this.isShow = true;
		this.instructionLayout.setVisibility(View.VISIBLE);
		this.viewAllButton.setVisibility(View.VISIBLE);

		if (isOverLinesInstructions) {
			this.viewAllButton.setVisibility(View.VISIBLE);
		}
		
		// The text block reappears only if setValues left showHeaderMaterialLayout true.
		if (showHeaderMaterialLayout) {
			this.textLayout.setVisibility(View.VISIBLE);
		}else{
			this.textLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View button) {

		if (button == this.toggleButton) {

			if (this.isShow) {
				this.hide();
			} else {
				this.show();
			}

		} else if (button == this.infoButton) {

			this.showIndication();

		} else if (button == this.viewAllButton) {
			this.showAllInstruction();
		} else if (button == this.nextMaterial) {
			this.dialogNextMaterial();
		} else if (button == this.prevMaterial) {
			this.dialogPrevMaterial();
		}

	}
	
/**
 * On confirmation, moves back one child, or to the last child of the previous group when at child
 * 0. For example, group 2 child 0 goes to group 1 child size-1, while group 0 child 0 does
 * nothing. Any exception, such as a missing key, is logged.
 */
private void dialogPrevMaterial() {
		
		new AlertDialog.Builder(parentActivity)
	        .setTitle(parentActivity.getString(R.string.headermaterial_title_prev_dialog))
	        .setMessage(parentActivity.getString(R.string.headermaterial_message_dialog_prev))
	        .setPositiveButton(parentActivity.getString(R.string.headermaterial_option_dialog_positive), new DialogInterface.OnClickListener() {
	
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            	// Obtener datos del material actual. 
	            	
	            	try{
	            		
	            		int groupIndex = parentActivity.positionGroup;
		            	int childIndex = parentActivity.positionChild;
		            	
		            	int childTotal = parentActivity.listDataMaterial.get(ApplicationDataContext.LessonSet.get(parentActivity.positionGroup).getID().toString()).size();
		            	
		            	if(childIndex <= 0){
		            		if(groupIndex > 0){		            		
		            			groupIndex --;
		            			childIndex = (parentActivity.listDataMaterial.get(ApplicationDataContext.LessonSet.get(groupIndex).getID().toString()).size() -1);
		            			
		            			parentActivity.showMaterialSelected(groupIndex, childIndex);
		            		}
		            	}else{
		            		childIndex --;
		            		parentActivity.showMaterialSelected(groupIndex, childIndex);
		            	}
		            	
	            	}catch(Exception e){
	            		e.printStackTrace();
	            		Log.e("GP - ERROR", "" + e);
	            	}   		
	            	
	            }
	
	        })
	       .setNegativeButton(parentActivity.getString(R.string.headermaterial_option_dialog_negative), new DialogInterface.OnClickListener() {
	
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                return;
	            }
	
	        })
	        .show();
	
	    
	    }

	private void dialogNextMaterial() {
	
	// The blinking stops as soon as the dialog opens, even if the user then cancels.
	this.stopAnimation();
	
new AlertDialog.Builder(parentActivity)
        .setTitle(parentActivity.getString(R.string.headermaterial_title_next_dialog))
        .setMessage(parentActivity.getString(R.string.headermaterial_message_dialog_next))
        .setPositiveButton(parentActivity.getString(R.string.headermaterial_option_dialog_positive), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					int groupIndex = parentActivity.positionGroup;
					int childIndex = parentActivity.positionChild;

					int childTotal = parentActivity.listDataMaterial.get(ApplicationDataContext.LessonSet.get(parentActivity.positionGroup).getID().toString()).size();

					// At the last child, moves to child 0 of the next group if one exists,
					// otherwise does nothing. For example, in a group of 3, child 2 goes to the
					// next group's child 0, and child 1 goes to child 2.
					if (childIndex + 1 >= childTotal) {
						groupIndex++;
						if (groupIndex < parentActivity.listDataMaterial.size()) {
							childTotal = parentActivity.listDataMaterial.get(ApplicationDataContext.LessonSet.get(groupIndex).getID().toString()).size();
							childIndex = 0;
							parentActivity.showMaterialSelected(groupIndex, childIndex);
						}
					} else {
						childIndex++;
						parentActivity.showMaterialSelected(groupIndex, childIndex);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("GP - ERROR", "" + e);
				}
			}
		}).setNegativeButton(parentActivity.getString(R.string.headermaterial_option_dialog_negative), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}

		}).show();

	}

	/**
	 * Passes the original instruction rather than instruction2, so the dialog gets the HTML
	 * without the marker replacement or flattening.
	 */
	private void showAllInstruction() {

		InstructionDialog dialog = new InstructionDialog(this.getContext(),
				this.titleMaterialString, this.title, this.author,
				this.instruction, this.icon);
		dialog.setCancelable(true);
		dialog.show();

	}

	/**
	 * Maps two material type names, matched case-insensitively, to image names; any other type
	 * sends an empty name. ImageFullScreen is then started with isIndication true.
	 */
	private void showIndication() {

		String name = "";

		if (this.typeMaterial.equalsIgnoreCase("CONCEPT_ORDERING"))
			name = "img_instrucciones_ordenamiento";
		else if (this.typeMaterial.equalsIgnoreCase("CONCEPT_PARING"))
			name = "img_instrucciones_apareamiento";
		
		Intent intent = new Intent(this.getContext(), ImageFullScreen.class);
		intent.putExtra("image", name);
		intent.putExtra("isIndication", true);
		this.getContext().startActivity(intent);

	}

}
