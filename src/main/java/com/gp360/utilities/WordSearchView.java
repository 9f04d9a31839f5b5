/*
 * Hosts a word-search game page from the app assets in a WebView. It takes the word list from the
 * "words" intent extra. When the page finishes loading, it calls the page's showParams with the
 * comma-joined words, title and instructions. The page reports the index of each word found
 * through the JSInterface bridge into encontradas. Finishing from the page returns the found words
 * as "resultWords" with RESULT_OK; leaving with the back key returns them with RESULT_CANCELED.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrania.zunun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordSearchView extends Activity{

    JavaScriptInterface JSInterface;
    WebView webView;
    String[] words = null;
    /**
     * Synchronized because JavascriptInterface methods run on a WebView background thread, while
     * mostrarEncontradas is also called from the UI thread.
     */
    List<Integer> encontradas = Collections.synchronizedList(new ArrayList<Integer>());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This throws if the launching intent carries no extras.
        words = getIntent().getExtras().getStringArray("words");

        webView = new WebView(this);
        webView.clearCache(true);
        webView.clearView();
        webView.clearHistory();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        /* Instantiate our interface object and give it a reference to our activity context. */
        JSInterface = new JavaScriptInterface(this);
          /* setup the bridge between java (android) and JavaScript (web) */
        webView.addJavascriptInterface(JSInterface, "JSInterface");

        webView.loadUrl("file:///android_asset/wordsearchtouch/demo.html");
        setContentView(webView);

        // Logs the call with values left unescaped, so it can differ from the script actually run
        // below.
        Log.d("GP", "javascript:showParams('" + enviarWords() + "', '" + getResources().getString(R.string.wordsearch_title) + "', '"
                + getResources().getString(R.string.wordsearch_instructions) + "')");

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs again for every page that finishes loading. Each value is escaped so a
                // quote cannot end the single-quoted JavaScript literal; for example, don't is
                // sent as don\'t.
                webView.loadUrl("javascript:showParams('" + escapeJs(enviarWords()) + "', '" + escapeJs(getResources().getString(R.string.wordsearch_title)) + "', '"
                        + escapeJs(getResources().getString(R.string.wordsearch_instructions)) + "')");
            }
        });
    }

    /* Escapes a value for use inside a single-quoted JavaScript string */
    private static String escapeJs(String value){
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Joins the found words with ", " in the order the page reported them. An index reported twice
     * appears twice, and an index outside words throws.
     */
    public String mostrarEncontradas(){
        String cadena = "";
        for(int i = 0; i < encontradas.size(); i++){
            if(cadena.equalsIgnoreCase("")){
                cadena = words[encontradas.get(i)];
            } else {
                cadena += ", " + words[encontradas.get(i)];
            }
        }
        return cadena;
    }

    /**
     * Joins all words with a bare comma. This is the string showParams receives, unlike the ", "
     * list that mostrarEncontradas returns.
     */
    public String enviarWords(){
        String cadena = "";
        for(int i = 0; i < words.length; i++){
            if(cadena.equalsIgnoreCase("")){
                cadena = words[i];
            } else {
                cadena += "," + words[i];
            }
        }

        return cadena;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and only opens the confirmation dialog; the activity
        // closes from the dialog's positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitDialog(){
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.wordsearch_dialog_title))
                .setMessage(getResources().getString(R.string.wordsearch_dialog_message))
                .setPositiveButton(getResources().getString(R.string.wordsearch_dialog_confirm_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("resultWords", mostrarEncontradas());
                        // Even when cancelled, the result still carries the words found so far.
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.wordsearch_dialog_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .show();
    }


    /* An instance of this class will be registered as a JavaScript interface */
    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Returns the found words as result, or shows a toast if none were found */
        @JavascriptInterface
        public void showToast(String toast) {

            // The string argument is not used. With no words found, the activity stays open and
            // only shows the message.
            if(mostrarEncontradas().equalsIgnoreCase("")){
                ZununDialog.showToast(getApplicationContext(), getString(R.string.wordsearch_error_finish));
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("resultWords", mostrarEncontradas());
                returnIntent.putExtra("saveResult", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }

        /** Records the index of a word found on the web page */
        @JavascriptInterface
        public void agregarEncontrada(String word) {
            // The page sends an index into words as text; a non-numeric value throws a
            // NumberFormatException.
            encontradas.add(Integer.parseInt(word));
        }

    }

}
