/*
 * JSON form of user access that works in both directions. AnsApplicationUserAccessMapper builds it
 * from UserAccess, and Jackson can read it back through the creator, ignoring unknown keys.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class AnsUserAccessDto
{
	/**
	 * Used by both the creator and the getters, so reading and writing use the same key names.
	 */
	private static final String USER_NAMES_KEY = "user-names";
	private static final String ADMIN_ACCESS_KEY = "admin-access";

	private final List<String> userNames;
	private final boolean adminAccess;

	@JsonCreator
	public AnsUserAccessDto(@JsonProperty(USER_NAMES_KEY) List<String> userNames, @JsonProperty(
			ADMIN_ACCESS_KEY) boolean adminAccess)
	{
		this.userNames = userNames;
		this.adminAccess = adminAccess;
	}

	@JsonGetter(USER_NAMES_KEY)
	public List<String> getUserNames()
	{
		return userNames;
	}

	@JsonGetter(ADMIN_ACCESS_KEY)
	public boolean getAdminAccess()
	{
		return adminAccess;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		AnsUserAccessDto that = (AnsUserAccessDto) o;
		// Two instances are equal when their admin flags match and their name lists hold equal
		// elements in the same order. Two null lists also compare equal.
		return adminAccess == that.adminAccess && Objects.equals(userNames, that.userNames);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(userNames, adminAccess);
	}
}
