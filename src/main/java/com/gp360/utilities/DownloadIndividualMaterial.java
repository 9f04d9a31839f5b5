/*
 * Downloads one material zip, verifies it against the Content-MD5 header, and unpacks it into
 * material/<type>/TM_<item>/. It returns whatever path Decompress.unzip reports, or "" on any
 * failure. For type "book", the request URL also carries "/level/<route>". The .nomedia marker is
 * ensured first. The download runs with no free-space check. The zip is streamed to
 * material/<type>/<item>.zip and compared against the decoded header. It is deleted after a
 * successful unzip or on a mismatch.
 */
package com.gp360.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.util.Log;

import com.gp360.config.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

public class DownloadIndividualMaterial {
	private static final String pathFinalDownloadMaterial = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/"
			+ "zunun"
			+ "/" + "material/";

	/**
	 * Extraction folder for the current call, also printed in the error log.
	 */
	private String pathUnzipFile = "";

	/**
	 * DOWNLOAD VARIABLES
	 */

	String downloadBookUrl = "";

	/**
	 * TOTAL VARIABLES
	 */

	public int totalDescarga = 0;

	/**
	 * Free external-storage megabytes, computed the same way as in DownloadFile: available blocks
	 * × block size in long, divided by 1,048,576 and truncated.
	 */
	public static long getAvailableSpaceInMB() {
		final long SIZE_KB = 1024L;
		final long SIZE_MB = SIZE_KB * SIZE_KB;
		long availableSpace = -1L;
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		availableSpace = (long) stat.getAvailableBlocks()
				* (long) stat.getBlockSize();
		return availableSpace / SIZE_MB;
	}

	/**
	 * The route argument is used only for books. The empty string doubles as the result for a
	 * checksum mismatch and for any exception, so callers cannot tell them apart.
	 */
	public String downloadFile(Context context, String item,
			String itemTypeDownload, String downloadRoute, String route) {

		

		fileNomediaManagement();
		downloadBookUrl = Constants.BASE_URL_API + downloadRoute + item;
		// For example, item "7", type "Book" and route "3" give BASE_URL_API + downloadRoute +
		// "7/level/3", because the type match ignores case.
		if (itemTypeDownload.equalsIgnoreCase("book")) {
			downloadBookUrl += "/level/" + route;
		}

		Log.d("GP_DOWNLOAD", "downloadBookUrl = " + downloadBookUrl);

		try {

			/**
			 * Create main folder and internal folder
			 */

			File archivo = new File(pathFinalDownloadMaterial
					+ itemTypeDownload);

			// The TM_<item> subfolder is created in both branches. The parent type folder is made
			// first only when it is missing.
			if (!archivo.isDirectory()) {
				archivo.mkdirs();
				File subFolder = new File(pathFinalDownloadMaterial
						+ itemTypeDownload + "/" + "TM_" + item);
				subFolder.mkdir();
			} else {
				File subFolder = new File(pathFinalDownloadMaterial
						+ itemTypeDownload + "/" + "TM_" + item);
				subFolder.mkdir();
			}

			SharedPreferences settings = context.getSharedPreferences(
					"Session", Context.MODE_PRIVATE);
			String keyAPI = settings.getString("KEY_API", null);

			URL url = null;


			url = new URL(downloadBookUrl);


			URLConnection conexion = url.openConnection();
			conexion.setRequestProperty("Authorization", "Basic " + keyAPI);
			conexion.connect();
			String headers = conexion.getHeaderField("Content-MD5");
			// If the header is absent, decode throws on null before any body is read, and the
			// outer catch returns "".
			byte[] data = Base64.decode(headers, Base64.DEFAULT);
			String md5server = new String(data, "UTF-8");

			// this will be useful so that you can show a tipical 0-100%
			// progress bar
			int lenghtOfFile = conexion.getContentLength();
			Log.d("GPFILE", "Lenght of file: " + lenghtOfFile + " TM "
					+ itemTypeDownload + " - " + item);

			// downlod the file
			InputStream input = new BufferedInputStream(conexion
					.getInputStream());

			String fileName = pathFinalDownloadMaterial + itemTypeDownload
					+ "/" + item + ".zip";
			pathUnzipFile = pathFinalDownloadMaterial + itemTypeDownload
					+ "/" + "TM_" + item + "/";
			OutputStream output = null;
			try {
			output = new FileOutputStream(fileName);

			byte CHUNK_SIZE[] = new byte[1024];

			long total = 0;
			int count;
			// Copies the body in 1024-byte reads. totalDescarga tracks the cumulative bytes
			// written.
			while ((count = input.read(CHUNK_SIZE)) != -1) {
				total += count;
				totalDescarga = (int) total;

				// writing buffer
				output.write(CHUNK_SIZE, 0, count);
			}

			// flushing output
			output.flush();

			} finally {
			// closing streams
			if (output != null) {
				// Both streams are closed before hashing, so the checksum sees the complete file
				// on disk.
				output.close();
			}
			input.close();
			}

			// checksum
			String md5 = fileToMD5(fileName);
			// A null hash from a failed read never equals the server value, so the zip is deleted
			// and "" is returned.
			if (md5server.equals(md5)) {

				// Start unzip file
				Decompress d = new Decompress(fileName, pathUnzipFile);
				Log.d("GP_DOWNLOAD", "Inicio Descomprimir " + pathUnzipFile);
				// The value from unzip is passed back to the caller unchanged.
				String epubPath = d.unzip();
				Log.d("GP_DOWNLOAD", "Fin Descomprimir " + pathUnzipFile);
				// Here
				// delete
				// .zip
				// file
				File fileToDelete = new File(fileName);
				fileToDelete.delete();
				return epubPath;

			} else {

				// Here delete .zip file

				File fileToDelete = new File(fileName);
				fileToDelete.delete();
				return "";

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("GP_DOWNLOAD", "Error al descomprimir " + pathUnzipFile);
			return "";

		}

	}

	/**
	 * Creates the zunun folder through getParentFile().mkdirs(), but only when the .nomedia marker
	 * is missing. It then writes a single zero byte as the marker.
	 */
	public void fileNomediaManagement() {
		try {
		// Configuramos fichero .nomedia
		File root = Environment.getExternalStorageDirectory();
		File file = new File(root.getAbsolutePath() + "/zunun"
				+ "/.nomedia");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(0);
			fos.close();
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Two lowercase hex digits per byte: (b & 0xff) + 0x100 always has three hex digits, and the
	 * leading '1' is cut off.
	 */
	private static String convertHashToString(byte[] md5Bytes) {
		String returnVal = "";
		for (int i = 0; i < md5Bytes.length; i++) {
			returnVal += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16)
					.substring(1);
		}
		return returnVal;
	}

	/**
	 * Streams the file through MD5 in 1024-byte chunks. Any exception, including a missing file,
	 * yields null.
	 */
	public static String fileToMD5(String filePath) {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int numRead = 0;
			while (numRead != -1) {
				numRead = inputStream.read(buffer);
				if (numRead > 0)
					digest.update(buffer, 0, numRead);
			}
			byte[] md5Bytes = digest.digest();
			return convertHashToString(md5Bytes);
		} catch (Exception e) {
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
	}

}
