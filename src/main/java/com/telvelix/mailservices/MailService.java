package com.telvelix.mailservices;


// SKELETON
public class MailService {
	public static void setSenderEmail(String senderEmail) {}
}
