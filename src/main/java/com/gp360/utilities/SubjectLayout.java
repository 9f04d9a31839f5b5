/*
 * Shows one subject as a page with a title, a tab image, a spinner of modules and a list of
 * lessons. The constructor calls onFinishInflate itself. That inflates the layout, wires the
 * listeners and starts a background load of the modules and of the first module's lessons, which
 * are bound on the main thread. Choosing a module in the spinner sets actualModule and reloads its
 * lessons in the background; a result that arrives after another module was chosen is dropped.
 * Tapping a lesson opens MaterialActivity for the current module and lesson position. The modules,
 * lista and actualModule fields are written on worker threads and read on the main thread.
 */
package com.gp360.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrania.zunun.MaterialActivity;
import com.torrania.zunun.R;
import com.gp360.config.Constants;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.entities.SubjectGrade;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("ALL")
public class SubjectLayout extends LinearLayout implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    /**
     * Lesson rows from the latest dataLessons call; each call assigns a new list rather than
     * changing the old one.
     */
    private ArrayList<HashMap<String, String>> lista;
    /**
     * Module rows from cf_module: "ID" is parsed as the module id and "mo_name" is the text shown
     * in the spinner.
     */
    private ArrayList<HashMap<String, String>> modules;
    /**
     * Id of the module whose lessons are shown and sent on lesson taps; it stays 0 until modules
     * load or a module is chosen.
     */
    private int actualModule = 0;
    private LeccionesAdapter adapter;
    private ListView listView;
    private ImageView imageView;
    private LinearLayout lessonsLayout;
    /**
     * Starts at the display width and is used only to size the lessons column.
     */
    private int parentWidth = Constants.DISPLAY_WIDTH;
    private Spinner spinner;
    private ModulesAdapter modulesAdapter;
    private Context mContext;
    private SubjectGrade subjectGrade;

    public SubjectLayout(Context context, SubjectGrade subjectGrade) {
        super(context);
        mContext = context;
        this.subjectGrade = subjectGrade;

        // Views built in code are not inflated from XML, so onFinishInflate is called here by
        // hand; subjectGrade must already be set because it reads it.
        onFinishInflate();
    }

    @Override
    public void onFinishInflate() {
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.viewpager_layout, this);

        TextView textView = (TextView) findViewById(R.id.viewpager_title_material_textview);
        ManagerFont.faceWestonFree(getContext(), textView);
        textView.setText(subjectGrade.getSubject().getName());

        imageView = (ImageView) findViewById(R.id.viewpager_pestana_imageview);
        // Must follow the imageView assignment, since setColorPestana writes to that view.
        setColorPestana();

        listView = (ListView) findViewById(R.id.viewpager_listview);
        listView.setOnItemClickListener(this);

        spinner = (Spinner) findViewById(R.id.viewpager_spinner);
        spinner.setOnItemSelectedListener(this);

        lessonsLayout = (LinearLayout) findViewById(R.id.viewpager_lessons_content);
        // The column is the display width minus 160dp; on a 1280px display at density 2 that is
        // 1280 - 320 = 960px.
        lessonsLayout.setLayoutParams(new LinearLayout.LayoutParams(parentWidth - dpToPx(160), LayoutParams.WRAP_CONTENT));
        // Runs last because the task's onPostExecute uses spinner and listView, which are assigned
        // above.
        fillDataModules();
    }

    private void fillDataModules() {
        //fill data modules
        new AsyncTask<String, Integer, Boolean>() {
            // Runs on a worker thread and fills modules, actualModule and lista; the Boolean
            // result is unused.
            protected Boolean doInBackground(String... params) {
                dataModulos();
                return null;
            }

            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Runs on the main thread and maps each module's mo_name into
                // item_simple_spinner_tv.
                if (modules != null && modules.size() > 0) {
                    spinner.setAdapter(new SimpleAdapter(getContext(), modules, R.layout.item_simple_spinner, new String[]{"mo_name"}, new int[]{R.id.item_simple_spinner_tv}));
                }

                if (lista != null && lista.size() > 0) {
                    // These are the first module's lessons loaded by dataModulos; the cast
                    // requires this view to be created with an Activity context.
                    adapter = new LeccionesAdapter(lista, (Activity) getContext());
                    listView.setAdapter(adapter);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
    }

    public void fillDataLessons() {
        //fill data lessons
        final int moduleId = actualModule;
        new AsyncTask<String, Integer, Boolean>() {
            private ArrayList<HashMap<String, String>> rows;

            protected Boolean doInBackground(String... params) {
                // Loading and reading lista are done as one step under the layout's lock, so rows
                // keeps this task's list even if a later task replaces lista.
                synchronized (SubjectLayout.this) {
                    dataLessons(moduleId);
                    rows = lista;
                }
                return null;
            }

            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Drops the result if another module was chosen while this one loaded.
                if (moduleId != actualModule) {
                    return;
                }

                if (rows != null && rows.size() > 0) {
                    adapter = new LeccionesAdapter(rows, (Activity) getContext());
                    listView.setAdapter(adapter);
                } else {
                    // Clears the list when a module has no lessons, so the previous module's rows
                    // do not stay on screen.
                    listView.setAdapter(null);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
    }

    private void setColorPestana() {
        // Ids 1 to 5 each pick a tab drawable; any other id leaves the image unchanged.
        if (subjectGrade.getID() == 1)
            imageView.setImageResource(R.drawable.pestana_fisica);
        else if (subjectGrade.getID() == 2)
            imageView.setImageResource(R.drawable.pestana_mate);
        else if (subjectGrade.getID() == 3)
            imageView.setImageResource(R.drawable.pestana_idioma);
        else if (subjectGrade.getID() == 4)
            imageView.setImageResource(R.drawable.pestana_ingles);
        else if (subjectGrade.getID() == 5)
            imageView.setImageResource(R.drawable.pestana_proyectos);
    }

    /**
     * Permite llenar todos los módulos
     */
    public void dataModulos() {
        try {
            String query = "SELECT * FROM cf_module WHERE mo_subject_grade = " + subjectGrade.getID() + " ORDER BY mo_number";
            modules = new ArrayList<HashMap<String, String>>();
            // On a failed query the exception is only logged, and modules may end up null or
            // empty; then the block below loads nothing.
            modules = AccesData.applicationDataContext.queryListHashMap(query, "SUBJECT_MODULES");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (modules != null && modules.size() > 0) {
                HashMap<String, String> map = new HashMap<>();
                // The query orders by mo_number, so index 0 is the lowest-numbered module; it
                // becomes current and its lessons load in this same background call.
                actualModule = Integer.parseInt(modules.get(0).get("ID"));
                dataLessons(actualModule);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Permite llenar todas las lecciones
     *
     * @param moduleId
     */
    public void dataLessons(Integer moduleId) {
        // The student id comes from the "Session" preferences and defaults to an empty string.
        String studenId = getContext().getSharedPreferences("Session", Context.MODE_PRIVATE).getString("STUDENT_ID", "");
        lista = new ArrayList<HashMap<String, String>>();
        // Builds one row per lesson of the module, ordered by le_number. The left joins keep
        // lessons that have no resources. The sums and counts total each lesson's material scores
        // and counts, and progress is joined only for this student's rows with status 'C'.
        String sentence = "SELECT L.ID, le_name, sum(te_score) as `score_total` , sum(mp_score) as `score_student`, " +
                "count(te_teaching_material) as `total_materials`, count(mp_teaching_material) as `total_student_progress`  FROM cf_lesson L  LEFT JOIN cf_lesson_educatinal_resource LE on L.ID = LE" +
                ".lc_lesson  LEFT JOIN cf_teaching_material_educational_resource TE  on TE.te_educational_resource = LE.ID " +
                "LEFT JOIN cf_student_teaching_material_progress SP on SP.mp_teaching_material = " +
                "TE.te_teaching_material and SP.mp_lesson = L.ID  and SP.mp_student = " + studenId + " and SP.mp_status = 'C' " +
                "WHERE le_module = " + moduleId + " GROUP BY  L.ID ORDER BY L.le_number";
        // Replaces lista; callers read the field after this returns.
        lista = AccesData.applicationDataContext.queryListHashMap(sentence, "SUBJECT_LESSONS");
        return;
    }

    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
        HashMap<String, String> hashMap = new HashMap<>();

        Log.d("GP", hashMap.toString());

        // The spinner's items are the module maps bound in fillDataModules.
        hashMap = (HashMap<String, String>) parent.getItemAtPosition(position);

        // Changing actualModule here also makes older lesson loads discard their results.
        actualModule = Integer.parseInt(hashMap.get("ID"));

        fillDataLessons();
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }


    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
        // The module id and lesson position are passed as strings; the position is the row's index
        // in the current lesson list.
        String moduleId = String.valueOf(actualModule);
        Intent intent = new Intent(getContext(), MaterialActivity.class);
        intent.putExtra("module", moduleId);
        intent.putExtra("materia", subjectGrade.getSubject().getName());
        intent.putExtra("positionLesson", position + "");
        getContext().startActivity(intent);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Converts dp to pixels by multiplying by screen density and rounding; for example 160dp
        // at density 1.5 gives 240px.
        return Math.round(dp * displayMetrics.density);
    }
}
