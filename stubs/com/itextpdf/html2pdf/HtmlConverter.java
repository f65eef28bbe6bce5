package com.itextpdf.html2pdf;

import java.io.IOException;
import java.io.OutputStream;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

/** Small stand-in for iText pdfHTML's HtmlConverter: hands the (well-formed XHTML) page to openhtmltopdf. */
public class HtmlConverter {

	public static void convertToPdf(String html, OutputStream pdfStream) throws IOException {
		PdfRendererBuilder builder = new PdfRendererBuilder();
		builder.withHtmlContent(html, null);
		builder.toStream(pdfStream);
		builder.run();
	}
}
