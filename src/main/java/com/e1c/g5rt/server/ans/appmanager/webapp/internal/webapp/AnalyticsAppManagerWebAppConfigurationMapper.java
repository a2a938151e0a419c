/*
 * Supplies one fixed configuration entry and ignores the reader: every call yields a single mapped
 * configuration named appmanager.webapp whose only property, appmanager.webapp.override, is the
 * string true.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.webapp;

import com.e1c.annotations.Nonnull;
import com.e1c.chassis.app.config.spring.api.IConfigurationMapper;
import com.e1c.chassis.app.config.spring.api.IConfigurationReader;
import com.e1c.chassis.app.config.spring.api.MappedConfiguration;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Maps the override property to the application manager web application configuration.
 */
@Component("AppManager.AnalyticsAppManagerWebAppConfigurationMapper") //$NON-NLS-1$
final class AnalyticsAppManagerWebAppConfigurationMapper implements IConfigurationMapper
{
	/**
	 * The reader argument is never read, so each call returns a new list with the same content.
	 */
	@Override
	@Nonnull
	public List<MappedConfiguration> map(IConfigurationReader reader)
	{
		return List.of(MappedConfiguration.create(
			"appmanager.webapp", //$NON-NLS-1$
			Map.of("appmanager.webapp.override", "true"))); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
