package com.telvelix.db.update;


// SKELETON
public class UpdateDBTo256 {
	public UpdateDBTo256(String connectString, String user, String password) {
	}
	public void update() {}
	public UpdateDBTo256() {
	}
}
