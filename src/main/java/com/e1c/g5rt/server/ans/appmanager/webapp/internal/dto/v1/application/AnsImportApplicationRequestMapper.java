/*
 * Turns the same AnsCreateApplicationRequestDto used for creation into an
 * ImportApplicationRequest, which refers to the dump named by dump-file-token. Database parameters
 * go through the injected DbConnectionParamsMapper only when the request has them.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.appmanager.app.api.application.ImportApplicationRequest;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsInput;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "AppManager.v1.AnsImportApplicationRequestMapper")
public final class AnsImportApplicationRequestMapper
{

	private final DbConnectionParamsMapper connectionParamsMapper;

	@Autowired
	private AnsImportApplicationRequestMapper(DbConnectionParamsMapper connectionParamsMapper)
	{
		this.connectionParamsMapper = connectionParamsMapper;
	}

	@Nonnull
	public ImportApplicationRequest toImportRequest(AnsCreateApplicationRequestDto request)
	{
		// The token is required here, so a request without it throws IllegalArgumentException
		// before any builder work starts.
		if (request.getDumpFileToken() == null)
		{
			throw new IllegalArgumentException("No archive token");
		}
		ImportApplicationRequest.Builder builder = new ImportApplicationRequest.Builder();
		// Copies the creation fields except v8InfobaseAnsServiceUrl and the configuration
		// resource, which this builder is not given. The ID follows the same null-or-Base64 rule
		// as in creation.
		builder
				.applicationId(request.getApplicationId() == null ? null : G5ApplicationId.fromBase64String(request.getApplicationId()))
				.publicationUri(request.getPublicationUri())
				.displayName(request.getDisplayName())
				.description(request.getDescription())
				.defaultLocale(request.getDefaultLocale())
				.dumpFileToken(request.getDumpFileToken())
				.autoStart(request.getAutoStart());
		if (request.getDbConnectionParams() != null)
		{
			builder.database(this.connectionParamsMapper.toDatabase(new DbConnectionParamsInput(request.getDbConnectionParams())));
		}
		return builder.build();
	}
}
