package com.gp360.utilities;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/*Clase que sirve para desempacar el material que se descarga*/
public class Decompress 
{
	/**
	 * Entry names are appended to _location with no separator added, so _location must end with
	 * one, e.g. "/x/dir/" + "a.txt".
	 */
	private String _zipFile;
	private String _location;
	/**
	 * Used both as the read chunk size and as the output buffer size.
	 */
	private static final int BUFFER  = 16384;
	
	public Decompress(String zipFile, String location) {
		_zipFile = zipFile;
		_location = location;

		_dirChecker("");
	}

	/**
	 * Returns the name of the last entry read, skipped ones included; after an error it returns
	 * the name reached so far, or "" if none.
	 */
	public String unzip() 
	{
		String name = "";
		
		try  {
			
			String _sFileName = _zipFile;
			FileInputStream fileInputStream = new FileInputStream(_sFileName);
			ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
			BufferedOutputStream destinationOutputStream;
			ZipEntry entry = null;
			try {
			
				while ((entry = zipInputStream.getNextEntry()) != null) 
				{					
					Log.d("GPFILE", entry.getName());
					name = entry.getName();

					// Se omiten las entradas que saldrian del directorio destino
					File outFile = new File(_location + entry.getName());
					if (!outFile.getCanonicalPath().startsWith(new File(_location).getCanonicalPath() + File.separator)) {
						continue;
					}

					// Each entry is read until -1, which ends the current entry only and not the whole
					// zip.
					byte[] data = new byte[BUFFER];					

					FileOutputStream fileOutputStream = new FileOutputStream(_location + entry.getName());
					destinationOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER);
					int count;
					try {
						while ((count = zipInputStream.read(data, 0, BUFFER)) != -1) {
							destinationOutputStream.write(data, 0, count);
						}
						destinationOutputStream.flush();
					} finally {
						destinationOutputStream.close();
					}
				}
			} finally {
				zipInputStream.close();
				fileInputStream.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return name;
	}

	private void _dirChecker(String dir) {
		File f = new File(_location + dir);

		if (!f.isDirectory()) 
		{
			f.mkdirs();
		}		
	}
}
