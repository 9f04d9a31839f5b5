/*
 * Inflates the instruction home layout into this view and sets the Bebas Neue face on its title
 * text.
 */
package com.gp360.materials;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrania.zunun.R;
import com.gp360.utilities.ManagerFont;

public class InstructionTeachingMaterial extends LinearLayout{

    private TextView titleTextView;

    /**
     * Base Constructor
     *
     * @param context
     */
    public InstructionTeachingMaterial(Context context) {
        super(context);
        // The view is built in code rather than from XML, so inflation is run here directly.
        onFinishInflate();
    }

    public void onFinishInflate() {

        LayoutInflater.from(getContext()).inflate(R.layout.instruccion_materal_home, this);


        this.titleTextView = (TextView) this.findViewById(R.id.instruction_title_textview);
        ManagerFont.faceBebasNeue(getContext(), this.titleTextView);
    }


}
