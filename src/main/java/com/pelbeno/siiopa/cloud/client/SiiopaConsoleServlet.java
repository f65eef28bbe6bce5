package com.pelbeno.siiopa.cloud.client;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import com.pelbeno.siiopa.cloud.server.security.CurrentSession;
import com.telvelix.jdbc.SchemaResolver;
import com.vaadin.server.VaadinServlet;
import com.vaadin.server.VaadinSession;
import com.vaadin.server.WrappedHttpSession;

/**
 * The Vaadin servlet of the back office. The tenant is kept per thread, so each request first
 * takes the store schema of its signed-in session (the public schema before sign-in).
 */
public class SiiopaConsoleServlet extends VaadinServlet {

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		SchemaResolver.setPublicTenant();
		HttpSession httpSession = request.getSession(false);
		VaadinSession session = httpSession == null ? null : VaadinSession.getForSession(getService(), new WrappedHttpSession(httpSession));
		if (session != null) {
			session.accessSynchronously(() -> {
				if (CurrentSession.getCurrentSchema() != null) {
					SchemaResolver.setTenant(CurrentSession.getCurrentSchema());
				}
			});
		}
		super.service(request, response);
	}
}
