package com.telvelix.mailservices;

/** Mail settings of the back office: the address its mails are sent from. */
public class MailService {
	private static String senderEmail;

	public static void setSenderEmail(String senderEmail) {
		MailService.senderEmail = senderEmail;
	}
}
