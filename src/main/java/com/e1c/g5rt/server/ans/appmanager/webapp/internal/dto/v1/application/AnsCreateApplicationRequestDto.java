/*
 * Request body for creating or importing an analytics application, built by Jackson through the
 * annotated constructor from kebab-case keys. AnsCreateApplicationRequestMapper reads it together
 * with the service URL. AnsImportApplicationRequestMapper reads it and requires dump-file-token.
 * The fields are final, so an instance does not change after deserialization.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsDto;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class AnsCreateApplicationRequestDto
{
	/**
	 * When the id key is absent this stays null, and both mappers then pass null on instead of
	 * parsing it.
	 */
	@Nullable
	private final String applicationId;

	private final String publicationUri;
	private final String v8InfobaseAnsServiceUrl;

	@Nullable
	private final DbConnectionParamsDto dbConnectionParams;
	@Nullable
	private final String displayName;
	@Nullable
	private final String description;
	@Nullable
	private final String defaultLocale;
	@Nullable
	private final String dumpFileToken;
	/**
	 * Boxed so that a missing auto-start key stays null and can be told apart from an explicit
	 * false.
	 */
	@Nullable
	private final Boolean autoStart;

	/**
	 * Jackson matches parameters to JSON keys by their JsonProperty names. Renaming a Java
	 * parameter leaves the wire format unchanged, but changing a key string changes what clients
	 * must send.
	 */
	@JsonCreator
	public AnsCreateApplicationRequestDto(
			@JsonProperty("id") @Nullable String applicationId,
			@JsonProperty("publication-uri") String publicationUri,
			@JsonProperty("v8-infobase-ans-service-url") @Nullable String v8InfobaseAnsServiceUrl,
			@JsonProperty("db-connection-params") @Nullable DbConnectionParamsDto dbConnectionParams,
			@JsonProperty("display-name") @Nullable String displayName,
			@JsonProperty("description") @Nullable String description,
			@JsonProperty("default-locale") @Nullable String defaultLocale,
			@JsonProperty("dump-file-token") @Nullable String dumpFileToken,
			@JsonProperty("auto-start") @Nullable Boolean autoStart)
	{
		this.applicationId = applicationId;
		this.publicationUri = publicationUri;
		this.v8InfobaseAnsServiceUrl = v8InfobaseAnsServiceUrl;
		this.dbConnectionParams = dbConnectionParams;
		this.displayName = displayName;
		this.description = description;
		this.defaultLocale = defaultLocale;
		this.dumpFileToken = dumpFileToken;
		this.autoStart = autoStart;
	}

	@Nullable
	public String getApplicationId()
	{
		return applicationId;
	}

	@Nonnull
	public String getPublicationUri()
	{
		return publicationUri;
	}

	@Nonnull
	public String getV8InfobaseAnsServiceUrl()
	{
		return v8InfobaseAnsServiceUrl;
	}

	@Nullable
	public DbConnectionParamsDto getDbConnectionParams()
	{
		return dbConnectionParams;
	}

	@Nullable
	public String getDisplayName()
	{
		return displayName;
	}

	@Nullable
	public String getDescription()
	{
		return description;
	}

	@Nullable
	public String getDefaultLocale()
	{
		return defaultLocale;
	}

	@Nullable
	public String getDumpFileToken()
	{
		return dumpFileToken;
	}

	@Nullable
	public Boolean getAutoStart()
	{
		return autoStart;
	}

	/**
	 * Builds a one-line description of the fields from publicationUri onward, with each value
	 * wrapped in single quotes. A null value prints as the word null inside the quotes.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("AnsCreateApplicationRequestDto{");
		sb.append("publicationUri='").append(publicationUri).append('\'');
		sb.append(", v8InfobaseAnsServiceUrl='").append(v8InfobaseAnsServiceUrl).append('\'');
		sb.append(", dbConnectionParams='").append(dbConnectionParams).append('\'');
		sb.append(", displayName='").append(displayName).append('\'');
		sb.append(", description='").append(description).append('\'');
		sb.append(", defaultLocale='").append(defaultLocale).append('\'');
		sb.append(", dumpFileToken='").append(dumpFileToken).append('\'');
		sb.append(", autoStart='").append(autoStart).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
