package com.itextpdf.html2pdf;

import java.io.OutputStream;

// SKELETON
public class HtmlConverter {
	public static void convertToPdf(String html, OutputStream pdfStream) {}
}
