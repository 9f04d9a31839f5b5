/*
 * Creates a bare framework object context from an Android Context, declaring no entity sets.
 */
package com.gp360.model.datacontext;

import android.content.Context;

import com.mobandme.ada.ObjectContext;

public class ApplicationDataContextAnagram extends ObjectContext {

    public ApplicationDataContextAnagram(Context context) {
        super(context);
    }
}
