/*
 * Lists anagram rows: each row shows a shuffled copy of the word from its map, along with the
 * student's answer. Tapping the answer opens a dialog that shows the shuffled word and an editable
 * copy of the answer; OK writes the new text back into the row's answer view. A row is marked
 * correct or wrong from its "pw_is_correct" value, and a wrong row also gets an error message.
 * Rows are read from the list of maps passed to the constructor.
 */
package com.gp360.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.torrania.zunun.R;
import com.gp360.materials.AnagramTeachingMaterial;
import com.gp360.model.entities.WordGameWord;
import com.mobandme.ada.ObjectSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AnagramAdapter extends BaseAdapter 
{
    private Context activity;   
    /**
     * Each map is read through the keys "gw_word", "pw_answered" and "pw_is_correct".
     */
    ArrayList<HashMap<String,String>> listWords;
    AnagramTeachingMaterial anagramTeachingMaterial;
   
    /**
     * Only listHasMap, the activity and the teaching-material reference are stored; the count and
     * the items come from listHasMap.
     */
    public AnagramAdapter(ObjectSet<WordGameWord> listWords, ArrayList<HashMap<String, String>> listHasMap, Context activity,AnagramTeachingMaterial anagramTeachingMaterial) 
    {
        this.listWords = listHasMap;
        this.activity = activity;
        this.anagramTeachingMaterial = anagramTeachingMaterial;
    }
    
    @Override
    public int getCount() 
    {
        return listWords.size();
    }

    @Override
    public Object getItem(int position) 
    {
        return listWords.get(position);
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) 
    {
    	final HashMap<String, String> selectedItem = (HashMap<String, String>)getItem(position);
        if (view == null) 
        {
            LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);                 
            view = li.inflate(R.layout.item_anagram, null);
        }
       
        TextView tvWord = (TextView)view.findViewById(R.id.item_anagram_tv);
        // The word is shuffled again every time getView runs, so a row that is scrolled away and
        // redrawn may show its letters in a different order.
        final String shuffledWord = shuffleString(selectedItem.get("gw_word"));
        tvWord.setText(shuffledWord);
        final TextView tvET = (TextView)view.findViewById(R.id.item_anagram_et);
        
        // The answer shown comes from the row's map on every bind, replacing any text a recycled
        // view still carried.
        tvET.setText(selectedItem.get("pw_answered"));
        
        tvET.setOnClickListener(new View.OnClickListener() 
        {
        	
			@Override
            public void onClick(View v) 
			{
	            // The dialog receives this row's shuffled word and its answer view, so OK updates
	            // the view that was tapped.
	            getTextAnswer(shuffledWord, tvET);
            }
		});
        
        // A null or empty value leaves the row unmarked. "Y", in any case, gives the correct
        // style. Any other value gives the wrong style plus an error message.
        if(selectedItem.get("pw_is_correct") != null && !selectedItem.get("pw_is_correct").equalsIgnoreCase("") )
        {
        	if(selectedItem.get("pw_is_correct").equalsIgnoreCase("Y"))
        	{
        		tvET.setBackgroundColor(Color.parseColor("#9DD661"));
        		tvET.setHighlightColor(Color.parseColor("#FFD303"));
        		tvET.setPadding(5, 7, 5, 7);
        	}
        	else
        	{
        		tvET.setBackgroundColor(Color.parseColor("#FFC7C7"));
        		tvET.setHighlightColor(Color.parseColor("#FFD303"));
        		tvET.setPadding(5, 7, 5, 7);
        		
        		tvET.setError(this.activity.getResources().getString(R.string.student_anagram_intent_error));
        	}
        }
        
        return view;
    }
	
    //Metodo para recibir Cadena  y regresar cadena Shuffle
    public static String shuffleString(String word)
    {
    	String nueva = "";
	    // split("") splits the word into one-character strings. Arrays.asList wraps that array, so
	    // Collections.shuffle reorders it in place, and the loop then joins the pieces. For
	    // example, "gato" can come back as "tago", or even unchanged.
	    List<String> letters = Arrays.asList(word.split("")); 
	    Collections.shuffle(letters);
	    
	    for (String letter : letters) 
	    {
	    	nueva = nueva + letter; 
	    }	   
	    return nueva;
    } 
    
    
    /**
     * Builds and shows an input dialog. Only the given TextView is written; the row's map keeps
     * its stored "pw_answered" value.
     */
    public void getTextAnswer(final String shuffledWord,final TextView answerTextView )
    {
    	View view2 = LayoutInflater.from(activity).inflate(R.layout.item_anagram_input, null);
    	
    	AlertDialog.Builder alert  = new AlertDialog.Builder(activity);    	
    	    	
    	TextView shuffleWord = (TextView)view2.findViewById(R.id.item_anagram_shuffle_word);
    	shuffleWord.setText(shuffledWord);
    	
    	final EditText inputText = (EditText)view2.findViewById(R.id.item_anagram_input_text);
    	// The input is pre-filled with the current answer, so reopening the dialog edits the
    	// answer instead of starting empty.
    	inputText.setText(answerTextView.getText().toString());
    	
    	alert.setView(view2);
    	
        alert.setPositiveButton(activity.getResources().getString(R.string.student_anagram_ok), new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) 
            {            	  
                // The text is read when OK is pressed, not when the dialog is built, so it holds
                // what the student typed.
                String textAnswered = inputText.getText().toString();                
                answerTextView.setText(textAnswered);                
            }
        });
        
        alert.setNegativeButton(activity.getResources().getString(R.string.student_anagram_cancel), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
               // Canceled.
            }
        });
        
        // show() returns at once, and the answer changes later, from the button callback.
        alert.show(); 
    	
    }
    
}
