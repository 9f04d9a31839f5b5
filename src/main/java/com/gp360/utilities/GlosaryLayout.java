/*
 * Shows a searchable glossary panel: it inflates its layout, adds a row of A–Z letter views, and
 * fills a ListView with rows from the local cf_glossary table through dataGlossary and
 * GlossaryAdapter. Searches start from the Enter key, the search button or a dialog opened by
 * tapping the search field, and each of them ends in listFill. When a query of more than one
 * character finds no local rows and a network is available, getGlossaryWeb fetches terms on a
 * background task, stores the new ones through GlossarySet and then refills the list by the first
 * stored letter. actualTypeGlossary, switched by showGlossary and showEnglish, filters every query
 * and the web request. close detaches the panel from the parent layout given to the constructor.
 */
package com.gp360.utilities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.config.Constants;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Glossary;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: onClick tells the views apart by reference, so each listener registered
 * in onFinishInflate must be this object.
 */
public class GlosaryLayout extends LinearLayout implements View.OnClickListener {
    private ImageView closeButton;
    private Button searchButton, viewAllButton, upButton, showGlossaryButton, showEnglishButton;
    private ListView listView;
    private LinearLayout contentLetterLayout, parentLayout;
    private EditText searchText;
    private Context ctx;
    private TextView titleTextView, instructionTextView;
    private ScrollView scrollView;
    private MaterialActivity materialActivity;
    /**
     * wordsToFind holds the last search text before trimming; it is set by the Enter key handler
     * and by search().
     */
    String wordsToFind, letter, responseString;
    String Username;
    /**
     * Value compared with gl_type in every local query and sent as the type in the API URL; it is
     * only ever "spanish" or "english".
     */
    String actualTypeGlossary = "spanish";
    /**
     * Sentinel for a full listing: it is longer than one character, so dataGlossary takes the
     * multi-character branch, where a case-insensitive match against this value selects the query
     * without a word filter.
     */
    final String printAll = "LISTAR_TODO";
    /**
     * Created in onPreExecute of the web task and dismissed in its onPostExecute; it is not
     * cancelable while the request runs.
     */
    private ProgressDialog pd = null;

    /**
     * Index i of this array is also the index of the matching letter view in contentLetterLayout,
     * because onFinishInflate adds the views in this order; searchTextView depends on that.
     */
    private String[] alpha = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * context must be a MaterialActivity, or the cast throws ClassCastException. Username comes
     * from the "Session" preferences, with "" as the default, and is written as the creation and
     * update user of entries saved from the web.
     */
    public GlosaryLayout(Context context, LinearLayout parentLayout) {
        super(context);
        this.parentLayout = parentLayout;
        this.ctx = context;
        this.materialActivity = (MaterialActivity) context;
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
        this.Username = sharedPreferences.getString("USERNAME", "");
        // The view is built in code and not from XML, so this callback is called directly to
        // inflate and wire the layout.
        onFinishInflate();
    }

    /**
     * Inflates the layout into this view, wires the listeners, adds 26 letter views and ends by
     * listing the whole glossary of the current type.
     */
    public void onFinishInflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.optionglosary, this);
        scrollView = (ScrollView) findViewById(R.id.optionglosary_scrollview);
        closeButton = (ImageView) findViewById(R.id.optionglosary_close_button);
        closeButton.setOnClickListener(this);

        searchButton = (Button) findViewById(R.id.optionmaterial_glossary_searchbutton);
        searchButton.setOnClickListener(this);

        viewAllButton = (Button) findViewById(R.id.optionmaterial_glossary_viewall);
        viewAllButton.setOnClickListener(this);

        showGlossaryButton = (Button) findViewById(R.id.optionmaterial_show_glossary);
        showEnglishButton = (Button) findViewById(R.id.optionmaterial_show_english);
        showGlossaryButton.setOnClickListener(this);
        showEnglishButton.setOnClickListener(this);

        upButton = (Button) findViewById(R.id.optionmaterial_glossary_up);
        upButton.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.optionglosary_title_textview);
        ManagerFont.faceBebasNeue(getContext(), titleTextView);
        instructionTextView = (TextView) findViewById(R.id.optionglossary_instruction_textview);
        listView = (ListView) findViewById(R.id.optionglossary_listview);
        // All letter views share these parameters: 50 pixels wide and as tall as the parent.
        LinearLayout.LayoutParams linearlayoutparams = new LinearLayout.LayoutParams(50, LayoutParams.MATCH_PARENT);
        contentLetterLayout = (LinearLayout) findViewById(R.id.optionglosary_content_letters);
        for (Integer i = 0; i < alpha.length; ++i) {
            TextViewGlossary textViewGlossary = new TextViewGlossary(this, getContext(), this.alpha[i]);
            contentLetterLayout.addView(textViewGlossary, linearlayoutparams);
        }
        searchText = (EditText) findViewById(R.id.optionmaterial_glossary_searchtext);
        searchText.setOnClickListener(this);
        // Focus is requested before the focus listener is attached, so this first focus change
        // does not trigger the delayed scroll.
        searchText.requestFocus();

        // Runs on both gaining and losing focus, and each time it waits 1000 ms before it scrolls
        // the ScrollView to the top of the search field.
        searchText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, searchText.getTop());
                    }
                }, 1000);
            }
        });

        // Acts on Enter key-up but consumes only Enter key-down. As in search(), the text is
        // trimmed before listFill. Empty text gives listFill(""), which takes the single-letter
        // branch and matches only rows whose gl_letter is empty.
        searchText.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-up event on the "enter" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                    wordsToFind = searchText.getText().toString();
                    String seartToWords = wordsToFind.trim();
                    // Search the item in the list
                    listFill(seartToWords);
                    // For empty text listFill has already run and no letter view is touched.
                    // Otherwise the child index comes from the first character; a first character
                    // outside A–Z gives index 0, the "A" view.
                    if (seartToWords.length() > 0) {
                        TextViewGlossary textViewGlossary = (TextViewGlossary) contentLetterLayout
                                .getChildAt(searchTextView(seartToWords));
                        textViewGlossary.clearLetter();
                    }
                }
                // Consume the key-down event of the "enter" button
                return ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN));
            }
        });
        // Initial fill: actualTypeGlossary is still "spanish" here.
        listFill(printAll);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            close();
        } else if (view == searchButton) {
            search();
        } else if (view == searchText) {
            // The same delayed scroll as in the focus listener, after which the text is edited in
            // a dialog and not in place.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, searchText.getTop());
                }
            }, 1000);
            inputDialog();
        } else if (view == viewAllButton) {
            listFill(printAll);
        } else if (view == upButton) {
            // Jumps the list back to its first row.
            listView.setSelection(0);
        } else if (view == showGlossaryButton) {
            showGlossary();
        } else if (view == showEnglishButton) {
            showEnglish();
        }
    }

    /**
     * The type must change before listFill, because dataGlossary reads actualTypeGlossary while it
     * builds the query. The button of the current type is disabled and the other one is enabled.
     */
    public void showGlossary() {
        actualTypeGlossary = "spanish";
        listFill(printAll);
        titleTextView.setText(getContext().getResources().getString(
                R.string.optionmaterial_title_glossary_spanish));
        instructionTextView.setText(getContext().getResources().getString(
                R.string.optionmaterial_labelglosary_instruction_spanish));
        showGlossaryButton.setEnabled(false);
        showEnglishButton.setEnabled(true);
    }

    public void showEnglish() {
        actualTypeGlossary = "english";
        listFill(printAll);
        titleTextView.setText(getContext().getResources().getString(
                R.string.optionmaterial_title_glossary_english));
        instructionTextView.setText(getContext().getResources().getString(
                R.string.optionmaterial_labelglosary_instruction_english));
        showGlossaryButton.setEnabled(true);
        showEnglishButton.setEnabled(false);
    }

    /**
     * The dialog starts with the current search text. OK copies its text into searchText and runs
     * search(), while Cancel changes nothing.
     */
    private void inputDialog() {
        // get the search dialog view
        LayoutInflater inf = LayoutInflater.from(getContext());
        final View dialogView = inf.inflate(R.layout.input_glossary_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        final EditText input_text = (EditText) dialogView.findViewById(R.id.input_glossary_dialog_edittext);
        input_text.setText(searchText.getText().toString());

        alertDialogBuilder.setView(dialogView);
        // solo es tomado en cuenta si la versión de android es mayor a la 4.1
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // The keyboard is hidden 600 ms after the dialog closes, whichever button closed it.
            alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

                        }
                    }, 600);
                }
            });
        }
        alertDialogBuilder.setPositiveButton(getContext().getResources().getString(R.string.student_anagram_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // set input text in view
                        String search = input_text.getText().toString();
                        searchText.setText(search);
                        search();
                    }
                });

        alertDialogBuilder.setNegativeButton(getContext().getResources().getString(R.string.student_anagram_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing
                    }
                });
        // create alert dialog
        AlertDialog alertDialogAndroid = alertDialogBuilder.create();

        alertDialogAndroid.show();
    }

    /**
     * The emptiness check uses the untrimmed text, so "   " passes it, trims to "" and calls
     * listFill(""), which then matches only rows whose gl_letter is empty. " casa " becomes
     * listFill("casa") and then marks the view at index 2 ("C").
     */
    private void search() {
        if (searchText.getText().toString().length() > 0) {
            wordsToFind = searchText.getText().toString();
            String seartToWords = wordsToFind.trim();
            // Search the item in the list
            listFill(seartToWords);
            TextViewGlossary textViewGlossary = (TextViewGlossary) contentLetterLayout
                    .getChildAt(searchTextView(seartToWords));
            textViewGlossary.clearLetter();
        } else {
            // Show Toast with an infromation.
            ZununDialog.showToast(getContext(),
                    getResources().getString(R.string.optionmaterial_glossary_searching_empty));
        }
    }

    /**
     * Clears the activity's isGlosaryView flag, then removes every child of the parent, this panel
     * included, and hides the parent.
     */
    public void close() {
        //remove parentView
        materialActivity.isGlosaryView = false;
        parentLayout.removeAllViews();
        parentLayout.setVisibility(LinearLayout.GONE);
    }

    // Index of the letter view matching the first character, 0 if none matches
    private int searchTextView(String letterToSearch) {
        letterToSearch = letterToSearch.trim();

        if (letterToSearch.length() > 0) {
            // Only the first character is compared, ignoring case: "gato" → "g" → index 6.
            letterToSearch = letterToSearch.substring(0, 1);
            for (int i = 0; i < this.alpha.length; i++) {
                if (letterToSearch.equalsIgnoreCase(this.alpha[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Sets a transparent background on every child of the letter row; each child must be a
     * TextViewGlossary, or the cast throws.
     */
    public void clearAllLetter() {
        int totalOfChildrem = contentLetterLayout.getChildCount();
        for (int i = 0; i < totalOfChildrem; i++) {
            TextViewGlossary textViewGlossary = (TextViewGlossary) contentLetterLayout.getChildAt(i);
            textViewGlossary.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Each call builds a new adapter over the rows that dataGlossary returns and replaces the
     * current one. When a web fetch starts, the list shows the empty local result until
     * onPostExecute calls listFill again.
     */
    public void listFill(String letter) {
        GlossaryAdapter data = new GlossaryAdapter(dataGlossary(0, letter), getContext(), letter);
        listView.setAdapter(data);
    }

    /**
     * Three cases, chosen by length: more than one character and not the sentinel gives a
     * substring search on gl_word; the sentinel, in any letter case, gives the whole glossary; one
     * character or none gives a search by gl_letter. Only the first two can start a web fetch, and
     * only when the local result is empty. An empty full listing sends the sentinel text itself to
     * the API as the term.
     */
    public ArrayList<HashMap<String, String>> dataGlossary(int id, String letter) {
        // Where the info queried from the db will be saved
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        String QUERY_GLOSSARY = "";
        if (letter.length() > 1) {
            // If there is specific word to search
            if (!letter.equalsIgnoreCase(printAll)) {
                // Each single quote is doubled so it stays inside the SQL string literal: o'clock
                // → 'o''clock'.
                String escapedLetter = letter.replace("'", "''");
                // The term appears twice, once lowercased and once uppercased: "Casa" gives LIKE
                // '%casa%' OR LIKE '%CASA%'.
                QUERY_GLOSSARY = "SELECT G.ID, G.gl_letter, G.gl_word, G.gl_definition  FROM cf_glossary G " +
                        " WHERE G.gl_type = '" +
                        actualTypeGlossary +
                        "' AND (gl_word LIKE '%" + escapedLetter.toLowerCase() + "%' " +
                        "OR gl_word LIKE '%" + escapedLetter.toUpperCase() + "%' ) ORDER BY  G.gl_letter, gl_word ASC";
            }
            // If we need to print all items of the glossary
            else {
                QUERY_GLOSSARY = "SELECT G.ID, G.gl_letter, G.gl_word, G.gl_definition  FROM cf_glossary G " +
                        " WHERE G.gl_type = '" +
                        actualTypeGlossary +
                        "' ORDER BY  G.gl_letter, gl_word ASC";
            }

            // The rows come back as maps; GlossaryAdapter reads the gl_word and gl_definition keys
            // from them.
            data = AccesData.applicationDataContext.queryListHashMap(QUERY_GLOSSARY, "DOWNLOAD_GLOSARY");
            // if there is no result in the local db, search in web
            ConnectionHelper connectionHelper = new ConnectionHelper();
            // The web fetch is asynchronous, so this call still returns the empty list.
            if (data.size() <= 0) {
                if (connectionHelper.haveNetworkConnection(this.ctx)) {
                    getGlossaryWeb(letter);
                } else {// Show mensage
                    ZununDialog.showToast(ctx,
                            getResources().getString(
                                    R.string.optionmaterial_title_glossary_api_error_internet));
                }

            }
        } else {
            // Uppercased before the comparisons, so "b" becomes "B" for the exact gl_letter match
            // further down.
            letter = letter.toUpperCase();

            String condition = "";

            // A vowel is matched in its plain form or as the resource string glossary_a_min_tild,
            // and the query then accepts gl_letter equal to 'A' or to glossary_a_may_tild; the
            // next four branches do the same for E, I, O and U.
            if (letter.equalsIgnoreCase("a") || letter.equalsIgnoreCase(getResources()
                    .getString(R.string.glossary_a_min_tild))) {
                condition = " WHERE G.gl_type = '" + actualTypeGlossary + "'  AND ( G.gl_letter = 'A' OR G.gl_letter = '" +
                        getResources().getString(R.string.glossary_a_may_tild) + "') ";
            } else if (letter.equalsIgnoreCase("e") || letter.equalsIgnoreCase(getResources()
                    .getString(R.string.glossary_e_min_tild))) {
                condition = " WHERE G.gl_type = '" + actualTypeGlossary + "'  AND ( G.gl_letter = 'E' OR G.gl_letter = '" +
                        getResources().getString(R.string.glossary_e_may_tild) + "') ";
            } else if (letter.equalsIgnoreCase("i") || letter.equalsIgnoreCase(getResources()
                    .getString(R.string.glossary_i_min_tild))) {
                condition = " WHERE G.gl_type = '" + actualTypeGlossary + "'  AND ( G.gl_letter = 'I' OR G.gl_letter = '" +
                        getResources().getString(R.string.glossary_i_may_tild) + "') ";
            } else if (letter.equalsIgnoreCase("o") || letter.equalsIgnoreCase(getResources()
                    .getString(R.string.glossary_o_min_tild))) {
                condition = " WHERE G.gl_type = '" + actualTypeGlossary + "'  AND ( G.gl_letter = 'O' OR G.gl_letter = '" +
                        getResources().getString(R.string.glossary_o_may_tild) + "') ";
            } else if (letter.equalsIgnoreCase("u") || letter.equalsIgnoreCase(getResources()
                    .getString(R.string.glossary_u_min_tild))) {
                condition = " WHERE G.gl_type = '" + actualTypeGlossary + "'  AND ( G.gl_letter = 'U' OR G.gl_letter = '" +
                        getResources().getString(R.string.glossary_u_may_tild) + "') ";
            }

            // This is a reference comparison: condition remains the very "" literal assigned above
            // unless a vowel branch put a newly built string in it.
            if (condition != "") {
                QUERY_GLOSSARY = "SELECT G.ID, G.gl_letter, G.gl_word, G.gl_definition  FROM cf_glossary G " +
                        condition + " ORDER BY  G.gl_letter, gl_word ASC";
            } else {
                // Any other character, or "", must equal gl_letter exactly; "b" → gl_letter = 'B'.
                QUERY_GLOSSARY = "SELECT G.ID, G.gl_letter, G.gl_word, G.gl_definition  FROM cf_glossary G " +
                        " WHERE G.gl_letter = '" + letter.replace("'", "''") + "'  AND gl_type = '" + actualTypeGlossary + "'" +
                        "  ORDER BY  G.gl_letter, gl_word ASC";

            }

            // No web fallback here, so an empty letter result simply leaves the list empty.
            data = AccesData.applicationDataContext.queryListHashMap(QUERY_GLOSSARY, "DOWNLOAD_GLOSARY");
        }

        return data;
    }

    /**
     * Fetches terms matching letter from the API off the UI thread, saves the entries not yet
     * stored, then refreshes the list or shows a toast.
     */
    private void getGlossaryWeb(final String letter) {
        AsyncTask<String, String, JSONArray> asyncTask = new AsyncTask<String, String, JSONArray>() {
            JSONArray answer;

            @Override
            protected void onPreExecute() {
                // Shown on the UI thread before doInBackground runs.
                pd = ProgressDialog.show(ctx, getResources().getString(R.string.optionmaterial_title_glossary_searching_wait), getResources().getString(R.string.optionmaterial_title_glossary_searching));
                pd.setCancelable(false);
            }

            @Override
            protected JSONArray doInBackground(String... params) {
                // Remove special characters in order to search the term
                String wordToSearch = letter.replaceAll("[#|@|-|+|.|^|:|,|/|$|<|>|=|&|?|']", "");

                RequestWS requestWS = new RequestWS();
                try {
                    String url = Constants.BASE_URL_API + "api/glossary/serch_term/term/" + wordToSearch + "/type/" + actualTypeGlossary;
                    answer = requestWS.getJsonArray(url, getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return answer;
            }

            protected void onPostExecute(JSONArray result) {
                // Dismissed first so the dialog closes on every outcome.
                pd.dismiss();
                // One timestamp is taken for all entries saved from this response.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Calendar c = Calendar.getInstance();
                String dateNow = sdf1.format(c.getTime());
                Integer registeredGlossary = 0;
                // flag is 1 only when an array came back; any element with an "error" key sets it
                // to 0, so the error toast is shown even if other elements were saved.
                Integer flag = result != null ? 1 : 0;
                String savedLetter = null;
                if (result != null) {
                    for (int i = 0; i < result.length(); ++i) {
                        try {
                            JSONObject jsonObject = result.getJSONObject(i);
                            if (jsonObject.has("error")) {
                                flag = 0;
                            } else {
                                // Check if the glossary already exist
                                try {
                                    // The set is filled with rows whose gl_id equals this id, and
                                    // the entry is added only when the set is empty afterwards;
                                    // ids already stored are skipped and not updated.
                                    ApplicationDataContext.GlossarySet.fill("gl_id = ? ",
                                            new String[]{jsonObject.get("gl_id").toString()}, null);
                                    // If it is new glossary
                                    if (ApplicationDataContext.GlossarySet.isEmpty()) {
                                        Integer IDGloassry = jsonObject.getInt("gl_id");
                                        String word = jsonObject.get("gl_word").toString();
                                        String description = jsonObject.get("gl_definition").toString();
                                        String CreationUserID = Username;
                                        String CreationDate = dateNow;
                                        String LastUpdateUserId = Username;
                                        String LastUpdateDate = dateNow;
                                        String status = "A";
                                        // gl_letter comes from the first character of the word.
                                        String Letter = word.length() > 0 ? word.substring(0, 1).toUpperCase()
                                                : letter.substring(0, 1).toUpperCase();
                                        // When the API omits gl_type, the current glossary type is
                                        // stored.
                                        String glossaryType = jsonObject.optString("gl_type", actualTypeGlossary);
                                        Glossary glossary = new Glossary(IDGloassry, word, description,
                                                CreationUserID, CreationDate, LastUpdateUserId, LastUpdateDate, status, Letter, glossaryType);
                                        try {
                                            // Add glossary inside the set
                                            ApplicationDataContext.GlossarySet.add(glossary);
                                            // Each entry is saved on its own, and a failure is
                                            // logged and left out of registeredGlossary.
                                            ApplicationDataContext.GlossarySet.save();
                                            registeredGlossary++;
                                            // Only the first saved entry sets savedLetter, and
                                            // that letter chooses the refill below.
                                            if (savedLetter == null) {
                                                savedLetter = Letter;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (AdaFrameworkException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // If the api answered without an error
                if (flag > 0) {
                    // If there are words to show
                    if (registeredGlossary > 0) {
                        // Mensage to say that there are glossary to show
                        ZununDialog.showToast(ctx,
                                getResources().getString(
                                        R.string.optionmaterial_title_glossary_results));
                        // Refreshes with the first stored word's letter, one character, so
                        // dataGlossary takes the letter branch and cannot start another web fetch.
                        listFill(savedLetter);
                    } else {// Mensage to say that there is no glossary to show
                        // An array without errors in which nothing was new: either empty, or all
                        // of its ids were already stored.
                        ZununDialog.showToast(ctx,
                                getResources().getString(
                                        R.string.optionmaterial_title_glossary_no_results));
                    }
                } else {// Show mensage to say that there was an error
                    // between the api and the request
                    ZununDialog.showToast(ctx,
                            getResources().getString(
                                    R.string.optionmaterial_title_glossary_api_error));

                }
            }

        };
        // The argument is ignored, since doInBackground reads the captured letter.
        asyncTask.execute("");
    }
}
