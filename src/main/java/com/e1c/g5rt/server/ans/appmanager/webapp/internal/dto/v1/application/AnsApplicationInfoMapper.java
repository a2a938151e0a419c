/*
 * Converts an ApplicationInfo read from the domain into the AnsApplicationDto returned by version
 * 1 of the API. getSourceClass and getVersions declare to DtoMapper which source type and API
 * version this mapper serves, and map does the conversion. map rejects anything that is not an
 * ApplicationInfo carrying AnsApplicationSettings. Connection parameters are converted by the
 * injected DbConnectionParamsMapper.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.app.manager.domain.application.AnsApplicationSettings;
import com.e1c.g5rt.app.manager.domain.application.ApplicationSettings;
import com.e1c.g5rt.app.manager.domain.application.read.ApplicationInfo;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.DtoMapper;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.ApplicationDataStateDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.ApplicationProjectStateDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.ApplicationStateDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsMapper;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ServerWebExchange;

@Component("AppManager.AnsApplicationInfoMapper")
public class AnsApplicationInfoMapper implements DtoMapper
{
	/**
	 * Spring fills this field after construction, so an instance created with new has it null.
	 */
	@Autowired
	private DbConnectionParamsMapper databaseMapper;

	@Nonnull
	@Override
	public Class<ApplicationInfo> getSourceClass()
	{
		return ApplicationInfo.class;
	}

	@Override
	@Nonnull
	public Set<ApiVersion> getVersions()
	{
		return Set.of(ApiVersion.V1);
	}

	@Override
	@Nonnull
	public AnsApplicationDto map(Object object, ServerWebExchange exchange)
	{
		// Each check throws IllegalArgumentException before the builder is touched, so a wrong
		// input never yields a partly filled DTO.
		if (object == null)
		{
			throw new IllegalArgumentException("applicationInfo can't be null.");
		}
		if(!(object instanceof ApplicationInfo))
		{
			throw new IllegalArgumentException("applicationInfo must be of ApplicationInfo class it is " + object.getClass());
		}
		ApplicationInfo applicationInfo = (ApplicationInfo) object;
		ApplicationSettings settings = applicationInfo.getApplicationSettings();
		// Applications whose settings are another ApplicationSettings type are refused here,
		// because v8Url, displayName, description and defaultLocale are read through the
		// AnsApplicationSettings cast below.
		if (!(settings instanceof AnsApplicationSettings))
		{
			throw new IllegalArgumentException("Not an analytics settings");
		}
		AnsApplicationSettings ansApplicationSettings = (AnsApplicationSettings) settings;
		// The ID is written with serializeToString, and each state is wrapped by its DTO's of
		// factory. The publication URI and database come from the same settings object that was
		// cast.
		return AnsApplicationDto
				.newBuilder()
				.setPublicationUri(applicationInfo.getApplicationSettings().publicationUri())
				.setApplicationId(applicationInfo.getApplicationState().getApplicationId().serializeToString())
				.setV8InfobaseAnsServiceUrl(ansApplicationSettings.v8Url())
				.setDbConnectionParams(databaseMapper.toDto(settings.database()))
				.setDisplayName(ansApplicationSettings.displayName())
				.setDescription(ansApplicationSettings.description())
				.setDefaultLocale(ansApplicationSettings.defaultLocale())
				.setState(ApplicationStateDto.of(applicationInfo.getApplicationState().getState()))
				.setDataState(ApplicationDataStateDto.of(applicationInfo.getApplicationDataState()))
				.setProjectState(ApplicationProjectStateDto.of(applicationInfo.getApplicationProjectState()))
				.build();
	}
}
