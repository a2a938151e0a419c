/*
 * Describes the ansmanager web application and announces its start and stop as Spring application
 * events. The lifecycle framework calls the start publisher on activation and the stop publisher
 * on deactivation, both in the InfrastructureComponents-Serve group. Each publishes an event
 * carrying this component and the application name, then logs at debug level. The descriptor uses
 * the same name with the manager and session prefixes.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.webapp;

import com.e1c.annotations.Nonnull;
import com.e1c.chassis.app.lifecycle.api.Activate;
import com.e1c.chassis.app.lifecycle.api.Deactivate;
import com.e1c.chassis.app.lifecycle.api.LifecycleGroup;
import com.e1c.g5rt.server.http.server.webapps.IWebApp;
import com.e1c.g5rt.server.http.server.webapps.WebAppDescriptor;
import com.e1c.g5rt.server.http.server.webapps.WebAppStartedEvent;
import com.e1c.g5rt.server.http.server.webapps.WebAppStoppedEvent;
import com.e1c.g5rt.server.instance.lifecycle.LifecycleLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * Component that describes the ANS service manager web application and publishes its start and stop events.
 */
@Component("Ans.AnsServiceManagerWebApp") //$NON-NLS-1$
public class AnsServiceManagerWebApp implements IWebApp
{
	/**
	 * Ans service manager application name.
	 */
	public static final String APP_NAME = "ansmanager"; //$NON-NLS-1$

	/**
	 * Manager prefix.
	 */
	public static final String MANAGER_PREFIX = "manager"; //$NON-NLS-1$

	/**
	 * Package-private, unlike the other two constants, and passed by createWebApp as the session
	 * prefix.
	 */
	static final String SESSION_PREFIX = "session"; //$NON-NLS-1$

	@Autowired
	private ApplicationEventPublisher publisher;

	@Activate
	@LifecycleGroup("InfrastructureComponents-Serve") //$NON-NLS-1$
	void publishStartEvent()
	{
		// The event is published before the debug line is logged, so that line appears only if
		// publishEvent returns without throwing.
		publisher.publishEvent(new WebAppStartedEvent(this, APP_NAME));
		LifecycleLogger.LOGGER.debug("\"{}\" application start event has been published.", APP_NAME); //$NON-NLS-1$
	}

	@Deactivate
	@LifecycleGroup("InfrastructureComponents-Serve") //$NON-NLS-1$
	void publishStopEvent()
	{
		publisher.publishEvent(new WebAppStoppedEvent(this, APP_NAME));
		LifecycleLogger.LOGGER.debug("\"{}\" application stop event has been published.", APP_NAME); //$NON-NLS-1$
	}

	@Override
	@Nonnull
	public WebAppDescriptor createWebApp()
	{
		return WebAppDescriptor.newBuilder(APP_NAME)
				.withManagerPrefix(MANAGER_PREFIX)
				.withSessionPrefix(SESSION_PREFIX)
				.build();
	}
}
