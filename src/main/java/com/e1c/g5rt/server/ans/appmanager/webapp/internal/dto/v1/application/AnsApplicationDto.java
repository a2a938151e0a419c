/*
 * Immutable JSON view of an analytics application that the API returns. AnsApplicationInfoMapper
 * fills a Builder from domain data and calls build, which copies every builder field into the
 * final fields of a new instance. Jackson then writes the object through the annotated getters
 * under kebab-case keys such as publication-uri. These keys match the ones
 * AnsCreateApplicationRequestDto reads, so a created application comes back under the same names.
 * The three state getters turn their nested DTOs into plain strings.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application;

import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.ApplicationDataStateDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.ApplicationProjectStateDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.ApplicationStateDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsDto;
import com.fasterxml.jackson.annotation.JsonGetter;

/**
 * There is no public constructor, so code outside the class can only get an instance through
 * newBuilder.
 */
public final class AnsApplicationDto {

	private final String applicationId;
	private final String publicationUri;
	private final DbConnectionParamsDto dbConnectionParams;
	private final String displayName;
	private final String description;
	private final String defaultLocale;
	private final ApplicationStateDto state;
	private final ApplicationDataStateDto dataState;
	private final ApplicationProjectStateDto projectState;
	/**
	 * Kept as the raw URL string and written under the same key that AnsServiceUrlHolder reads.
	 */
	private final String v8InfobaseAnsServiceUrl;

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Copies the builder's current values, so later setter calls on the same builder do not change
	 * an instance that was already built.
	 */
	private AnsApplicationDto(Builder builder) {
		applicationId = builder.applicationId;
		publicationUri = builder.publicationUri;
		dbConnectionParams = builder.dbConnectionParams;
		displayName = builder.displayName;
		description = builder.description;
		state = builder.state;
		dataState = builder.dataState;
		projectState = builder.projectState;
		defaultLocale = builder.defaultLocale;
		v8InfobaseAnsServiceUrl = builder.v8InfobaseAnsServiceUrl;
	}

	@JsonGetter("v8-infobase-ans-service-url")
	public String getV8InfobaseAnsServiceUrl() {
		return v8InfobaseAnsServiceUrl;
	}

	@JsonGetter("id")
	public String getApplicationId() {
		return applicationId;
	}

	@JsonGetter("publication-uri")
	public String getPublicationUri()
	{
		return publicationUri;
	}

	@JsonGetter("db-connection-params")
	public DbConnectionParamsDto getDbConnectionParams()
	{
		return dbConnectionParams;
	}

	@JsonGetter("display-name")
	public String getDisplayName() {
		return displayName;
	}

	@JsonGetter("description")
	public String getDescription() {
		return description;
	}

	@JsonGetter("default-locale")
	public String getDefaultLocale() {
		return defaultLocale;
	}

	/**
	 * Writes the string from getValue rather than the nested object, so the JSON holds a plain
	 * string here. The builder must have set state, because getValue is called on the field
	 * directly; the same applies to dataState and projectState below.
	 */
	@JsonGetter("state")
	public String getState() {
		return state.getValue();
	}

	@JsonGetter("data-state")
	public String getDataState() {
		return dataState.getValue();
	}

	@JsonGetter("project-state")
	public String getProjectState() {
		return projectState.getValue();
	}

	/**
	 * Each setter stores one value and returns this, so calls chain in any order. Fields that are
	 * never set stay null.
	 */
	public static final class Builder {

		private String applicationId;
		private String publicationUri;
		private DbConnectionParamsDto dbConnectionParams;
		private String displayName;
		private String description;
		private ApplicationStateDto state;
		private ApplicationDataStateDto dataState;
		private ApplicationProjectStateDto projectState;
		private String defaultLocale;
		private String v8InfobaseAnsServiceUrl;

		private Builder() {

		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Builder setPublicationUri(String publicationUri) {
			this.publicationUri = publicationUri;
			return this;
		}

		public Builder setDbConnectionParams(DbConnectionParamsDto dbConnectionParams) {
			this.dbConnectionParams = dbConnectionParams;
			return this;
		}

		public Builder setDisplayName(String displayName) {
			this.displayName = displayName;
			return this;
		}

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setState(ApplicationStateDto state) {
			this.state = state;
			return this;
		}

		public Builder setDataState(ApplicationDataStateDto dataState) {
			this.dataState = dataState;
			return this;
		}

		public Builder setProjectState(ApplicationProjectStateDto projectState) {
			this.projectState = projectState;
			return this;
		}

		public Builder setDefaultLocale(String defaultLocale) {
			this.defaultLocale = defaultLocale;
			return this;
		}

		public Builder setV8InfobaseAnsServiceUrl(String v8InfobaseAnsServiceUrl) {
			this.v8InfobaseAnsServiceUrl = v8InfobaseAnsServiceUrl;
			return this;
		}

		/**
		 * Can be called more than once, and each call gives a separate instance with the values
		 * set so far.
		 */
		public AnsApplicationDto build() {
			return new AnsApplicationDto(this);
		}
	}

}
