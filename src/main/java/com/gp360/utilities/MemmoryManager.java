package com.gp360.utilities;

import android.os.Environment;
import android.os.StatFs;

public class MemmoryManager {


	/** Free space of the system partition, in kilobytes. */
	public static long freeInternalStorageSize(){
		StatFs fs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
		// Free blocks include those reserved for the system, so this can exceed what apps may use.
		// The division by 1024 gives kilobytes.
		return (fs.getFreeBlocks() * (long) fs.getBlockSize()) / 1024;
	}


	/** Free space of the external storage, in bytes. */
	public static long freeExternalStorageSize(){

		StatFs fse = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// Also counts free blocks, reserved ones included. The result is in bytes, unlike the
		// internal variant's kilobytes.
		return fse.getFreeBlocks() * (long) fse.getBlockSize();
	}


}
