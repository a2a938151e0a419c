/*
 * Turns an AnsCreateApplicationRequestDto into the CreateApplicationRequest used by the
 * application layer, filling a DefaultCreateApplicationRequest.Builder field by field. Database
 * parameters, when present, pass through the injected DbConnectionParamsMapper.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appmanager.app.api.application.CreateApplicationRequest;
import com.e1c.g5rt.server.appmanager.app.api.application.DefaultCreateApplicationRequest;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsInput;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "AppManager.v1.AnsCreateApplicationRequestMapper")
public final class AnsCreateApplicationRequestMapper
{

	private final DbConnectionParamsMapper connectionParamsMapper;

	@Autowired
	private AnsCreateApplicationRequestMapper(DbConnectionParamsMapper connectionParamsMapper)
	{
		this.connectionParamsMapper = connectionParamsMapper;
	}

	@Nonnull
	public CreateApplicationRequest toApplicationRequest(@Nonnull AnsCreateApplicationRequestDto request)
	{
		DefaultCreateApplicationRequest.Builder builder = new DefaultCreateApplicationRequest.Builder();
		// A null id stays null for the builder; otherwise its text is parsed with
		// fromBase64String. The configuration resource is a fixed path string, the same for every
		// created application, and autoStart may be null.
		builder
				.applicationId(request.getApplicationId() == null ? null
						: G5ApplicationId.fromBase64String(request.getApplicationId()))
				.publicationUri(request.getPublicationUri())
				.v8Url(request.getV8InfobaseAnsServiceUrl())
				.displayName(request.getDisplayName())
				.description(request.getDescription())
				.defaultLocale(request.getDefaultLocale())
				.configurationResource("/com/e1c/g5rt/server/ans/appmanager/webapp/internal/archive/dd_config")
				.autoStart(request.getAutoStart());
		// Without db-connection-params the builder's database is never set.
		if (request.getDbConnectionParams() != null)
		{
			builder.database(this.connectionParamsMapper.toDatabase(new DbConnectionParamsInput(request.getDbConnectionParams())));
		}
		return builder.build();
	}
}
