/*
 * Builds in code one line of a dialog exercise: the constructor stores the line's map and calls
 * onFinishInflate itself, which inflates the woman or man layout from the "character" key and
 * fills the picture, name and transcription. Tapping the view toggles playback through the parent
 * DialogTeachingMaterial, which owns the actual sound. Before starting, playSound asks the parent
 * to pause every item so only this line shows its pause icon. The audio file is looked up under
 * the teaching material's dialog folder, and a toast is shown when it is missing.
 */
package com.gp360.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.R;
import com.gp360.materials.DialogTeachingMaterial;
import com.gp360.model.entities.TeachingMaterial;

import java.util.HashMap;

public class DialogWomanLayout extends LinearLayout implements View.OnClickListener
{
	private static final int TYPE_WOMAN = 0;
	private static final int TYPE_MAN = 1;
	
	private TextView message;
	private TextView name;
	private ImageView imageView;
	
	private ImageView pauseImage;
	
	private HashMap<String, String> item;
	
	private DialogTeachingMaterial parent;
	
	private boolean isPlaying = false;
	
	private String audio = "";
	
	private TeachingMaterial teachingMaterial;
	

	public DialogWomanLayout(Context context,HashMap<String,String> item,DialogTeachingMaterial parent,TeachingMaterial teachingMaterial) 
	{
		super(context);
			
		this.item=item;
		this.parent=parent;
		this.teachingMaterial=teachingMaterial;
		
		// The view is not inflated from XML, so this call is what builds the content; item must
		// already be set because it is read right away.
		onFinishInflate();
	}
	
	@Override
	public void onFinishInflate() 
	{
		// "1" selects the woman layout; any other value selects the man layout.
		if(item.get("character").equalsIgnoreCase("1"))
		{
			LayoutInflater.from(getContext()).inflate(R.layout.dialogwoman, this);
		}
		else
		{
			LayoutInflater.from(getContext()).inflate(R.layout.dialogman, this);
		}

		imageView=(ImageView) findViewById(R.id.dialog_item_imageview);

		// "image" is a file path; BitmapFactory returns null when the file cannot be decoded,
		// which leaves the picture empty.
		Bitmap imageWoman = BitmapFactory.decodeFile(item.get("image"));

		imageView.setImageBitmap(imageWoman);

		name=(TextView) findViewById(R.id.dialog_item_name);
		message=(TextView) findViewById(R.id.dialog_item_messagetext);
		
		
		name.setText(item.get("name"));
		message.setText(item.get("transcription"));
		
		this.audio=item.get("audio");
		
		pauseImage=(ImageView) findViewById(R.id.dialog_item_pauseimage);
		// The pause icon starts hidden and is shown only while this line is playing.
		pauseImage.setVisibility(View.GONE);
		
		setOnClickListener(this);
		
	}


	public void stopSound() 
	{
		parent.stopSound();
		pauseImage.setVisibility(View.GONE);
		isPlaying=false;
	}


	public void playSound(String audio)
	{
		// All items are paused first, so starting this line resets any other line that was
		// playing.
		parent.allPauseItem();
		pauseImage.setVisibility(View.VISIBLE);
		isPlaying=true;
		
		parent.startSound(audio);
	}

	@Override
	public void onClick(View v) 
	{
		// Only taps on the whole view toggle playback.
		if(v==this)
		{	
			if(isPlaying)stopSound();
			else
			{
				// For web id 12 and audio "a.mp3" the path is <external
				// storage>/zunun/material/dialog/TM_12/a.mp3.
				String samplePath = Environment.getExternalStorageDirectory().getPath()+"/zunun/material/dialog/"+"TM_"+teachingMaterial.getIdWeb()+"/"+audio;

				if(FileManager.existFile(samplePath))
				{
					playSound(samplePath);
				}
				else ZununDialog.showToast(getContext(), getContext().getResources().getString(R.string.material_research_file_notfound));
			}
		}
	}
}
