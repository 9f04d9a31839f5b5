/*
 * Shows one image full screen in a zoomable TouchImageView, with a back button that finishes the
 * activity. The "image" extra is a drawable resource name when "isIndication" is true and a URI
 * string otherwise.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gp360.utilities.TouchImageView;

public class ImageFullScreen extends Activity implements View.OnClickListener {

	private Button backButton;
	private TouchImageView imageView;

	private String image = "";
	private boolean isIndication = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagefulllscreen);

		Bundle bundle = this.getIntent().getExtras();
		image = bundle.getString("image");
		// getBoolean returns false when the extra is absent, so the URI path is the default.
		isIndication = bundle.getBoolean("isIndication");

		imageView = (TouchImageView) findViewById(R.id.imagefullscreen_image);

		backButton = (Button) findViewById(R.id.imagefullscreen_back);
		backButton.setOnClickListener(this);

		if (isIndication) {
			// getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
			// Resources.NotFoundException.
			int resId = getResources().getIdentifier(image, "drawable",
					getPackageName());
			// This local shadows the image field, which still holds the resource name.
			Drawable image = getResources().getDrawable(resId);
			imageView.setImageDrawable(image);
		} else {
			imageView.setImageURI(Uri.parse(image));
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back button closes the screen.
		if (v == backButton)
			finish();
	}
}
