package com.telvelix.db.update;

import java.sql.Connection;
import java.sql.DriverManager;

import com.telvelix.PosLog;

/**
 * Brings a store database of an old version up to version 256. The tables of this build come from
 * db/tenant-schema.sql, so there is no older data to convert: update only checks that the
 * database can be reached.
 */
public class UpdateDBTo256 {
	private final String connectString;
	private final String user;
	private final String password;

	public UpdateDBTo256(String connectString, String user, String password) {
		this.connectString = connectString;
		this.user = user;
		this.password = password;
	}

	public void update() throws Exception {
		try (Connection connection = DriverManager.getConnection(connectString, user, password)) {
			PosLog.info(getClass(), "no data to convert in " + connectString);
		}
	}
}
