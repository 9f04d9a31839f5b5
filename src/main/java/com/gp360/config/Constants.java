package com.gp360.config;

/**
 * Values shared across the app. The fields are not final: the server addresses are replaced by
 * SettingsConfigSync.makeFileConfig from the "session_url" preference, and the flags are set at run
 * time (some from worker threads).
 */
public class Constants {

	/**
	 * Server root. This default is only a placeholder: LoginActivity.setUrlApi stores it as the
	 * "session_url" preference when none is saved yet, and the real address is typed in the
	 * settings dialog (gear on the login screen).
	 */
	public static String BASE_URL_WEB_APP = "http://localhost/";
	/**
	 * Both are derived from BASE_URL_WEB_APP the same way makeFileConfig does.
	 */
	public static String BASE_URL_API = BASE_URL_WEB_APP + "sync/";
	public static String UPLOAD_FOLDER_MESSAGE_CENTER = BASE_URL_WEB_APP + "uploads/message_attachments/";

	/**
	 * Screen size in pixels, set by Dashboard.onCreate.
	 */
	public static int DISPLAY_WIDTH;
	public static int DISPLAY_HEIGHT;

	/**
	 * Set by Dashboard on logout so LoginActivity finishes when it comes back.
	 */
	public static boolean IS_LOGOUT = false;
	/**
	 * Asks MessageCenterActivity to reload its list from the local store on restart.
	 */
	public static boolean RELOAD_MSG = false;

	public static boolean SynchronizedInProgress = false;
	public static boolean isSynchronized = false;

	/**
	 * Id of the current upload pass, made by GenerateUUID.generateSyncId.
	 */
	public static String SYNC_ACTUAL_ID = "";

	/**
	 * Colours for the pairing material, in "#RRGGBB" form for Color.parseColor. Index 0 is the
	 * neutral background, and the left item at position n uses index n + 1, so up to 16 pairs.
	 */
	public static String[] colorsParing = {
			"#FFFFFF",
			"#E57373", "#64B5F6", "#81C784", "#FFD54F",
			"#BA68C8", "#4DD0E1", "#FF8A65", "#AED581",
			"#F06292", "#7986CB", "#4DB6AC", "#FFB74D",
			"#A1887F", "#90A4AE", "#DCE775", "#9575CD"
	};
}
