/*
 * Runs one screen that creates a calendar event, or shows an existing one read-only and lets its
 * owner edit or delete it, storing rows through the shared AccesData.applicationDataContext sets.
 * onCreate reads the session user and the "action" extra: "1" loads the event whose ID arrives in
 * the "event" extra, and any other value opens an empty form. Dates are normally entered through a
 * date-time picker dialog that writes "dd-MM-yyyy HH:mm:ss" text into whichever field opened it.
 * Watchers on both date fields disable the save button whenever the start falls after the end.
 * Before storing, formatEvent rewrites that text as "yyyy-MM-dd HH:mm:ss"; updates and deletions
 * are saved locally first and, when online, pushed by a background task before the screen closes.
 */
package com.torrania.zunun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Event;
import com.gp360.model.entities.EventRecipient;
import com.gp360.model.entities.User;
import com.gp360.sync.DataSynchronization;
import com.gp360.utilities.ManagerFont;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.ZununDialog;
import com.gp360.utilities.postStatus;
import com.mobandme.ada.Entity;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddEventCalendarActivity extends Activity implements View.OnClickListener, View.OnKeyListener {

    EditText title, place, dateBegin, dateEnd, description;
    Button addEvent, deleteEvent, activateEdit;
    TextView header;
    ImageView dateBeginIcon, dateEndIcon;
    /**
     * The date-time picker dialog; dateTimePicker builds a new one on each call, and only its Set
     * or Cancel buttons dismiss it.
     */
    Dialog picker;
    User userId;
    /**
     * Points at dateBegin or dateEnd, as chosen by dateTimePicker, so that the picker's Set button
     * knows which field to write.
     */
    EditText fieldDate;
    /**
     * actionEvent holds the "action" extra ("0" create, "1" open existing); event holds the ID
     * string of the opened event, which updateEvent uses again to refetch the row.
     */
    String actionEvent, event;
    /**
     * Empty means the user may pick dates. loadEvent sets it to "Y" when the event belongs to
     * someone else, and then both date icons show a permission toast instead of opening the
     * picker.
     */
    String username = "", IdStudent = "",permision="";
    /**
     * visibleDialog mirrors the mode last set by enablesDisables and decides what the back key
     * does; isEdite tracks the state of the edit toggle; isCreate marks the empty-form mode.
     */
    Boolean isUpdate = false,isEdite=false,isCreate=false,visibleDialog=false;
    /**
     * Row found by loadEvent; the delete button hands it to deleteEvents, so it is set only in
     * open-existing mode.
     */
    Event eventDelete;
    private ProgressDialog pDialog;
    Context ctx=this;

    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Calendar dateCurrent=Calendar.getInstance();
    /**
     * Creation and modification timestamp. It is formatted once, when the activity object is
     * built, not at save time, and it uses slashes, unlike the dashed event dates.
     */
    String date=formatDate.format(dateCurrent.getTime()).toString();

    @Override
protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_event_calendar);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // USERNAME becomes the owner and modifier of saved events, and STUDENT_ID selects the user a
    // new event is addressed to; both fall back to empty strings.
    SharedPreferences sessionLogin = getSharedPreferences("Session", Context.MODE_PRIVATE);
    username = sessionLogin.getString("USERNAME", "");
    IdStudent = sessionLogin.getString("STUDENT_ID", "");
    Bundle bundle = getIntent().getExtras();
    // The launching intent must carry extras with "action", because the bundle is dereferenced
    // without a check.
    actionEvent = (String) bundle.get("action");
    header=(TextView)findViewById(R.id.header_add_event_text);
    ManagerFont.myriadProBold(getApplicationContext(),header);

    title = (EditText) findViewById(R.id.title);
    place = (EditText) findViewById(R.id.place);
    description = (EditText) findViewById(R.id.description);
    activateEdit=(Button)findViewById(R.id.activeEdite);
    activateEdit.setOnClickListener(this);

    title.setOnKeyListener(this);
    place.setOnKeyListener(this);

    dateBegin = (EditText) findViewById(R.id.dateBegin);
    dateBeginIcon = (ImageView) findViewById(R.id.dateBeginIcon);
    dateBeginIcon.setOnClickListener(this);

    dateEnd = (EditText) findViewById(R.id.dateEnd);
    dateEndIcon = (ImageView) findViewById(R.id.dateEndIcon);
    dateEndIcon.setOnClickListener(this);
    dateBegin.addTextChangedListener(new TextWatcher() {
                           @Override
                           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                           }

                           @Override
                           public void onTextChanged(CharSequence s, int start, int before, int count) {
                               // Runs on every change to the start field, including setText from
                               // the picker or from loadEvent. The button is disabled only when
                               // both dates are present and either fails to parse or the start is
                               // later.
                               boolean datesInOrder = compareDates(dateBegin.getText().toString(), dateEnd.getText().toString());
                               if (!datesInOrder) {
                                   ZununDialog.showToast(getApplicationContext(), getResources().getString(R.string.calendar_dateError));
                                   addEvent.setEnabled(false);
                               } else {
                                   addEvent.setEnabled(true);
                               }
                           }

                           @Override
                           public void afterTextChanged(Editable s) {

                           }
                       }
    );
    dateEnd.addTextChangedListener(new TextWatcher() {
                           @Override
                           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                           }

                           @Override
                           public void onTextChanged(CharSequence s, int start, int before, int count) {
                               // Same check as on the start field, so whichever date changes last
                               // decides whether saving is allowed.
                               boolean datesInOrder = compareDates(dateBegin.getText().toString(), dateEnd.getText().toString());
                               if (!datesInOrder) {
                                   ZununDialog.showToast(getApplicationContext(), getResources().getString(R.string.calendar_dateError));
                                   addEvent.setEnabled(false);
                               } else {
                                   addEvent.setEnabled(true);

                               }
                           }

                           @Override
                           public void afterTextChanged(Editable s) {

                           }
                       }
    );

    //view action
    addEvent = (Button) findViewById(R.id.addEvent);
    addEvent.setOnClickListener(this);

    deleteEvent = (Button) findViewById(R.id.deleteEvent);
    deleteEvent.setOnClickListener(this);

        // "1" opens an existing event, anything else creates a new one
        if (actionEvent.equalsIgnoreCase("1")) {
            // The loaded event is shown read-only first. enablesDisables(false) hides the save and
            // delete buttons that loadEvent has just revealed, so editing starts only after the
            // toggle is pressed.
            activateEdit.setBackgroundResource(R.drawable.add_event);
            event=(String)bundle.get("event");
            isUpdate = true;
            header.setText(getResources().getString(R.string.calendar_month_view_event_title_header));
            // loadEvent fills the date fields with setText, which fires the watchers above, and
            // those touch addEvent; addEvent is therefore looked up before this call.
            loadEvent(event);
            enablesDisables(false);

        }
        else{
            // New event: the edit toggle has no use and is hidden. enablesDisables is never called
            // in this mode, so visibleDialog stays false.
            isCreate=true;
            isUpdate = false;
            header.setText(getResources().getString(R.string.calendar_month_add_event_title_header));
            activateEdit.setVisibility(View.GONE);

        }
}

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.addEvent:
                if (actionEvent.equalsIgnoreCase("0")) {
                    // getUser also stores the user in the userId field, which newEvent reads for
                    // the recipient row, so this call has to come before newEvent.
                    if (getUser(IdStudent) != null) {
                        newEvent();
                    } else {
                        ZununDialog.showToast(this, getResources().getString(R.string.calendar_month_add_event_toast_error_save));
                    }
                } else if (actionEvent.equalsIgnoreCase("1")) {

                    // Any action other than "0" or "1" makes the save button do nothing.
                    updateEvent();
                }
                break;
            case R.id.deleteEvent:

                // eventDelete is set only when loadEvent found a row.
                deleteEvents(eventDelete);

                break;

            case R.id.dateBeginIcon:
                // permision stays empty unless loadEvent found another user's event; in that case
                // the picker stays closed.
                if(permision.equalsIgnoreCase("")){
                dateTimePicker(1);
                }
                else{
                    ZununDialog.showToast(this,getResources().getString(R.string.calendar_month_add_event_toast_permission_false));
                }
                break;
            case R.id.dateEndIcon:
                if(permision.equalsIgnoreCase("")){
                dateTimePicker(2);
                }
                else{
                    ZununDialog.showToast(this,getResources().getString(R.string.calendar_month_add_event_toast_permission_false));
                }
                break;
            case  R.id.activeEdite:
                // Flips between read-only and edit mode; isEdite only records which of the two the
                // toggle is in.
                if(isEdite){
                    enablesDisables(false);
                    isEdite=false;
                }
                else {
                    enablesDisables(true);
                    isEdite=true;
                }
                break;

        }
    }

    /**
     * Opens a modal date-time dialog for source 1 (dateBegin) or 2 (dateEnd). It is preset from
     * the field's current "dd-MM-yyyy HH:mm:ss" text, or from the current time when the field is
     * empty. This class passes only 1 and 2.
     */
    public void  dateTimePicker(Integer source){
        String[] dateTimeSplit=null;
        switch (source){
            case 1:
                fieldDate=dateBegin;
                if(!fieldDate.getText().toString().equalsIgnoreCase("")) {
                    dateTimeSplit = fieldDate.getText().toString().split(" ");
                }
                break;
            case 2:
                fieldDate=dateEnd;
                if(!fieldDate.getText().toString().equalsIgnoreCase("")) {
                    dateTimeSplit = fieldDate.getText().toString().split(" ");
                }

                break;
        }
        picker=new Dialog(this);
        // Not cancelable, so the dialog closes only through Set or Cancel.
        picker.setCancelable(false);
        picker.setContentView(R.layout.date_time_picker);
        picker.setTitle(getResources().getString(R.string.calendar_month_add_event_title_header_dialog));
        final DatePicker datep=(DatePicker)picker.findViewById(R.id.datePicker);
        // Blocking descendant focus keeps the inner text fields from taking focus, so values
        // change through the spinners.
        datep.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);



        // Reaches into the platform's own picker layout by its system IDs. Each group found is
        // expected to hold its editable text at child index 1, and that text is enlarged to 20 sp.
        ViewGroup child = (ViewGroup) datep.findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
        ViewGroup child1 = (ViewGroup) datep.findViewById(Resources.getSystem().getIdentifier("month", "id", "android"));
        ViewGroup child2= (ViewGroup) datep.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));

        EditText yearPicker = (EditText) child.getChildAt(1);
        EditText monthPicker = (EditText) child1.getChildAt(1);
        EditText dayPicker=(EditText) child2.getChildAt(1);

        yearPicker.setTextSize(20);
        monthPicker.setTextSize(20);
        dayPicker.setTextSize(20);

        final TimePicker timep=(TimePicker)picker.findViewById(R.id.timePicker1);
        timep.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // 24-hour mode keeps the hour in the 0-23 range, which the Set button writes as HH.
        timep.setIs24HourView(true);

        ViewGroup childH = (ViewGroup) timep.findViewById(Resources.getSystem().getIdentifier("hour", "id", "android"));
        ViewGroup childM = (ViewGroup) timep.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));

        EditText hourPicker = (EditText) childH.getChildAt(1);
        EditText minutePicker = (EditText) childM.getChildAt(1);

        hourPicker.setTextSize(20);
        minutePicker.setTextSize(20);
        if(dateTimeSplit!=null) {
            // The text splits on the space into date and time, and the date splits on dashes as
            // day, month, year. DatePicker months start at 0, so "07-03-YYYY 09:05:00" gives
            // updateDate(YYYY, 2, 7), hour 9 and minute 5.
            String[] hourSplit = dateTimeSplit[1].split(":");
            String[] dateSplit = dateTimeSplit[0].split("-");
            datep.updateDate(Integer.parseInt(dateSplit[2]), Integer.parseInt(dateSplit[1])-1, Integer.parseInt(dateSplit[0]));
            timep.setCurrentHour(Integer.parseInt(hourSplit[0]));
            timep.setCurrentMinute(Integer.parseInt(hourSplit[1]));
        }
        else{
            // Empty field: only the time is preset to now, and the date picker keeps its own
            // initial date.
            Calendar currentTime = Calendar.getInstance();
            String hour = "" + currentTime.get(Calendar.HOUR_OF_DAY);
            String minute = "" + currentTime.get(Calendar.MINUTE);
            timep.setCurrentHour(Integer.parseInt(hour));
            timep.setCurrentMinute(Integer.parseInt(minute));
        }
        Button btSet=(Button)picker.findViewById(R.id.btnSet);
        btSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer day, month, year, hour, minute;

                // DatePicker.getMonth is 0-based, hence the +1.
                month = datep.getMonth() + 1;
                day =  datep.getDayOfMonth();
                year =  datep.getYear();
                hour =  timep.getCurrentHour();
                minute =  timep.getCurrentMinute();


                // Day, month, hour and minute are padded to two digits, seconds are fixed at 00
                // and the year is left as is. Day 7, month 3 and 9:05 give "07-03-YYYY 09:05:00",
                // the format that compareDates parses.
                String dayO=(day<10)?("0"+day):(""+day);
                String monthO=(month<10)?("0"+month):(""+month);
                String hourO=(hour<10)?("0"+hour):(""+hour);
                String minuteO=(minute<10)?("0"+minute):(""+minute);

                String time_date=hourO+":"+minuteO+":"+"00";
                String _date=dayO +"-"+monthO+"-"+year;
                String date_time=_date+" "+time_date;

                // setText fires that field's watcher, so the order check runs at once.
                fieldDate.setText(date_time);

                picker.dismiss();
            }
        });

        Button btnCancell=(Button)picker.findViewById(R.id.btnCancel);
        btnCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
            }
        });

        picker.show();
    }

    /**
     * True only when title, place, description and dateBegin each contain a non-whitespace
     * character; dateEnd is checked for emptiness only, without trimming.
     */
    public boolean validateEmptyFields() {
        if (
                (!title.getText().toString().isEmpty() && title.getText().toString().trim().length()>0)&&
                (!place.getText().toString().isEmpty() && place.getText().toString().trim().length()>0)  &&
                (!description.getText().toString().isEmpty() && description.getText().toString().trim().length()>0) &&
                (!dateBegin.getText().toString().isEmpty() && dateBegin.getText().toString().trim().length()>0) &&
                (!dateEnd.getText().toString().isEmpty())
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves a new event, then a recipient row built from that event and userId, and closes the
     * screen. If the recipient save throws, the event row has already been saved when the error
     * toast appears.
     */
    private void newEvent() {
        if (validateEmptyFields()) {
            // formatEvent turns both picker dates into "yyyy-MM-dd HH:mm:ss" for storage; the ID
            // is 0 and the row carries the screen's creation timestamp.
            Event event = new Event(0, title.getText().toString(), formatEvent(dateBegin.getText().toString()), formatEvent(dateEnd.getText().toString()),
                    description.getText().toString(), place.getText().toString(), username,username, date,"","","", "Y");
            try {
                AccesData.applicationDataContext.EventSet.add(event);
                AccesData.applicationDataContext.EventSet.save();
                EventRecipient eventRecipient=new EventRecipient(0,event,userId);
                AccesData.applicationDataContext.EventRecipientSet.add(eventRecipient);
                AccesData.applicationDataContext.EventRecipientSet.save();
                setFields();
                ZununDialog.showToast(this, getResources().getString(R.string.calendar_month_add_event_toast_succes));
                finish();
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
                ZununDialog.showToast(this, getResources().getString(R.string.calendar_month_add_event_toast_error_save));
            }

        } else {
            ZununDialog.showToast(this, getResources().getString(R.string.calendar_month_add_event_toast_error));
        }
    }

    public void setFields() {
        title.setText("");
        place.setText("");
        description.setText("");
        dateBegin.setText("");
        dateEnd.setText("");
    }

    /**
     * Fills StudentSet with the student whose ID matches, then keeps that student's user in the
     * userId field and also returns it. On a framework exception only the stack trace is printed,
     * and the previous userId is returned (null on the first call), which onClick treats as
     * failure.
     */
    public User getUser(String studentId) {
        try {
            AccesData.applicationDataContext.StudentSet.fill("ID = ?", new String[]{studentId}, null);
            userId = AccesData.applicationDataContext.StudentSet.get(0).getUser();
        } catch (AdaFrameworkException e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * Shows the event with the given ID and keeps its row in eventDelete. formatEvent turns the
     * stored "yyyy-MM-dd" back into the "dd-MM-yyyy" form used by the picker and compareDates. If
     * no row matches, a toast shows and the screen closes; a framework exception only prints its
     * trace.
     */
    public void loadEvent(String id){
        try {
            AccesData.applicationDataContext.EventSet.fill("ID = ?", new String[]{id}, null);
            if(AccesData.applicationDataContext.EventSet.size()>0) {
                eventDelete = AccesData.applicationDataContext.EventSet.get(0);
                title.setText(AccesData.applicationDataContext.EventSet.get(0).getTitle());
                place.setText(AccesData.applicationDataContext.EventSet.get(0).getPlace());
                dateBegin.setText(formatEvent(AccesData.applicationDataContext.EventSet.get(0).getDateStart()));
                dateEnd.setText(formatEvent(AccesData.applicationDataContext.EventSet.get(0).getDateEnd()));
                description.setText(AccesData.applicationDataContext.EventSet.get(0).getDescription());

                addEvent.setText(getResources().getString(R.string.calendar_month_add_event_updated_BTN));
                deleteEvent.setVisibility(View.VISIBLE);

                // only the owner may edit the event
                if(!AccesData.applicationDataContext.EventSet.get(0).getOwner().equalsIgnoreCase(username)){

                    // The owner comparison ignores case. Here only the text fields are disabled;
                    // the date icons are disabled by enablesDisables(false) in onCreate and are
                    // also blocked through permision.
                    addEvent.setVisibility(View.GONE);
                    disableEditText();
                    activateEdit.setVisibility(View.GONE);
                    permision="Y";
                    ZununDialog.showToast(this,getResources().getString(R.string.calendar_month_add_event_toast_permission_false));

                }
            }else{
                ZununDialog.showToast(this, getResources().getString(R.string.calendar_month_add_event_toast_error_search));
                finish();
            }

        } catch (AdaFrameworkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refetches the opened event by the intent's ID, writes the form back into that row in place
     * and saves it. If validation fails, nothing is touched. After the local save the screen
     * closes, at once when offline or after the background sync when online, with the same toast
     * either way.
     */
    public void updateEvent() {
        if (validateEmptyFields()) {
            isUpdate = false;
            try {
                AccesData.applicationDataContext.EventSet.fill("ID = ?", new String[]{event}, null);
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
            }
            // Every setter works on get(0) of the refilled set, so the fill above has to have
            // found the row.
            AccesData.applicationDataContext.EventSet.get(0).setStatus(Entity.STATUS_UPDATED);
            AccesData.applicationDataContext.EventSet.get(0).setTitle(title.getText().toString());
            AccesData.applicationDataContext.EventSet.get(0).setPlace(place.getText().toString());
            AccesData.applicationDataContext.EventSet.get(0).setDateStart(formatEvent(dateBegin.getText().toString()));
            AccesData.applicationDataContext.EventSet.get(0).setDateEnd(formatEvent(dateEnd.getText().toString()));
            AccesData.applicationDataContext.EventSet.get(0).setDescription(description.getText().toString());

            AccesData.applicationDataContext.EventSet.get(0).setDateModified(date);
            AccesData.applicationDataContext.EventSet.get(0).setUserModified(username);

            // statusEvent becomes "U" only when getId() is nonzero; when it is 0 the row keeps its
            // current statusEvent.
            if (AccesData.applicationDataContext.EventSet.get(0).getId() != 0) {
                AccesData.applicationDataContext.EventSet.get(0).setStatusEvent("U");
            }
            AccesData.applicationDataContext.EventSet.get(0).setSync("Y");

            try {

                AccesData.applicationDataContext.EventSet.save();
                if (NetworkManager.isConnectedToInternet(ctx)) {
                    // onPreExecute and onPostExecute run on the UI thread and doInBackground on a
                    // worker thread, so the sync runs off the UI thread while a spinner that
                    // cannot be cancelled blocks input.
                    new AsyncTask<String, String, Integer>() {
                        @Override
                        protected void onPreExecute() {
                            String msjWaitting = getString(R.string.waitting_message);
                            pDialog = new ProgressDialog(ctx);
                            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            pDialog.setMessage(msjWaitting);
                            pDialog.setCancelable(false);
                            pDialog.show();
                        }

                        @Override
                        protected Integer doInBackground(String... param) {
                            DataSynchronization dataSynchronization = new DataSynchronization();
                            dataSynchronization.syncCalendarPost(ctx);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Integer result) {
                            super.onPostExecute(result);
                            try {
                                // Any exception from dismissing is ignored, and pDialog is cleared
                                // in every case so that the next task creates its own.
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            } catch (Exception e) {
                            } finally {
                                pDialog = null;
                            }
                            ZununDialog.showToast(ctx, getResources().getString(R.string.calendar_month_add_event_toast_update));
                            // finish runs only after the sync returns, so the screen stays behind
                            // the spinner until then.
                            finish();
                        }
                    }.execute();
                } else {
                    ZununDialog.showToast(this, getResources().getString(R.string.calendar_month_add_event_toast_update));
                    finish();
                }
            } catch (AdaFrameworkException e) {
                e.printStackTrace();
                ZununDialog.showToast(this, getResources().getString(R.string.calendar_month_add_event_toast_error_save));
            }
        } else {
            ZununDialog.showToast(this, getResources().getString(R.string.calendar_month_add_event_toast_error));
        }
    }
    /**
     * Disables the five text fields but not the date icons; for another user's event those icons
     * are held back by permision instead.
     */
    private void   disableEditText(){
        title.setEnabled(false);
        place.setEnabled(false);
        dateBegin.setEnabled(false);
        dateEnd.setEnabled(false);
        description.setEnabled(false);
    }
    /**
     * Marks the row rather than removing it: status 2, status event "X", sync "N". It finds the row
     * by its local ID, and the screen closes even when no row matched.
     */
    private void deleteEvents(Event eventToDelete) {
        try {
            AccesData.applicationDataContext.EventSet.fill("ID = ? ", new String[]{eventToDelete.getID().toString()}, null);
            if (!AccesData.applicationDataContext.EventSet.isEmpty()) {
                AccesData.applicationDataContext.EventSet.get(0).setStatus(Entity.STATUS_UPDATED);
                AccesData.applicationDataContext.EventSet.get(0).setStatusEvent("X");
                AccesData.applicationDataContext.EventSet.get(0).setSync("N");
                AccesData.applicationDataContext.EventSet.save();
            }

             // Online, postStatus.postInitStatus runs in the background (not DataSynchronization,
             // as in updateEvent) before the screen closes; offline the screen closes at once.
             if (NetworkManager.isConnectedToInternet(ctx)) {
            new AsyncTask<String, String, Integer>() {
                @Override
                protected void onPreExecute() {
                    String msjWaitting = getString(R.string.waitting_message);
                    pDialog = new ProgressDialog(ctx);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialog.setMessage(msjWaitting);
                    pDialog.setCancelable(false);
                    pDialog.setProgress(0);
                    pDialog.show();
                }

                @Override
                protected Integer doInBackground(String... param) {
                    postStatus sync = new postStatus();
                    sync.postInitStatus(ctx);
                    return null;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    super.onPostExecute(result);
                    try {
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    } catch (Exception e) {
                    } finally {
                        pDialog = null;

                    }

                    ZununDialog.showToast(ctx, getResources().getString(R.string.calendar_month_add_event_toast_deleted));
                    finish();
                }
            }.execute();
        } else
        {
            ZununDialog.showToast(ctx, getResources().getString(R.string.calendar_month_add_event_toast_deleted));
            finish();
        }


        } catch (AdaFrameworkException e) {
            e.printStackTrace();
            ZununDialog.showToast(this, getResources().getString(R.string.calendar_month_add_event_toast_error_save));
        }
    }

    /**
     * Attached to title and place only. Enter is consumed on both press and release, so the field
     * does not receive it, and on release the keyboard of the field that got it is hidden. For any
     * other key the else expression is false, so the key passes on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //if enter key is press
        if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager imEd = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v == title)
                    imEd.hideSoftInputFromWindow(title.getWindowToken(), 0);
                else if (v == place)
                    imEd.hideSoftInputFromWindow(place.getWindowToken(), 0);

            }
            return true;
        }
        else{
            return ((keyCode  == KeyEvent.KEYCODE_ENTER) && (event.getAction() ==KeyEvent.ACTION_DOWN));
        }

    }


    /**
     * Back is always consumed here and either closes the screen or asks first. In edit mode
     * (visibleDialog) it asks unless all five fields are empty. Otherwise it asks only in create
     * mode with at least one field filled, so read-only viewing closes straight away.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (visibleDialog) {
                if(dateBegin.getText().toString().equalsIgnoreCase("")&&
                        dateEnd.getText().toString().equalsIgnoreCase("")&&
                        title.getText().toString().equalsIgnoreCase("")&&
                        place.getText().toString().equalsIgnoreCase("")&&
                        description.getText().toString().equalsIgnoreCase("")){
                    finish();
                }
                else {
                    exitDialog();
                }
            }
            else{
                if((!dateBegin.getText().toString().equalsIgnoreCase("")||
                        !dateEnd.getText().toString().equalsIgnoreCase("")||
                        !title.getText().toString().equalsIgnoreCase("")||
                        !place.getText().toString().equalsIgnoreCase("")||
                        !description.getText().toString().equalsIgnoreCase(""))&&
                        isCreate)
                {
                    exitDialog();
                }
                else{
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * "SI" closes the screen; "NO" has an empty handler, so only the dialog closes and editing
     * goes on.
     */
    private void exitDialog(){
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.calendar_confirm_back))
                .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }



    /**
     * Swaps the first and third dash-separated parts of the date, pads the middle part to two
     * digits and keeps the time as it is, so one method converts in both directions. "07-3-YYYY
     * 10:00:00" becomes "YYYY-03-07 10:00:00", and that becomes "07-03-YYYY 10:00:00" again. The
     * input needs a space, three date parts and a numeric middle part, or the indexing or parseInt
     * throws.
     */
    public String formatEvent(String dateAll){
        String[] dateComplet=dateAll.split(" ");//0->date,1->hour
        String date=dateComplet[0];
        String hour=dateComplet[1];

        String[] dateSplit=date.split("-");
        String day=dateSplit[0];
        String month=(Integer.parseInt(dateSplit[1])<10)?("0"+Integer.parseInt(dateSplit[1])):(""+Integer.parseInt(dateSplit[1]));
        String year=dateSplit[2];

        String dateFormat=year+"-"+month+"-"+day;
        dateFormat=dateFormat+" "+hour;

        return dateFormat;
    }
    /**
     * Returns false only when both strings are non-empty and either fails to parse as "dd-MM-yyyy
     * HH:mm:ss" or the first is strictly later. Equal times, and an empty value on either side,
     * count as in order.
     */
    public Boolean compareDates(String date1,String date2){
        if(!date1.equalsIgnoreCase("")&&!date2.equalsIgnoreCase("")) {
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date d1 = null;
                Date d2 = null;
                try {

                    d1 = df.parse( date1 );
                    d2 = df.parse( date2 );
                    if (d1.after(d2)) {
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }

        }
        return true;
    }

    /**
     * Switches the form between edit (true) and read-only (false). It enables or disables the
     * fields and date icons and records the mode in visibleDialog for the back key. It also sets
     * the toggle background, the header and the visibility of the save and delete buttons to
     * match.
     */
    public void enablesDisables(Boolean change){
        title.setEnabled(change);
        place.setEnabled(change);
        dateBegin.setEnabled(change);
        dateEnd.setEnabled(change);
        description.setEnabled(change);
        dateBeginIcon.setEnabled(change);
        dateEndIcon.setEnabled(change);
        visibleDialog=change;
        if(!change){
            activateEdit.setBackgroundResource(R.drawable.add_event);
            header.setText(getResources().getString(R.string.calendar_month_view_event_title_header));
            deleteEvent.setVisibility(View.GONE);
            addEvent.setVisibility(View.GONE);

        }
        else{
            activateEdit.setBackgroundResource(R.drawable.ic_delete);
            header.setText(getResources().getString(R.string.calendar_month_edit_event_title_header));
            deleteEvent.setVisibility(View.VISIBLE);
            addEvent.setVisibility(View.VISIBLE);
        }
    }

}
