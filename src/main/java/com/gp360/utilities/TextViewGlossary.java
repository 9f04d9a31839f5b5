package com.gp360.utilities;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Clase que permite establecer acciones para listener del glosario
 */
public class TextViewGlossary extends TextView implements View.OnClickListener {

    private String letter = "";
    private GlosaryLayout parent;

    public TextViewGlossary(GlosaryLayout padre, Context context, String letter) {
        super(context);
        this.letter = letter;
        this.parent = padre;
        myText();
    }

    /**
     * Formatos para textView
     */
    public void myText() {
        setText(letter);
        setTextColor(Color.parseColor("#535b66"));
        // The size is 40sp, because setTextSize(float) uses scaled pixels.
        setTextSize(40);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    public void onClick(View arg0) {
        paintText();
    }

    /**
     * Cambia el color de fondo y llena la lista con la letra
     */
    public void paintText() {
        // Clears every letter first so only this one stays highlighted. Then it fills the list for
        // this letter.
        parent.clearAllLetter();
        setBackgroundColor(Color.CYAN);
        parent.listFill(letter);
    }

    public void clearLetter() {
        parent.clearAllLetter();
    }
}
