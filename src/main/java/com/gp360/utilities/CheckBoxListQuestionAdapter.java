/*
 * Renders multiple-choice answers, each a map with "answer", "status" and "image" keys, as toggle
 * rows for a questionnaire screen. The toggle state is kept in two places: the row's own map under
 * "status" ("Y" or "N") and the Questionarie_RespuestaMultiple parent, which is told of every
 * change through updateItem(position, value). When the answer has an image, a preview button opens
 * it full screen from the questionnaire folder of the current teaching material. Once the
 * activity's isFinish flag is set, the toggle buttons are disabled so the answers can no longer
 * change.
 */
package com.gp360.utilities;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torrania.zunun.ImageFullScreen;
import com.torrania.zunun.R;
import com.gp360.materials.QuestionTeachingMaterial;

import java.util.HashMap;
import java.util.List;

public class CheckBoxListQuestionAdapter extends BaseAdapter{
	
	private List<HashMap<String, String>> lista;
	
	private QuestionTeachingMaterial activity;
	
	private Questionarie_RespuestaMultiple mparent;
	
	public CheckBoxListQuestionAdapter(List<HashMap<String, String>> lista,
			QuestionTeachingMaterial activity, Questionarie_RespuestaMultiple mparent) 
	{
		
		this.lista=lista;
		this.activity=activity;
		this.mparent=mparent;
	}

	@Override
	public int getCount() 
	{
		return lista.size();
	}

	@Override
	public Object getItem(int i) 
	{
		return lista.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) 
	{	
		// Each item is a map for one answer; the raw cast relies on the list holding only
		// HashMap<String, String>.
		final HashMap<String, String> item = (HashMap) getItem(position);
		
		if (view == null) 
		{
			// Se crea un inflater para instanciar un item a partir de un .XML
			LayoutInflater inflater = (LayoutInflater) activity.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_multiplequestion, null);
		}
		
		TextView text = (TextView) view.findViewById(R.id.item_multiplequestion_text);
		// Escaped entities are turned back into markup before Html.fromHtml parses it; "&nbsp;"
		// becomes a line break, not a space.
		String formatoHTML = item.get("answer").replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&nbsp;", "\n").replace("&#039;", "'");		
		text.setText(Html.fromHtml(formatoHTML));
		
		// Only "Y", in any letter case, counts as checked; any other value shows the row
		// unchecked.
		String status = item.get("status");
		
		final String image = item.get("image");
		
		final Button chekoff = (Button) view.findViewById(R.id.item_multiplequestion_chekoff);
		final Button chekon = (Button) view.findViewById(R.id.item_multiplequestion_chekon);
		final Button preview = (Button) view.findViewById(R.id.item_multiplequestion_preview);
		
	
		// An empty image name hides the preview; a row whose map has no "image" key would throw
		// here.
		if(image.equalsIgnoreCase(""))preview.setVisibility(View.GONE);
		else
		{
			
			// For image "a.png" and a material web id of 12 the path is <external
			// storage>/zunun/material/questionaries/TM_12/a.png.
			final String imagePath = Environment.getExternalStorageDirectory().getPath()+"/"+"zunun/material/questionaries/"+"TM_"+activity.teachingMaterial.getIdWeb().toString()+"/"+image;
			
			preview.setVisibility(View.VISIBLE);
			
			preview.setOnClickListener(new View.OnClickListener() 
			{				
				@Override
				public void onClick(View v) 
				{
					Intent startImageFullscreen = new Intent(activity.getContext(),ImageFullScreen.class);
					startImageFullscreen.putExtra("image",imagePath);
					// The viewer is told this image is not an indication.
					startImageFullscreen.putExtra("isIndication",false);
					activity.getContext().startActivity(startImageFullscreen);
				}
			});
		}
		
		
		
		
		
		// Primera carga
		if(status.equalsIgnoreCase("Y"))chekon.setVisibility(View.VISIBLE);		
		else chekon.setVisibility(View.GONE);
		
		// Asignamos eventos a los botones
		chekoff.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				chekon.setVisibility(View.VISIBLE);
				// The map is updated as well as the parent so that a later rebind of this row
				// reads the new status.
				item.put("status","Y");
				// The position is captured as final, so the parent is told of the index this row
				// was bound to.
				mparent.updateItem(position,"Y");
			}
		});
		
		chekon.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) 
			{
				chekon.setVisibility(View.GONE);
				item.put("status","N");
				mparent.updateItem(position,"N");
			}
		});
		
		// Disabling happens after the listeners are set, so a finished questionnaire still shows
		// its answers but ignores taps.
		if(activity.isFinish){
			chekoff.setEnabled(false);
			chekon.setEnabled(false);
		}
		
		return view;
	}
	
	


}
