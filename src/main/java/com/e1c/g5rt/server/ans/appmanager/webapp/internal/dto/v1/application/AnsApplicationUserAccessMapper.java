/*
 * Converts a UserAccess result into the AnsUserAccessDto returned by version 1 of the API, passing
 * the user names and admin flag through unchanged.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.appengine.application.server.rapi.UserAccess;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.DtoMapper;

import java.util.Set;

import org.springframework.stereotype.Component;
import org.springframework.web.server.ServerWebExchange;

@Component("AppManager.AnsApplicationUserAccessMapper")
public final class AnsApplicationUserAccessMapper implements DtoMapper
{
	@Nonnull
	@Override
	public Class<UserAccess> getSourceClass()
	{
		return UserAccess.class;
	}

	@Override
	@Nonnull
	public Set<ApiVersion> getVersions()
	{
		return Set.of(ApiVersion.V1);
	}

	@Nonnull
	@Override
	public AnsUserAccessDto map(Object object, ServerWebExchange exchange)
	{
		// A null argument fails at getUserNames, and an argument of any other type fails at this
		// cast with ClassCastException.
		UserAccess userAccess = (UserAccess) object;
		return new AnsUserAccessDto(userAccess.getUserNames(), userAccess.isAdminAccess());
	}
}
