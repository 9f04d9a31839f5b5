package com.gp360.utilities;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class FileManager {

	public static boolean existFile(String pathFile) {
		File f = new File(pathFile);
		if (f.exists())
			return true;
		else
			return false;
	}

	public static boolean existAllFiles(String[] listPath) {
		if (listPath == null || listPath.length < 0) {
			Log.w("GP_DOWNLOAD", "listPaht == null o < 0");
			return false;
		}

		for (int i = 0; i < listPath.length; i++) {
			if (listPath[i] == null
					|| listPath[i].equalsIgnoreCase("none"))
				continue;

			File f = new File(listPath[i]);
			if (!f.exists() || f.length() <= 0) {
				Log.w("GP_DOWNLOAD", "no existe el archivo = " + listPath[i]);
				return false;

			}
		}
	
		return true;
	}

	public static boolean existFileToDownload(String[] listPath) {
		Log.d("GP360",String.valueOf(listPath));
		System.out.println("arr: "+ Arrays.toString(listPath));
		if (listPath == null || listPath.length < 0) {
			return false;
		}

		for (int i = 0; i < listPath.length; i++) {
			if (listPath[i] == null
					|| listPath[i].equalsIgnoreCase("none"))
				continue;
			else
				return true;
		}

		return false;
	}

	public static boolean copyFile(File oldFile, File newFile) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(oldFile));
			out = new BufferedOutputStream(new FileOutputStream(newFile, false));
			byte buf[] = new byte[1024]; // array para guardar lo leido
			int len = in.read(buf);
			while (len != -1) {
				// se escriben los bytes leidos
				out.write(buf, 0, len);
				len = in.read(buf);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				return false;
			}
		}
	}

	public static boolean moveFile(File oldFile, File newFile) {
		return copyFile(oldFile, newFile) && oldFile.delete();
	}

	public static boolean isSDMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Deletes a file at a given path.
	 * 
	 * @param path
	 *            The path of the file to delete.
	 * @return False if the deletion failed and the path is not a file, true
	 *         otherwise.
	 */
	public static boolean delete(String path) {
		return delete(new File(path));
	}

	/**
	 * Deletes a file.
	 * 
	 * @param file
	 *            The file to delete.
	 * @return False if the deletion failed and the path is not a file, true
	 *         otherwise.
	 */
	public static boolean delete(File file) {
		boolean deleted = true;

		try {
			if (!file.delete() && !file.isFile()) {
				throw new Exception(String.format(
						"File could not be deleted. Path: %s",
						file.getAbsolutePath()));
			}
		} catch (Exception e) {
			deleted = false;
		}

		return deleted;
	}

	/**
	 * Creates a folder.
	 * 
	 * @param folder
	 *            The folder to create.
	 * @return True if the folder exists afterwards, false otherwise.
	 */
	public static boolean createDirectory(File folder) {
		boolean created = true;

		try {
			// If the directory could not be created, check whether it
			// already exists.
			if (!folder.mkdirs() && !folder.isDirectory()) {
				throw new Exception(String.format(
						"Directory could not be created. Path: %s",
						folder.getAbsolutePath()));
			}
		} catch (Exception e) {
			created = false;
		}

		return created;
	}

	public String convertMp3(String path) {
		return "";
	}
}
