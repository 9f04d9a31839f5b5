/*
 * Binds a list of Answer entities to rows of the item_multiplequestion layout, each row showing
 * the answer text and a two-button toggle. Tapping the "off" button shows the "on" button and
 * marks the Answer checked, and tapping "on" hides it again and unchecks it. The checked flag
 * lives on the Answer itself, so a recycled row rebuilt by getView shows the right state.
 */
package com.gp360.utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torrania.zunun.R;
import com.gp360.model.entities.Answer;
import com.mobandme.ada.ObjectSet;

public class CheckBoxListAdapter extends BaseAdapter{
	
private ObjectSet<Answer> lista;
	
	private Context activity;
	
	public CheckBoxListAdapter(ObjectSet<Answer> lista,Context activity) 
	{
		
		this.lista=lista;
		this.activity=activity;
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
		// The position doubles as the row id, so ids only stay stable while the list order does
		// not change.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) 
	{
		final Answer item = (Answer) getItem(position);

		// A recycled row is reused as is; inflating only when none is supplied avoids building a
		// new view per scroll step.
		if (view == null) 
		{
			// Se crea un inflater para instanciar un item a partir de un .XML
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_multiplequestion, null);
		}
					
		TextView text = (TextView) view.findViewById(R.id.item_multiplequestion_text);
		
		text.setText(item.getValue());
		
		final Button chekoff = (Button) view.findViewById(R.id.item_multiplequestion_chekoff);
		final Button chekon = (Button) view.findViewById(R.id.item_multiplequestion_chekon);
		final Button preview = (Button) view.findViewById(R.id.item_multiplequestion_preview);
		
		// Answers carry no image here, so the preview button is hidden for every row.
		preview.setVisibility(View.GONE);
		
		// Primera carga
		if(item.isChecked())chekon.setVisibility(View.VISIBLE);
		else chekon.setVisibility(View.GONE);
		
		// Asignamos eventos a los botones
		chekoff.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				chekon.setVisibility(View.VISIBLE);
				item.setChecked(true);
			}
		});
		
		chekon.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) 
			{
				chekon.setVisibility(View.GONE);
				item.setChecked(false);
			}
		});
		
		return view;
	}
	
	


}
