/*
 * A title-less dialog showing a material's name, title, author and type icon, with the full
 * instruction HTML rendered in a WebViewZunun added at runtime. The constructor only stores the
 * values; the views are found and filled in onCreate when the dialog is first shown, and the close
 * button dismisses it.
 */
package com.gp360.utilities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrania.zunun.R;

public class InstructionDialog extends Dialog implements android.view.View.OnClickListener {

	private String titleMaterial = "";
	private String title = "";
	private String author = "";
	private String instruction = "";

	private int icon;

	private Button closeButton;

	private ImageView typeImageView;

	private TextView authorLabel;
	private TextView titleMaterialTextView;
	private TextView titleTextView;
	private TextView authorTextView;
	private TextView instructionLabel;
	private LinearLayout.LayoutParams layoutParams;
	private ProgressBar pBar;
	
	private LinearLayout contentInstructionLayout;

	/**
	 * No view is touched here, since the content view exists only after onCreate.
	 */
	public InstructionDialog(Context context, String titleMaterial,
			String title, String author, String instruction, int icon) {
		super(context);

		this.titleMaterial = titleMaterial;
		this.title = title;
		this.author = author;
		this.instruction = instruction;

		this.icon = icon;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, otherwise Android rejects the
		// feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.instructiondialog);

		// Full width and content height for the web view that is added below.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		//Bar
		pBar = (ProgressBar)findViewById(R.id.progressBar_webview);
		
		// Labels
		this.authorLabel = (TextView) this.findViewById(R.id.instructiondialog_author_label);
		this.titleMaterialTextView = (TextView) this.findViewById(R.id.instructiondialog_title_material);
		this.titleTextView = (TextView) this.findViewById(R.id.instructiondialog_title);
		this.authorTextView = (TextView) this.findViewById(R.id.instructiondialog_author);
		this.typeImageView = (ImageView) this.findViewById(R.id.instructiondialog_type_material);
		this.instructionLabel = (TextView) this.findViewById(R.id.instructiondialog_instruction_label);

		// Boton
		this.closeButton = (Button) this.findViewById(R.id.instructiondialog_close_button);
		this.closeButton.setOnClickListener(this);

		this.titleMaterialTextView.setText(this.titleMaterial);
		this.titleTextView.setText(this.title);
		this.authorTextView.setText(this.author);

		// A null or empty author hides both the value and its label, while the title is shown even
		// when empty.
		if (this.author == null || this.author.length() < 1) {
			this.authorTextView.setVisibility(View.GONE);
			this.authorLabel.setVisibility(View.GONE);
		}

		// The web view is created in code with the instruction and the dialog's progress bar, then
		// appended to the content layout with 20 px of bottom padding.
		WebView webView = new WebViewZunun(getContext(), instruction, pBar);
		webView.setPadding(0,0,0,20);
		contentInstructionLayout = (LinearLayout)findViewById(R.id.instructiondialog_content_layout);
		contentInstructionLayout.addView(webView, layoutParams);
		// Type Image
		this.typeImageView.setImageResource(this.icon);

		//Add Font
		ManagerFont.faceBebasNeue(getContext(), titleMaterialTextView);
		ManagerFont.faceBebasNeue(getContext(), instructionLabel);

	}

	@Override
	public void onClick(View  button) {

		// The close button is the only view registered with this listener.
		if (button == this.closeButton) {
			this.dismiss();
		}

	}

}
