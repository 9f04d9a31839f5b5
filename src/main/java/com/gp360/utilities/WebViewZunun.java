/*
 * Renders an HTML fragment in a WebView, with the ASCIIMath stylesheet and script from the app
 * assets. The constructor does all the work: it normalizes the fragment, applies the WebView
 * settings, wraps the fragment in a div after the asset links, and loads it with an asset base
 * URL. destroy also wipes WebStorage data.
 */
package com.gp360.utilities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebViewZunun extends WebView{

	private String htmlString;
	private Context context;
	private String finalHtmlString = "";
	private ProgressBar pBar;
	private ProgressDialog pDialog;

    private boolean isLibraryFinish = false;
    private boolean isHtmlFinish = false;
    
    @SuppressLint("SetJavaScriptEnabled")
	public WebViewZunun(Context context, String htmlString, ProgressBar pBar) {
		super(context);

		this.htmlString = htmlString;
		this.pBar = pBar;
		load();
	}

	private void load(){
		replaces();

		configureWebView();

		setClickable(false);
		setLongClickable(false);

		// The progress bar is hidden before loading starts, not when the page finishes.
		pBar.setVisibility(View.GONE);
    	String finalHTML = "<link href='file:///android_asset/ASCIIMath.min.css' rel='stylesheet' type='text/css'>" +
                "<script type='text/javascript' src='file:///android_asset/ASCIIMathML.js'></script>" +
                "<div id='text' style='min-height:40px'>" + finalHtmlString + "</div>";
    	Log.e("WEBVIEW", finalHtmlString);
    	
    	loadDataWithBaseURL("file:///android_asset/", finalHTML, "text/html", "utf-8", "");



	}

	
	private void configureWebView(){
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.clearView();
        this.clearHistory();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient());
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Forces software rendering for this view only.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
	}

	@Override
	public void destroy() {
		super.destroy();
		WebStorage wStorage = WebStorage.getInstance();
		// WebStorage.getInstance is app-wide, so this clears stored web data for every WebView in
		// the app, not only this one.
		wStorage.deleteAllData();
	}
    
	// Decodes HTML entities, then re-escapes double quotes and flattens line breaks
	private void replaces(){
	    finalHtmlString = htmlString.replace("&amp;", "&");
	    finalHtmlString =  finalHtmlString.replace("&lt;", "<");
	    finalHtmlString =  finalHtmlString.replace("&gt;", ">");
	    finalHtmlString =  finalHtmlString.replace("&quot;", "\"");
	    // Order matters. Non-breaking spaces become newlines here and are turned into spaces
	    // below, and decoded quotes are re-encoded. For example, a &quot;b&quot;&nbsp;c ends as a
	    // &quot;b&quot; c.
	    finalHtmlString =  finalHtmlString.replace("&nbsp;", "\n");
		finalHtmlString =  finalHtmlString.replaceAll("\"", "&quot;");
	    finalHtmlString =  finalHtmlString.replace("\n", " ");
	    finalHtmlString =  finalHtmlString.replace("\r", "");
	}
	
}
