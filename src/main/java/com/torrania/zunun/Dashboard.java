/*
 * Main screen that shows one page per stored subject grade in a horizontal strip, with a header, a
 * six-item action menu and left/right paging arrows. onCreate measures the screen, clears the
 * module-download flag in the "Session" preferences, loads the first student row and wires the
 * menu, arrows and logo. Each onResume rebuilds the pages from the data context, warns when more
 * than 60 unsent progress rows exist, and reopens the sync spinner while a sync runs. Touch
 * scrolling is blocked: the arrows change currentPosition, saveSelectedPosition turns it into an x
 * offset, and fillPageAdapter restores that offset after every rebuild.
 */
package com.torrania.zunun;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gp360.config.Constants;
import com.gp360.model.datacontext.AccesData;
import com.gp360.model.datacontext.ApplicationDataContext;
import com.gp360.model.entities.Student;
import com.gp360.model.entities.SubjectGrade;
import com.gp360.sync.SyncDialog;
import com.gp360.sync.SyncService;
import com.gp360.utilities.ManagerFont;
import com.gp360.utilities.MenuAdapter;
import com.gp360.utilities.NetworkManager;
import com.gp360.utilities.Notifications;
import com.gp360.utilities.SubjectLayout;
import com.gp360.utilities.ZununDialog;
import com.mobandme.ada.exceptions.AdaFrameworkException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Dashboard extends FragmentActivity implements View.OnClickListener,
		View.OnLongClickListener {
	private TextView usernameValue;
	private ImageView logo;
	private HorizontalScrollView scrollView;
	private ListView menu_principal_items;
	public RelativeLayout contentMenuLayout;
	private Context ctx = this;

	String username;
	String userid;
	private Student student;

	private LinearLayout contentPagerLayout;
	private ImageView buttonLeft, buttonRight, buttonLeftDisable,
			buttonRightDisable;
	private RelativeLayout layout;

	/**
	 * Static, so one spinner reference is shared by every instance; it is replaced in
	 * showProgressDownload and set to null once the sync flag clears.
	 */
	private static ProgressDialog pDialog;
	private Handler handler;

	/**
	 * Counts one-second polls while a sync is in progress; it is only ever incremented.
	 */
	int progressTicks = 0;

	/**
	 * Pixel offset that scroll2Position restores, always derived in saveSelectedPosition as
	 * currentPosition times subjectWidth, with y kept at 0.
	 */
	private int scrollX = 0, scrollY = 0;
	private int currentPosition = 0;

	/**
	 * subjectWidth is the pixel step for one page and is computed in onCreate; subjectMarginTotal
	 * is in dp, not pixels.
	 */
	int subjectWidth = 0, subjectMarginTotal = 160;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);

		// obtenemos el ancho y alto de la pantalla para su posicionamiento
		Display display = getWindowManager().getDefaultDisplay();
		// Stored in shared Constants so other classes can read the screen size.
		Constants.DISPLAY_WIDTH = display.getWidth(); // deprecated
		Constants.DISPLAY_HEIGHT = display.getHeight(); // deprecated

		// Example: a 1080 px wide screen at density 2.0 gives 1080 - dpToPx(160) = 1080 - 320 =
		// 760 px per page.
		subjectWidth = Constants.DISPLAY_WIDTH
				- Dashboard.this.dpToPx(Dashboard.this, subjectMarginTotal);

		// Reiniciamos el indicador de descarga activa de modulos
		SharedPreferences settings = getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		// Cleared on every creation; commit writes synchronously before the rest of setup reads
		// the same preferences.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("ACTIVE_DOWNLOAD_MODULES", false);
		editor.commit();
		// Menu Item
		String menu_principal_values[] = new String[6];
		menu_principal_values[0] = getResources().getString(
				R.string.menu_calendar_item); // Calendario
		menu_principal_values[1] = getResources().getString(
				R.string.menu_center_messege_item); // Mensajes
		menu_principal_values[2] = getResources().getString(
				R.string.menu_sinchronization_item); // Sincronizaciones
		menu_principal_values[3] = getResources().getString(
				R.string.menu_download_item); // Descargar Modulos
		menu_principal_values[4] = getResources().getString(
				R.string.menu_detail_download_item); // Ver Descargas
		menu_principal_values[5] = getResources().getString(
				R.string.menu_logout_item); // Cerrar Sesion

		// Takes the first student row as the active profile; on failure the exception is only
		// printed and student stays null, so student.getID() in onResume then throws
		// NullPointerException and that catch finishes the activity.
		try {
			// Cargo el Perfil del Usuario Activo
			AccesData.applicationDataContext.StudentSet.fill();
			student = AccesData.applicationDataContext.StudentSet.get(0);

		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		contentMenuLayout = (RelativeLayout) findViewById(R.id.content_menu_items);
		// Tapping the overlay around the list hides the menu through onClick.
		contentMenuLayout.setOnClickListener(this);

		// Arma el Listado de Items del Menu
		MenuAdapter nuevoAdaptador = new MenuAdapter(this, R.layout.menu_item,
				menu_principal_values);

		menu_principal_items = (ListView) findViewById(R.id.menu_items);
		menu_principal_items.setAdapter(nuevoAdaptador);

		scrollView = (HorizontalScrollView) findViewById(R.id.dashboard_horizontalScrollView);
		// Se bloquea el desplazamiento manual; solo se navega con los botones
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the strip moves only through pageScroll
				// and scrollTo.
				return true;
			}
		});

		menu_principal_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				// The menu overlay is hidden before any chosen action starts.
				contentMenuLayout.setVisibility(View.GONE);
				switch (position) {
				case 0:
					startCalendar();
					break;
				case 1:
					startCenterMessage();
					break;
				case 2:
					dialogSinchronization();
					break;
				case 3:
					dialogDownload(true);
					break;
				case 4:
					startDetailDownload();
					break;
				case 5:
					dialogLogout();
					break;
				}
			}
		});

		// Armo el Banner de Saludo.
		username = settings.getString("USERNAME", "");
		userid = settings.getString("STUDENT_ID", "");

		ManagerFont.faceWestonFree(this,
				(TextView) findViewById(R.id.dashboard_title_textview));

		// Asociamos referencia con los botones
		buttonLeft = (ImageView) findViewById(R.id.dashboard_pageleft_button);
		buttonRight = (ImageView) findViewById(R.id.dashboard_pageright_button);
		buttonLeftDisable = (ImageView) findViewById(R.id.dashboard_pageleft_button_disable);
		buttonRightDisable = (ImageView) findViewById(R.id.dashboard_pageright_button_disable);

		// Asociamos evento a cada boton
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);

		HeaderActivity view = new HeaderActivity(Dashboard.this);
		layout = (RelativeLayout) findViewById(R.id.dashboard_header_layout);
		layout.addView(view);

		usernameValue = (TextView) findViewById(R.id.userText);
		logo = (ImageView) findViewById(R.id.logo);
		logo.setOnLongClickListener(this);

		// Shows "User" when no USERNAME is stored in the session.
		usernameValue.setText(settings.getString("USERNAME",
				"User"));// Username

		contentPagerLayout = (LinearLayout) findViewById(R.id.horizontal_content);

		SharedPreferences pref = getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		// Read from the same "Session" preferences; any positive count raises both a system
		// notification and a dialog.
		int numDownload = settings.getInt("SESSION_DOWNLOAD_MODULE", 0);

		if (numDownload > 0) {
			Notifications.notificationMessage(getApplicationContext(),
					getApplicationContext().getString(
							R.string.notification_text_module_pending));

			new AlertDialog.Builder(this)
					.setTitle(
							getApplicationContext().getString(
									R.string.notification_title))
					.setMessage(
							getApplicationContext().getString(
									R.string.notification_text_module_pending))
					.setPositiveButton("OK", null).show();
		}
	}

	/**
	 * maxSubject is the last index of the subject grade set, set in fillPageAdapter, while
	 * minSubject stays 0; showArrow compares the current page against both.
	 */
	Integer maxSubject = 0, minSubject = 0;

	/**
	 * Reloads all subject grades, opens a cancelable download dialog when there are none, adds one
	 * SubjectLayout per grade in set order, then restores the saved scroll and arrow states. A
	 * NullPointerException finishes the activity; a fill failure is only printed and leaves
	 * maxSubject unchanged.
	 */
	private void fillPageAdapter() {

		try {

			AccesData.applicationDataContext.SubjectGradeSet.fill();

			if (AccesData.applicationDataContext.SubjectGradeSet.size() == 0) {
				dialogDownload(true);
			}
			maxSubject = AccesData.applicationDataContext.SubjectGradeSet
					.size() - 1;
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			finish();
			e.printStackTrace();
		}
		// Old pages are removed first so repeated onResume calls do not stack duplicates.
		contentPagerLayout.removeAllViews();

		try {
			for (int i = 0; i < AccesData.applicationDataContext.SubjectGradeSet
					.size(); i++) {

				SubjectGrade sg = AccesData.applicationDataContext.SubjectGradeSet
						.get(i);
				SubjectLayout materia = new SubjectLayout(Dashboard.this, sg);
				contentPagerLayout.addView(materia);
			}
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			finish();
		}

		// Runs after the views are added; the actual scroll is delayed inside scroll2Position.
		scroll2Position();
		showArrow(currentPosition);
	}

	private void scroll2Position() {
		// Posted with a 400 ms delay so the newly added pages can be laid out before scrollTo,
		// which is limited to the measured content width.
		scrollView.postDelayed(new Runnable() {
			public void run() {
				scrollView.scrollTo(scrollX, scrollY);
			}
		}, 400);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reopens the spinner when a sync is still running, for example after returning from
		// another screen.
		if (Constants.SynchronizedInProgress) {
			showProgressDownload();
		}

		try {
			// Selects this student's progress rows whose mp_status is R or C and whose mp_sync is
			// N.
			AccesData.applicationDataContext.StudentTeachingMaterialProgressSet
					.fill("mp_student = ?  AND mp_status IN ('R','C')   AND mp_sync IN ('N')   ",
							new String[] { student.getID().toString() },
							null);

			// The size check alone decides: the warning appears only from 61 matching rows up.
			if (!AccesData.applicationDataContext.StudentTeachingMaterialProgressSet
					.isEmpty()
					&& AccesData.applicationDataContext.StudentTeachingMaterialProgressSet
							.size() > 60) {
				Notifications.notificationMessage(getApplicationContext(),
						getApplicationContext().getString(
								R.string.notification_text_progress_pending));

				new AlertDialog.Builder(this)
						.setTitle(
								getApplicationContext().getString(
										R.string.notification_title))
						.setMessage(
								getApplicationContext().getString(
										R.string.notification_text_progress_pending))
						.setPositiveButton("OK", null).show();
			}
		} catch (AdaFrameworkException e) {
			e.printStackTrace();
			finish();
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			finish();
		}

		// Both branches rebuild the pages; the isSynchronized flag is reset only after a rebuild
		// that follows a sync.
		if (Constants.isSynchronized) {
			fillPageAdapter();
			Constants.isSynchronized = false;
		} else {
			fillPageAdapter();
		}
	}

	/**
	 *
	 * BarraProgreso
	 */
	public void showProgressDownload() {
		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		} catch (Exception e) {

		}
		pDialog = new ProgressDialog(Dashboard.this);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setMessage(getResources().getString(
				R.string.download_new_module));
		pDialog.setCancelable(false);
		pDialog.setProgress(0);
		pDialog.show();
		handler = new Handler();

		Runnable r = new Runnable() {
			public void run() {

				if (!Constants.SynchronizedInProgress) {
					// Removes any other queued copies of this runnable; this run stops the loop
					// simply by not reposting.
					handler.removeCallbacks(this);

					try {
						if (pDialog != null) {
							if (pDialog.isShowing()) {
								pDialog.dismiss();
							}
						}
					} catch (Exception e) {

					} finally {
						pDialog = null;
					}
				} else {
					progressTicks++;
					// Reposts itself, so polling continues once per second until the sync flag
					// clears.
					handler.postDelayed(this, 1000);
				}

			}
		};
		handler.postDelayed(r, 1000);
	}

	protected void startCenterMessage() {
		Intent in = new Intent(this, MessageCenterActivity.class);
		startActivity(in);
	}

	protected void startCalendar() {
		Intent in = new Intent(this, CalendarActivity.class);
		startActivity(in);
	}

	private void startDetailDownload() {
		Intent in = new Intent(this, DownloadActivity.class);
		startActivity(in);
	}

	/**
	 * Example with three subjects (maxSubject 2): page 0 shows the disabled left and active right
	 * arrow, page 1 both active, page 2 active left and disabled right.
	 */
	public void showArrow(int currentScreen) {

		if (currentScreen == maxSubject) {
			buttonRight.setVisibility(View.GONE);
			buttonRightDisable.setVisibility(View.VISIBLE);
		} else {
			buttonRight.setVisibility(View.VISIBLE);
			buttonRightDisable.setVisibility(View.GONE);
		}

		if (currentScreen == minSubject) {
			buttonLeft.setVisibility(View.GONE);
			buttonLeftDisable.setVisibility(View.VISIBLE);
		} else {
			buttonLeft.setVisibility(View.VISIBLE);
			buttonLeftDisable.setVisibility(View.GONE);
		}

	}

	/**
	 * The flag both goes into SyncDialog and sets whether the dialog can be cancelled; without
	 * connectivity only a toast is shown, and a NullPointerException from show is ignored.
	 */
	protected void dialogDownload(Boolean cancel) {

		if (NetworkManager.isConnectedToInternet(getApplicationContext())) {
			SyncDialog dialog = new SyncDialog(this, cancel, this.student,
					false);
			dialog.setCancelable(cancel);
			try {
				dialog.show();

			} catch (NullPointerException e) {
			}
		} else {
			ZununDialog
					.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.not_conection_conection_network));
		}
	}

	protected void dialogLogout() {

		// Only the positive button logs out; the negative one just closes the dialog.
		new AlertDialog.Builder(Dashboard.this)
				// Preguntar
				.setTitle(getResources().getString(R.string.dashboard_logout))
				.setMessage(
						getResources().getString(R.string.dashboard_question_logout))
				.setPositiveButton(getResources().getString(R.string.dashboard_confirm_logout),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startLogout();
							}
						}).setNegativeButton(getResources().getString(R.string.dashboard_confirm_not_logout), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();

	}

	/**
	 * Forwards straight to startSinchronization without showing a dialog.
	 */
	protected void dialogSinchronization() {
		startSinchronization();
	}

	private void startSinchronization() {

		if (NetworkManager.isConnectedToInternet(getApplicationContext())) {
			Intent in = new Intent(this, SyncActivity.class);
			startActivity(in);
		} else {
			ZununDialog
					.showToast(
							getApplicationContext(),
							getResources().getString(
									R.string.not_conection_conection_network));
		}
	}

	/**
	 * Clears every "Session" key, including USERNAME and STUDENT_ID, stops SyncService and
	 * finishes this screen.
	 */
	private void startLogout() {
		Constants.IS_LOGOUT = true;
		SharedPreferences pref = getSharedPreferences("Session",
				Context.MODE_PRIVATE);
		pref.edit().clear().commit();
		stopService(new Intent(this, SyncService.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and sends the whole task to the background.
		this.moveTaskToBack(true);
	}

	@Override
	public void onClick(View v) {
		// The scroll and the index update are posted to the scroll view's queue; each press
		// changes currentPosition by exactly one, independent of how far pageScroll actually
		// moved.
		if (v == buttonLeft) {

			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.pageScroll(View.FOCUS_LEFT);
					saveSelectedPosition(false);
				}
			});

		} else if (v == buttonRight) {

			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.pageScroll(View.FOCUS_RIGHT);
					saveSelectedPosition(true);
				}
			});

		} else if (v == contentMenuLayout) {
			contentMenuLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Example: subjectWidth 760 with three pages; pressing right on page 1 gives position 2 and
	 * scrollX 1520, and pressing right again leaves it at 2.
	 */
	private void saveSelectedPosition(boolean sumar) {
		if (sumar) {
			currentPosition++;
		} else {
			currentPosition--;
		}

		// currentPosition is kept between 0 and the last page's index, then turned into the x offset
		// that fillPageAdapter restores.
		if (currentPosition > (contentPagerLayout.getChildCount() - 1)) {
			currentPosition = contentPagerLayout.getChildCount() - 1;
		}
		if (currentPosition <= 0) {
			currentPosition = 0;
		}
		scrollX = currentPosition * (subjectWidth);
		scrollY = 0;
		showArrow(currentPosition);
	}

	@Override
	public boolean onLongClick(View v) {

        // Copies the database into a new folder named yyyyMMdd_HHmmss under zunun/db on external
        // storage, so each long press makes a separate copy.
        if (v == logo) {
			// Copia de seguridad de la base de datos en el almacenamiento externo
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			Date date = new Date();

			String destinationFile = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/zunun/db/" + dateFormat.format(date)  + "/";

			File root = new File(destinationFile);

			if(!root.isDirectory()) {
				root.mkdirs();
			}

			AccesData.applicationDataContext.backup(destinationFile);
        }


		// Returns false, so the long press is not reported as consumed.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is intercepted to show the exit dialog; returning true stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialogExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Rounds dp times screen density, e.g. 160 dp at density 1.5 gives 240 px.
	 */
	public int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		return Math.round(dp * displayMetrics.density);
	}


	/**
	 * Finishes the activity only on confirm; cancel leaves the dashboard open.
	 */
	private void dialogExit(){
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setMessage(getResources().getString(R.string.dashboard_exit_message))
				.setPositiveButton(getResources().getString(R.string.dashboard_exit_confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								finish();
							}
						}).setNegativeButton(getResources().getString(R.string.dashboard_exit_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

}
