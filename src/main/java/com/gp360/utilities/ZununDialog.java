/*
 * Builds the app's user-facing messages: toasts and an alert that share one inflated text layout,
 * a legend dialog that pairs download-state descriptions with icons, and a prompt to re-download a
 * missing teaching material. Every method is static and takes the caller's Context, which must be
 * able to show windows for the dialogs. The re-download path runs an AsyncTask. It shows a spinner
 * on the UI thread, then fetches the file and saves the matching Video, Audio or Book record and
 * its manifest entry in the background. An error alert follows if that work reports failure.
 */
package com.gp360.utilities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torrania.zunun.R;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Audio;
import com.gp360.model.entities.Book;
import com.gp360.model.entities.Video;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZununDialog {
    /**
     * Holds the legend dialog so that the Accept button's listener, which is registered before the
     * dialog is created, can dismiss it. The listener reads the field only when the button is
     * clicked, and by then it has been assigned.
     */
    static AlertDialog dialog;
    /**
     * Only one progress dialog is tracked at a time: each download's onPreExecute overwrites this
     * field, and its onPostExecute dismisses and clears whatever the field holds.
     */
    private static ProgressDialog pDialog;

    /**
     * Shows a Toast Message (short time) with custom layout
     *
     * @param context Parent context view
     * @param message Desired message
     */
    public static void showToast(final Context context, final String message) {
        // The view is inflated with no parent because the Toast owns it rather than a layout; the
        // message goes into the layout's single text view.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.zunun_toast, null);
        final TextView tv = (TextView) layout.findViewById(R.id.zunun_toast_textview);
        tv.setText(message);
        final Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The short duration is the only difference from showToastLong.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows a Toast Message (long time) with custom layout
     *
     * @param context Parent context view
     * @param message Desired message
     */
    public static void showToastLong(final Context context, final String message) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.zunun_toast, null);
        final TextView tv = (TextView) layout.findViewById(R.id.zunun_toast_textview);
        tv.setText(message);
        final Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Shows an Alert Message with custom layout
     *
     * @param context Parent context view
     * @param message Desired message
     */
    public static void showAlert(final Context context, final String title, final String message) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the toast layout as the dialog body, so the alert looks like the toasts.
        final View layout = inflater.inflate(R.layout.zunun_toast, null);
        final TextView tv = (TextView) layout.findViewById(R.id.zunun_toast_textview);
        tv.setText(message);

        // The alert is not cancelable, so it closes only through the OK button, whose listener
        // adds nothing to the button's default dismissal.
        new AlertDialog.Builder(context).setView(layout).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int whichButton) {
            }
        }).show();
    }

    /**
     * Shows a legend that explains the four download-state icons, with each row pairing a
     * description string with its drawable.
     */
    public static void glosaryIconsDownload(final Context context) {

        LayoutInflater layout = LayoutInflater.from(context);
        View dialogCloseAppView = layout.inflate(R.layout.dialog_glossary_downloads, null);

        ListView list = (ListView) dialogCloseAppView.findViewById(R.id.glossary_list_download);
        Button btnAccept = (Button) dialogCloseAppView.findViewById(R.id.glossary_button);


        // description and sync_appType_icons are parallel arrays: entry i of one belongs with
        // entry i of the other, so both must keep the same order and length, since the loop runs
        // over description.length.
        String description[] = new String[]{
                context.getResources().getString(R.string.download_glossary_material_with_file),
                context.getResources().getString(R.string.download_glossary_material),
                context.getResources().getString(R.string.download_glossary_material_in_progress),
                context.getResources().getString(R.string.download_glossary_material_error)};

        int sync_appType_icons[] = new int[]{
                R.drawable.sync_check,
                R.drawable.sync_ok_warning,
                R.drawable.icon_state_pending,
                R.drawable.ic_server_error};

        // from and to match position by position, binding each row's "description" key to the text
        // view and its "icon" key to the image view.
        String[] from = {"description", "icon"};
        int[] to = {R.id.glossary_download, R.id.glossary_icon};

        List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < description.length; i++) {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("description", description[i]);
            // The drawable id is stored as a string. When SimpleAdapter binds a string to an
            // ImageView, it parses the string as an integer and sets it as the image resource.
            map.put("icon", Integer.toString(sync_appType_icons[i]));
            fillMaps.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(context, fillMaps, R.layout.item_glosary_download, from, to);
        list.setAdapter(adapter);

        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setView(dialogCloseAppView);


        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ZununDialog.dialog.dismiss();
            }
        });
        // Assigning the field after setOnClickListener still works because the listener reads
        // ZununDialog.dialog only when clicked.
        ZununDialog.dialog = adb.create();
        ZununDialog.dialog.show();
    }

    /**
     * Offers to download a teaching material whose file is missing; with no internet connection
     * nothing is shown. material must be the entity named by typeMaterial (Video, Audio or Book),
     * and levelStudent chooses which Book file field receives the new name.
     */
    public static void dialogFileNotFound(final Context context, final String teachingMaterial, final String nameFile, final Object material, final String typeMaterial, final String urlGetApi, final int levelStudent) {

        if (NetworkManager.isConnectedToInternet(context)) {

            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.alert_file_not_found_title))
                    .setMessage(context.getString(R.string.alert_file_not_found_message))
                    .setPositiveButton(context.getString(R.string.alert_file_not_found_download), new DialogInterface.OnClickListener() {

                        // Both fields are created once per dialog, so every download started from
                        // that dialog's button uses them.
                        private DownloadIndividualMaterial dFile = new DownloadIndividualMaterial();
                        String nameFileDownloaded = "";

                        public void onClick(final DialogInterface dialog, final int whichButton) {

                            // The String passed to execute is never read by doInBackground.
                            new AsyncTask<String, Integer, Boolean>() {

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // Runs on the UI thread before the background work; the user
                                    // cannot cancel the spinner, so it stays until onPostExecute.
                                    pDialog = new ProgressDialog(context);
                                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    pDialog.setMessage("Descargando archivo. Espera un momento");
                                    pDialog.setCancelable(false);
                                    pDialog.show();
                                }

                                @Override
                                protected Boolean doInBackground(final String... strings) {

                                    // Blocks this background thread until the download ends; the
                                    // result is the file name to record.
                                    nameFileDownloaded = dFile.downloadFile(context, teachingMaterial, typeMaterial, urlGetApi, String.valueOf(levelStudent));
                                    // "" means the download failed: keep the record and report it.
                                    if (nameFileDownloaded.isEmpty()) {
                                        return false;
                                    }

                                    // Records are rewritten only when the downloaded name differs
                                    // from the known one, ignoring case; an equal name goes
                                    // straight to the manifest update.
                                    if (!nameFileDownloaded.equalsIgnoreCase(nameFile)) {

                                        try {

                                            if (typeMaterial.equalsIgnoreCase("video")) {
                                                // The cast must match typeMaterial. A mismatch
                                                // throws ClassCastException, which the catch below
                                                // prints, and the manifest update still runs.
                                                Video videoUpdate = (Video) material;
                                                videoUpdate.setStatus(Entity.STATUS_UPDATED);
                                                videoUpdate.setSource(nameFileDownloaded);
                                                ApplicationDataContext.VideoSet.save();
                                            } else if (typeMaterial.equalsIgnoreCase("audio")) {
                                                Audio audioUpdate = (Audio) material;
                                                audioUpdate.setStatus(Entity.STATUS_UPDATED);
                                                audioUpdate.setSource(nameFileDownloaded);
                                                ApplicationDataContext.AudioSet.save();
                                            } else if (typeMaterial.equalsIgnoreCase("book")) {

                                                Book bookUpdate = (Book) material;
                                                bookUpdate.setStatus(Entity.STATUS_UPDATED);

                                                // A level of 0 or below maps to level 1. A level
                                                // above 3 sets no file, but the book is still marked
                                                // updated and saved.
                                                if (levelStudent <= 1) {
                                                    bookUpdate.setFileLevel1(nameFileDownloaded);
                                                } else if (levelStudent == 2) {
                                                    bookUpdate.setFileLevel2(nameFileDownloaded);
                                                } else if (levelStudent == 3) {
                                                    bookUpdate.setFileLevel3(nameFileDownloaded);
                                                }
                                                ApplicationDataContext.BookSet.save();
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    // The manifest key is the prefix followed by the material id,
                                    // e.g. teachingMaterial "42" gives TEACHING_MATERIAL_42.
                                    String tm = "TEACHING_MATERIAL_" + teachingMaterial;
                                    Log.d("Key", tm);
                                    try {
                                        ApplicationDataContext.ManifestSet.fill("entity_key = ? ", new String[]{tm}, null);
                                        // Only the first matching manifest row is marked updated
                                        // with sync flag "F". The task reports success only when
                                        // such a row exists, so a missing manifest entry brings up
                                        // the error alert even after a good download.
                                        if (ApplicationDataContext.ManifestSet.size() > 0) {
                                            ApplicationDataContext.ManifestSet.get(0).setStatus(Entity.STATUS_UPDATED);
                                            ApplicationDataContext.ManifestSet.get(0).setEntitySync("F");
                                            ApplicationDataContext.ManifestSet.save();
                                            return true;
                                        }
                                    } catch (AdaFrameworkException e) {
                                        e.printStackTrace();
                                    }

                                    return false;

                                }

                                @Override
                                protected void onPostExecute(final Boolean isSuccess) {
                                    super.onPostExecute(isSuccess);
                                    try {
                                        // Errors while dismissing are swallowed, and the shared
                                        // field is cleared in every case, so a later download
                                        // starts with no stale dialog.
                                        if ((pDialog != null) && pDialog.isShowing()) {
                                            pDialog.dismiss();
                                        }
                                    } catch (final Exception e) {
                                    } finally {
                                        pDialog = null;
                                    }
                                    // Only a false result shows the alert, and the title passed to
                                    // it is null.
                                    if (!isSuccess) {
                                        ZununDialog.showAlert(context, null, context.getString(R.string.download_material_error));
                                    }
                                }

                            }.execute("");


                        }
                    })
                    .setNegativeButton(context.getString(R.string.alert_file_not_found_cancel), new DialogInterface.OnClickListener() {

                        public void onClick(final DialogInterface dialog, final int whichButton) {
                        }
                    })
                    .show();
        }

    }

}
