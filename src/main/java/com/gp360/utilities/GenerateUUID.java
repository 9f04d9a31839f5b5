/*
 * Makes a random UUID, strips its hyphens to leave 32 hex characters, and stores the result in
 * Constants.SYNC_ACTUAL_ID, replacing any earlier value.
 */
package com.gp360.utilities;

import com.gp360.config.Constants;

import java.util.UUID;

public class GenerateUUID {

	public static void generateSyncId() {

			UUID uuid = UUID.randomUUID();
	        String uuidName = uuid.toString().replace("-", "");
	        Constants.SYNC_ACTUAL_ID = uuidName;

	}
}
